/*
 * Receives the reward video ad a provider produced, attaches a RewardVideoLoadListener that can
 * retry with the remaining providers, and calls loadAndShow(vertical). When no ad is given, it
 * only calls onLoadFail(null) on the caller's listener, with no log line and no fallback.
 */
package com.github.fendarel.ad

import androidx.activity.ComponentActivity

internal class RewardVideoLoadCallback(
    private val listener: RewardAdListener?,
    private val loadTimeout: Long,
    private val vertical: Boolean,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val adProvider: AdProvider,
    private val activity: ComponentActivity,
    private val loadDialog: ILoadingDialog,
    private val forceShow: Boolean,
    private val ignoreLimit: Boolean,
) : (AdBean<RewardVideoAd>?) -> Unit {

    override fun invoke(bean: AdBean<RewardVideoAd>?) {
        if (bean?.ad == null) {
            listener?.onLoadFail(null)
        } else {
            bean.ad.apply {
                // Here the timeout is set before the listener, but both are in place before
                // loadAndShow runs.
                this.loadTimeoutMillis = loadTimeout
                this.listener = RewardVideoLoadListener(
                    this@RewardVideoLoadCallback.listener,
                    bean,
                    ads,
                    startTime,
                    loadTimeout,
                    adProvider,
                    activity,
                    loadDialog,
                    vertical,
                    forceShow,
                    ignoreLimit,
                )
                loadAndShow(vertical)
            }
        }
    }

}
