package galbedex.lib.entity

/**
 * 订单信息响应
 * @param data 订单信息
 */
class OrderInfoResp : Resp() {
    /**
     * Null when the response carries no order info.
     */
    var data: OrderInfo? = null
}
