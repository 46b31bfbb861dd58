package galbedex.lib.entity

/**
 * 退款申请结果: the request made and its state.
 */
class RefundRequestResult {
    var id: Long? = null
    var status: String? = null
}
