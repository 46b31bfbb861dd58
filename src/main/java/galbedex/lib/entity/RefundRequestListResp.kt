package galbedex.lib.entity

/**
 * 退款请求列表响应
 * @param data 退款请求列表
 */
class RefundRequestListResp : Resp() {
    /**
     * Null, not empty, when the response has no list.
     */
    var data: List<RefundRequest>? = null
}
