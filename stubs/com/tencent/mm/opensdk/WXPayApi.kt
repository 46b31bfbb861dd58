// Stand-in for WeChat Pay in the WeChat open SDK: there is no WeChat app to pay with, so every order comes
// back unpaid; only a test may have payments made (setPaidForTests). The app's backend asks it which orders
// were paid (isPaid), as a backend asks its payment provider.
package com.tencent.mm.opensdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.Collections

object WXPayApi {
    private var paid = false
    private val paidOrders = Collections.synchronizedSet(HashSet<String>())

    @JvmStatic
    fun setPaidForTests(paid: Boolean) {
        this.paid = paid
    }

    /** Gives listener on the main thread whether the order was paid. */
    @JvmStatic
    fun pay(activity: Activity, orderId: String, listener: (paid: Boolean) -> Unit) {
        if (paid) paidOrders.add(orderId)
        Handler(Looper.getMainLooper()).post { listener(isPaid(orderId)) }
    }

    /** WeChat Pay's order query: whether the order was paid. */
    @JvmStatic
    fun isPaid(orderId: String): Boolean = orderId in paidOrders
}
