/*
 * Abstract splash ad that leaves fetching the ad to a subclass and reports one load outcome to
 * whoever calls show(). show() stores the caller's callback and calls requestAd(). The subclass
 * later calls handleCallback(), which cancels the load timeout, invokes the stored callback the
 * first time only, and keeps the result, so later show() calls answer at once without requesting
 * again. saveDisplayTime() writes timestamps to ShowHistory under "splash".
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.annotation.CallSuper
import kotlin.jvm.JvmOverloads

abstract class SplashAd(
    activity: ComponentActivity,
    account: AdAccount,
    container: ViewGroup,
    height: Int,
    logger: AdLogger
) : BaseAd(activity, account, logger) {

    /**
     * A no-op default, so a handleCallback() that arrives before any show() invokes nothing.
     */
    private var callback: (Boolean) -> Unit = {}
    /**
     * Set by the first handleCallback() and never cleared, so after that show() never calls
     * requestAd() again.
     */
    private var isHandled = false
    private var loadSuccess = false

    protected val container = container
    protected val height = height

    @CallSuper
    open fun handleCallback(loadSuccess: Boolean) {
        cancelLoadTimeoutRunnable()
        // The pending callback is only invoked once; later show() calls reuse the stored result
        if (!isHandled) {
            callback.invoke(loadSuccess)
        }
        // Set after the invoke, so only the first result reaches a callback. For
        // handleCallback(true) then handleCallback(false), the callback gets true, but a later
        // show() gets false.
        isHandled = true
        this.loadSuccess = loadSuccess
    }

    protected abstract fun requestAd()

    fun show(callback: (Boolean) -> Unit) {
        if (isHandled) {
            callback.invoke(loadSuccess)
            return
        }
        // If show() is called twice before a result, the second callback replaces the first and
        // requestAd() runs again.
        this.callback = callback
        requestAd()
    }

    @JvmOverloads
    protected fun saveDisplayTime(
        success: Boolean,
        time: Long = System.currentTimeMillis()
    ) {
        // Throws if the account has no id. Every display is recorded, and successful ones are also
        // recorded separately.
        val adId = account.id!!
        ShowHistory.setDisplayTime(adId, "splash", time)
        if (success) {
            ShowHistory.setSuccessDisplayTime(account.id!!, "splash", time)
        }
    }
}
