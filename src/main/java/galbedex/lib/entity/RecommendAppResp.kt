/*
 * Extends Resp with a nullable RecommendAppConfig object as its data.
 */
package galbedex.lib.entity

/**
 * 推荐应用配置
 */
class RecommendAppResp : Resp() {

    var data: RecommendAppConfig? = null
}
