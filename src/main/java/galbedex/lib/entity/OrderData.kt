package galbedex.lib.entity

/**
 * 下单数据
 *
 * @param orderId 订单 id
 * @param paymentBody 支付主体信息，( JSON )。【微信】微信 App 支付返回，【支付宝】预支付信息，
 * @param wapUrl 【支付宝】 wap 支付 url
 * @param payMethod 支付方法
 * @param payId 支付 id，支付宝用以比较查询支付结果
 * @param timeExpire 过期时间
 */
class OrderData {

    /**
     * 订单 id
     */
    var orderId: String? = null

    /**
     * 支付主体信息，( JSON )。【微信】微信 App 支付返回，【支付宝】预支付信息，
     */
    var paymentBody: String? = null

    /**
     * 【支付宝】 wap 支付 url
     */
    var wapUrl: String? = null

    /**
     * 支付方法
     */
    var payMethod: Int? = null

    /**
     * 支付 id，支付宝用以比较查询支付结果
     */
    var payId: String? = null

    /**
     * 过期时间
     */
    var timeExpire: Long? = null

    /**
     * 是否 H5 支付
     */
    var h5Pay: Boolean? = null
}
