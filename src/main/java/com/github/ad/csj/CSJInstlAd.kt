/*
 * Loads a ByteDance full-screen video ad as an interstitial and shows it as soon as the video is
 * cached. doShow picks a code id from the account and builds an AdSlot from a size based on
 * p0_2.g(). It then passes a new FullScreenListener to the loader. That listener takes the load
 * callbacks and, once set on the cached ad, its playback callbacks too. The loaded ad is kept in
 * fullScreenAd so destroy, also run from the lifecycle's onDestroy, can release its mediation
 * manager.
 */
package com.github.ad.csj

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import cn.wandersnail.commons.util.p0_2
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.InstlAd

class CSJInstlAd(activity: ComponentActivity, account: AdAccount, logger: AdLogger) : InstlAd(activity, account, logger) {
    private val adNative = TTAdSdk.getAdManager().createAdNative(activity)
    private var fullScreenAd: TTFullScreenVideoAd? = null

    override fun destroy() {
        fullScreenAd?.mediationManager?.destroy()
    }

    override fun doShow(vertical: Boolean) {
        // Without a live activity nothing can be shown, so the request ends as a load failure
        // before anything is built.
        weakActivity.get() ?: return callLoadFail()

        // The accepted size keeps a 2:3 shape: width is 0.84 of p0_2.g() and height is 1.5 times
        // that, so 1000 gives 840 by 1260.
        val width = p0_2.g() * 0.84f
        val height = width * 3 / 2
        // with returns the builder from the last setter, so slot is still a builder and the code
        // id and orientation can be added below before build().
        val slot = with(AdSlot.Builder()) {
            setSupportDeepLink(true)
            setExpressViewAcceptedSize(width, height)
        }

        val codeId = account.getInstlCodeId(2)
        val codeId2 = account.getInstlCodeId(1)
        // This parses as (fullScreen && id 2 present) || id 1 present; with fullScreen false, id 2
        // set and id 1 empty, it falls to the failure branch.
        if (fullScreen && codeId.isNullOrEmpty().not() || codeId2.isNullOrEmpty().not()) {
            val id: String
            if (fullScreen && codeId.isNullOrEmpty().not()) {
                id = codeId!!
                slot.setCodeId(id)
                logger.d("ByteDanceInstlAd 加载广告位：$id")
            } else {
                // Reaching this branch means the first half of the outer test was false, so its
                // second half holds and codeId2 is non-empty.
                id = codeId2!!
                slot.setCodeId(id)
                logger.d("ByteDanceInstlAd 加载广告位：$id")
            }
            slot.setOrientation(if (vertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
            // Each load gets its own FullScreenListener, so its videoAd belongs to one request
            // only.
            adNative.loadFullScreenVideoAd(slot.build(), FullScreenListener())
        } else {
            callLoadFail()
            logger.e("ByteDanceInstlAd 没有合适的广告位ID")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    private inner class FullScreenListener : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, TTAdNative.FullScreenVideoAdListener {
        var videoAd: TTFullScreenVideoAd? = null

        override fun onAdShow() {
            logger.d("ByteDanceInstlAd onAdShow")
            saveDisplayTime(true)
            listener?.onShow(this@CSJInstlAd)
        }

        override fun onAdVideoBarClick() {
            logger.d("ByteDanceInstlAd onAdVideoBarClick")
            listener?.onClicked(this@CSJInstlAd)
        }

        override fun onAdClose() {
            logger.d("ByteDanceInstlAd onAdClose")
            // After a close or skip weakActivity is cleared, so a later doShow on this instance
            // stops at its first check.
            weakActivity.clear()
            listener?.onClose(this@CSJInstlAd)
        }

        override fun onVideoComplete() {
            logger.d("ByteDanceInstlAd onVideoComplete")
        }

        override fun onSkippedVideo() {
            logger.d("ByteDanceInstlAd onSkippedVideo")
            weakActivity.clear()
        }

        override fun onError(code: Int, message: String?) {
            logger.e("ByteDanceInstlAd onError: $code, $message")

            // Code 20001, if DisplayCheck agrees, records a display time ten minutes (600000 ms) ahead.
            if (code == 20001) {
                if (DisplayCheck.shouldPostponeDisplay(this@CSJInstlAd)) {
                    saveDisplayTime(true, System.currentTimeMillis() + 600000)
                }
            }

            // Every error, 20001 included, ends as a load failure.
            callLoadFail()
        }

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            // Only stored here; showing waits for onFullScreenVideoCached(ad).
            this@CSJInstlAd.fullScreenAd = ad
            logger.d("ByteDanceInstlAd onFullScreenVideoAdLoad")
        }

        override fun onFullScreenVideoCached() {
            logger.d("ByteDanceInstlAd onFullScreenVideoCached")
        }

        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
            // Overwrites any ad stored by onFullScreenVideoAdLoad, so destroy acts on the cached
            // one.
            this@CSJInstlAd.fullScreenAd = ad
            logger.d("ByteDanceInstlAd onFullScreenVideoCached")
            weakActivity.get()?.apply {
                runOnUiThread {
                    listener?.onLoad(this@CSJInstlAd)
                    videoAd = ad
                    // The interaction listener is set before the show call so onAdShow, onAdClose
                    // and the others reach this listener; videoAd is nulled right after, so it
                    // holds the ad only within this block.
                    videoAd?.setFullScreenVideoAdInteractionListener(this@FullScreenListener)
                    videoAd?.showFullScreenVideoAd(this@apply, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                    videoAd = null
                }
            }
        }
    }

}
