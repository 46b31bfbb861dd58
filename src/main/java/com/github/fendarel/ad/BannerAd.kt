/*
 * Base for account-backed banner ads drawn into a container: subclasses implement load, report
 * failure through callLoadFail, and record show times in ShowHistory under the account id and the
 * "banner" key.
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity

/**
 * @suppress
 */
abstract class BannerAd(activity: ComponentActivity,
                        account: AdAccount,
                        protected val container: ViewGroup,
                        logger: AdLogger) : BaseAd(activity, account, logger) {
    /**
     * Limits the listener notification and destroy to the first failure report.
     */
    private var loadFailed = false

    protected fun callLoadFail() {
        cancelLoadTimeoutRunnable()
        weakActivity.clear()
        if (!loadFailed) {
            loadFailed = true
            listener?.onLoadFail(this)
            listener = null
            destroy()
        }
    }

    abstract fun load()

    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean, time: Long = System.currentTimeMillis()) {
        val id = account.id!!
        ShowHistory.setDisplayTime(id, "banner", time)
        // A successful show also stamps the success time, using the same timestamp as the plain
        // display time.
        if (success) {
            val id = account.id!!
            ShowHistory.setSuccessDisplayTime(id, "banner", time)
        }
    }
}
