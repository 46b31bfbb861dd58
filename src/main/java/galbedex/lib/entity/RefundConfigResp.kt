package galbedex.lib.entity

/**
 * 退款配置
 * @param data 退款配置
 */
class RefundConfigResp : Resp() {

    /**
     * Null when the response carries no refund config.
     */
    var data: RefundConfig? = null
}
