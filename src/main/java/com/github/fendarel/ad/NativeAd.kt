/*
 * Base for native ads placed into a caller-supplied container at a given width. Subclasses
 * implement load and show, report failure through callLoadFail, and record display times under the
 * "native" type in ShowHistory.
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity

abstract class NativeAd(activity: ComponentActivity, account: AdAccount, protected val container: ViewGroup, protected val width: Int, logger: AdLogger) : BaseAd(activity, account, logger) {
    private var loadFailed: Boolean = false

    abstract fun load()

    abstract override fun show()

    protected fun callLoadFail() {
        cancelLoadTimeoutRunnable()

        weakActivity.clear()

        // The flag makes the failure callback, listener release and destroy happen once, even if
        // callLoadFail is called repeatedly.
        if (!loadFailed) {
            loadFailed = true

            listener?.onLoadFail(this)
            listener = null

            destroy()
        }
    }

    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean, time: Long = System.currentTimeMillis()) {
        ShowHistory.setDisplayTime(account.id!!, "native", time)

        if (success) {
            ShowHistory.setSuccessDisplayTime(account.id!!, "native", time)
        }
    }
}
