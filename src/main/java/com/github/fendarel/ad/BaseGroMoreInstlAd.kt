/*
 * Base for GroMore interstitial ads configured by an InstlAdOption: failures go through a one-shot
 * callLoadFail, and saveDisplayTime keys ShowHistory by the option's shape.
 */
package com.github.fendarel.ad

import androidx.activity.ComponentActivity

/**
 * @suppress
 */
abstract class BaseGroMoreInstlAd(activity: ComponentActivity,
                                  media: GroMoreMedia,
                                  val option: InstlAdOption,
                                  logger: AdLogger
) : BaseGroMoreAd(activity, media, logger) {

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

    abstract override fun show()

    @JvmOverloads
    protected fun saveDisplayTime(time: Long = System.currentTimeMillis()) {
        // fullScreen picks full_ over half_, and vertical picks _v over _l; for example
        // fullScreen=true with vertical=false gives "full_instl_l".
        val type = if (option.fullScreen) if (option.vertical) "full_instl_v" else "full_instl_l" else if (option.vertical) "half_instl_v" else "half_instl_l"
        ShowHistory.setGroMoreDisplayTime(type, time)
    }
}
