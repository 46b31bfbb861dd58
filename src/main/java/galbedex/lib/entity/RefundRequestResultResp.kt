package galbedex.lib.entity

/**
 * 退款请求结果
 * @param data 退款请求结果
 */
class RefundRequestResultResp : Resp() {
    /**
     * Null when the response carries no refund result.
     */
    var data: RefundRequestResult? = null
}
