/*
 * Base for GroMore banner ads drawn into a container: subclasses implement load and report failure
 * via callLoadFail, and display time is stored per media type "banner" with no account id.
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity

/**
 * @suppress
 */
abstract class BaseGroMoreBannerAd(activity: ComponentActivity,
                        media: GroMoreMedia,
                        protected val container: ViewGroup,
                        logger: AdLogger) : BaseGroMoreAd(activity, media, logger) {
    /**
     * Makes onLoadFail and destroy run once; cancelling the timeout and clearing the activity
     * still run on every call.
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
    protected fun saveDisplayTime(time: Long = System.currentTimeMillis()) {
        ShowHistory.setGroMoreDisplayTime("banner", time)
    }
}
