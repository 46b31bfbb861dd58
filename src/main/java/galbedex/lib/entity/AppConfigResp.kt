/*
 * Extends Resp with a single nullable AppConfig object as data.
 */
package galbedex.lib.entity

/**
 * App 配置
 */
class AppConfigResp : Resp() {
    var data: AppConfig? = null
}
