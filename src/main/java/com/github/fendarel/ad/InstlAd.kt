/*
 * Base class for interstitial ads built on BaseAd. Subclasses implement doShow, report load
 * failure through callLoadFail and record display times with saveDisplayTime. show stores the
 * full-screen choice before it calls doShow, so doShow can read fullScreen.
 */
package com.github.fendarel.ad

import androidx.activity.ComponentActivity

/**
 * 插屏广告
 * */
abstract class InstlAd(
    activity: ComponentActivity,
    account: AdAccount,
    logger: AdLogger
) : BaseAd(activity, account, logger) {
    protected var fullScreen = false
    private var loadFailed = false

    /**
     * Every call cancels the timeout and drops the activity reference. The listener notification
     * and destroy happen only once, guarded by loadFailed.
     */
    protected fun callLoadFail() {
        cancelLoadTimeoutRunnable()
        weakActivity.clear()
        if (loadFailed) {
            return
        }
        loadFailed = true
        listener?.onLoadFail(this)
        listener = null
        destroy()
    }

    @JvmOverloads
    protected fun saveDisplayTime(
        success: Boolean,
        time: Long = System.currentTimeMillis()
    ) {
        // Always records the display time under "inst", and records it as a success time only when
        // success is true; account.id must be non-null or !! throws.
        ShowHistory.setDisplayTime(account.id!!, "inst", time)
        if (success) {
            ShowHistory.setSuccessDisplayTime(account.id!!, "inst", time)
        }
    }

    protected abstract fun doShow(adHelp: Boolean)

    /**
     * 展示广告
     * @param fullScreen 是否全屏展示
     * @param adHelp 传给doShow的标志
     * */
    fun show(fullScreen: Boolean, adHelp: Boolean) {
        this.fullScreen = fullScreen
        doShow(adHelp)
    }
}
