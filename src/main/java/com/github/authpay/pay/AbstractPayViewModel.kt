package com.github.authpay.pay

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import com.tencent.mm.opensdk.WXPayApi
import galbedex.lib.MKMP
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.Event
import galbedex.lib.entity.OrderData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

/**
 * Buys the chosen minute package: an order from the server, paid with WeChat Pay, then confirmed by
 * the server. Subclasses switch each step on or off.
 */
abstract class AbstractPayViewModel : BaseViewModel() {
    val goodsList = MutableLiveData<List<AppGoods>>()
    /** A text while something loads, null when done. */
    internal val loadingText = MutableLiveData<String?>()
    internal val paySucceeded = MutableLiveData<Event<Unit>>()
    internal val payQueryFailed = MutableLiveData<Event<Unit>>()

    abstract fun isPayEnabled(): Boolean
    abstract fun isGoodsLoadEnabled(): Boolean
    /** Tells the user when a payment was not made. */
    abstract fun isPayResultTipEnabled(): Boolean
    /** Has the server say whether the order was paid, whatever WeChat Pay answered. */
    abstract fun isOrderQueryEnabled(): Boolean

    /** Loads the packages on sale; the first one is chosen. */
    fun refreshPayState() {
        if (!isGoodsLoadEnabled()) return
        MKMP.getInstance().api().getGoods(object : RespDataCallback<List<AppGoods>?> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<AppGoods>?) {
                if (!success) return
                // Marks the first package as chosen so U has one to pay for; an empty or null list
                // leaves nothing chosen, and U then does nothing.
                data?.firstOrNull()?.checked = true
                goodsList.value = data
            }
        })
    }

    /** Pays for the chosen package. */
    fun U(activity: Activity) {
        if (!isPayEnabled()) return
        // No list yet, or no chosen package, means no order is created.
        val goods = goodsList.value?.find { it.checked } ?: return
        loadingText.value = "正在创建订单..."
        // Each package must carry an id: a null id throws here.
        MKMP.getInstance().api().createOrder(goods.id!!, object : RespDataCallback<OrderData?> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) {
                val orderId = data?.orderId
                // Cleared before any outcome, so a failed order never leaves the loading text
                // showing.
                loadingText.value = null
                // An order without an id counts as failed even when success is true; msg is shown.
                if (!success || orderId == null) {
                    ToastUtils.showShort(msg)
                    return
                }
                WXPayApi.pay(activity, orderId) { paid -> onPaid(orderId, paid) }
            }
        })
    }

    private fun onPaid(orderId: String, paid: Boolean) {
        // Without a server check, the pay SDK's answer decides: paid posts paySucceeded, unpaid
        // shows a toast only if the tip is enabled.
        if (!isOrderQueryEnabled()) {
            if (paid) paySucceeded.value = Event(Unit) else if (isPayResultTipEnabled()) ToastUtils.showShort("支付未完成")
            return
        }
        loadingText.value = "正在查询支付结果..."
        MKMP.getInstance().api().queryOrder(orderId, object : RespDataCallback<Boolean> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: Boolean?) {
                loadingText.value = null
                // This paid shadows the SDK's answer, so from here on only the server's reply
                // counts; a failed query or null data means unpaid.
                val paid = success && data == true
                // A paid order makes the user a VIP at once, not only at the next login.
                if (paid) AppUtils.getLoginRespData()?.let { it.isFreeUser = false; AppUtils.saveLoginRespData(it) }
                (if (paid) paySucceeded else payQueryFailed).value = Event(Unit)
            }
        })
    }
}
