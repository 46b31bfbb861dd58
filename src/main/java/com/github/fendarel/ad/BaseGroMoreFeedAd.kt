/*
 * Base for GroMore feed ads shown in a public container: load returns a Boolean and show must be
 * overridden, FeedAdLoadListener calls show once loading succeeds, and display times go to
 * ShowHistory under "feed".
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity

/**
 * @suppress
 */
abstract class BaseGroMoreFeedAd(activity: ComponentActivity,
                          media: GroMoreMedia,
                          val container: ViewGroup,
                          logger: AdLogger): BaseGroMoreAd(activity, media, logger) {

    private var loadFailed = false

    /**
     * Notifies and destroys only on the first failure, and clears the listener so that no later
     * callback arrives.
     */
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


    abstract fun load(): Boolean

    abstract override fun show()

    @JvmOverloads
    protected fun saveDisplayTime(time: Long = System.currentTimeMillis()) {
        ShowHistory.setGroMoreDisplayTime("feed", time)
    }
}
