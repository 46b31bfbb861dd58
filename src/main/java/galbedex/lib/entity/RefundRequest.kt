package galbedex.lib.entity

/**
 * 退款申请: the reason given, its state and when it was made.
 */
class RefundRequest {
    var id: Long? = null
    var reason: String? = null
    var status: String? = null
    var createTime: Long? = null
}
