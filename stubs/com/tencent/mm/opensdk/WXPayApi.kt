// Stand-in for WeChat Pay in the WeChat open SDK: there is no WeChat app to pay with, so every order comes
// back unpaid; only a test may have payments made (setPaidForTests).
package com.tencent.mm.opensdk

import android.app.Activity
import android.os.Handler
import android.os.Looper

object WXPayApi {
    private var paid = false

    @JvmStatic
    fun setPaidForTests(paid: Boolean) {
        this.paid = paid
    }

    /** Gives listener on the main thread whether the order was paid. */
    @JvmStatic
    fun pay(activity: Activity, orderId: String, listener: (paid: Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).post { listener(paid) }
    }
}
