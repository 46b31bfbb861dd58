/*
 * Base for GroMore splash ads that turns a request into one Boolean result. show stores the
 * caller's callback and starts requestAd, and handleCallback passes the outcome on only the first
 * time. If a result already exists, show replays it without requesting again.
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.annotation.CallSuper

/**
 * @suppress
 */
abstract class BaseGroMoreSplashAd(activity: ComponentActivity,
                        media: GroMoreMedia,
                        protected val container: ViewGroup,
                        logger: AdLogger
) : BaseGroMoreAd(activity, media, logger) {

    protected var isHandled = false
        private set
    private var loadSuccess = false
    /**
     * With this no-op default, a result that arrives before show reports nothing then and is
     * replayed when show is called.
     */
    private var callback: (Boolean) -> Unit = EmptySplashCallback

    protected abstract fun requestAd()

    @CallSuper
    open fun handleCallback(success: Boolean) {
        if (!isHandled) {
            callback(success)
        }
        isHandled = true
        loadSuccess = success
    }

    @JvmOverloads
    protected fun saveDisplayTime(time: Long = System.currentTimeMillis()) {
        ShowHistory.setGroMoreDisplayTime("splash", time)
    }

    fun show(callback: (Boolean) -> Unit) {
        if (isHandled) {
            callback(loadSuccess)
            return
        }
        this.callback = callback
        requestAd()
    }
}
