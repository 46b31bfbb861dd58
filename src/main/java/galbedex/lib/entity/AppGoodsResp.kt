/*
 * Extends Resp with a nullable list of AppGoods entries as data.
 */
package galbedex.lib.entity

/**
 * App 商品
 */
class AppGoodsResp : Resp() {
    var data: List<AppGoods>? = null
}
