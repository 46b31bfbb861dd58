package galbedex.lib.entity

/**
 * 下单响应
 * @param data 订单数据
 */
class OrderResp : Resp() {
    /**
     * Null when the response carries no order data.
     */
    var data: OrderData? = null
}
