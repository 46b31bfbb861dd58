/*
 * Extends Resp with a nullable list of ActualGoods items as data.
 */
package galbedex.lib.entity

/**
 * 实物商品
 */
class ActualGoodsResp : Resp() {
    var data: List<ActualGoods>? = null
}
