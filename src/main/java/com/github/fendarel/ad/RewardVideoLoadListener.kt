package com.github.fendarel.ad

import androidx.activity.ComponentActivity

/**
 * Reward-video fallback chain; onLoad is the base listener's, so success goes only through the base
 * listener; the reward callbacks reach the caller's listener too.
 */
class RewardVideoLoadListener(
    private val listener: RewardAdListener?,
    private val bean: AdBean<RewardVideoAd>,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val loadTimeout: Long,
    private val adProvider: AdProvider,
    private val activity: ComponentActivity,
    private val loadDialog: ILoadingDialog,
    private val vertical: Boolean,
    private val forceShow: Boolean,
    private val ignoreLimit: Boolean,
) : InternalSimpleAdListener(listener), RewardAdListener {
    override fun onLoad(ad: IAd) = super<InternalSimpleAdListener>.onLoad(ad)

    override fun onShow(ad: IAd) = super<InternalSimpleAdListener>.onShow(ad)

    override fun onClicked(ad: IAd) = super<InternalSimpleAdListener>.onClicked(ad)

    override fun onClose(ad: IAd) = super<InternalSimpleAdListener>.onClose(ad)

    override fun onRewardArrived(ad: IAd) {
        listener?.onRewardArrived(ad)
    }

    override fun onSkip(ad: IAd) {
        listener?.onSkip(ad)
    }

    override fun onVideoError(ad: IAd) {
        listener?.onVideoError(ad)
    }

    override fun onLoadFail(ad: IAd?) {
        bean.ad!!.destroy()
        ads.remove(bean.provider)
        val now = System.currentTimeMillis()
        // Try the remaining providers while the overall timeout has not elapsed
        if (now - startTime < loadTimeout) {
            adProvider.loadAndShowRewardVideoAd(
                ads, startTime, activity, loadDialog, vertical, forceShow, ignoreLimit, loadTimeout, listener
            )
        } else {
            // On final failure the destroyed ad from the last attempt is passed, not the argument
            // received.
            listener?.onLoadFail(bean.ad)
        }
    }

}
