package galbedex.lib.entity

/**
 * 退款配置: whether users may ask for a refund.
 */
class RefundConfig {
    var enabled: Boolean? = null
}
