/*
 * Requests a ByteDance reward video and plays it as soon as it is cached, showing the loading
 * dialog while waiting. The class is both the load listener and the playback listener. The usual
 * order is loadAndShow, onRewardVideoAdLoad, then onRewardVideoCached, which starts playback.
 * Playback then runs onAdShow, onRewardArrived and onAdClose. isShown and reward, set during
 * playback, decide what onAdClose saves and what the base class reports.
 */
package com.github.ad.csj

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import cn.wandersnail.commons.util.p0_2
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.RewardVideoAd

class CSJRewardVideoAd(activity: ComponentActivity, account: AdAccount, loadDialog: ILoadingDialog, logger: AdLogger) : RewardVideoAd(activity, account, loadDialog, logger),
    TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    private val adNative = TTAdSdk.getAdManager().createAdNative(activity)
    private var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * Keeps only the first assignment: with ad A from the load and B from the cache callback,
     * rewardVideoAd stays A; if the first call passed null, the second call's ad is stored.
     */
    private fun storeRewardVideoAd(ad: TTRewardVideoAd?) {
        if (this@CSJRewardVideoAd.rewardVideoAd == null) {
            this@CSJRewardVideoAd.rewardVideoAd = ad
        }
    }

    override fun destroy() {
        // Releases the mediation manager but leaves rewardVideoAd set.
        rewardVideoAd?.mediationManager?.destroy()
    }

    override fun loadAndShow(vertical: Boolean) {
        // No activity means no request and no failure callback.
        weakActivity.get() ?: return
        val codeId = account.getRewardVideoCodeId(0)
        if (codeId.isNullOrEmpty()) {
            callLoadFail()
            logger.e("ByteDanceRewardVideoAd 没有可用广告位")
            return
        }
        // Any exception while building the slot, starting the request, showing the dialog or
        // starting the timeout ends as a load failure.
        try {
            val slot = with(AdSlot.Builder()) {
                setCodeId(codeId)
                // The accepted size is p0_2.g() and p0_2.getScreenHeight(), each passed through
                // p0_2.px2dp.
                val width = p0_2.px2dp(p0_2.g())
                val height = p0_2.px2dp(p0_2.getScreenHeight())
                setExpressViewAcceptedSize(width, height)
                setUserID("user123")
                setOrientation(if (vertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)
            }.build()
            adNative.loadRewardVideoAd(slot, this)
            loadDialog.show()
            startLoadTimeoutRunnable()
            logger.d("ByteDanceRewardVideoAd 开始请求广告")
        } catch (e: Exception) {
            callLoadFail()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    // --------------------------------------------- RewardAdInteractionListener --------------------------------------------- //
    override fun onAdShow() {
        logger.d("ByteDanceRewardVideoAd onAdShow")
        loadDialog.dismiss()
        listener?.onShow(this)
        // isShown is set only after the listener hears onShow.
        isShown = true
    }

    override fun onAdClose() {
        logger.d("ByteDanceRewardVideoAd onAdClose")
        loadDialog.dismiss()
        // The display time is saved only if onAdShow ran, so closing an ad that never showed does
        // not count as a display.
        if (isShown) saveDisplayTime(true)
        callAdClosed()
    }

    override fun onAdVideoBarClick() {
        logger.d("ByteDanceRewardVideoAd onAdVideoBarClick")
        listener?.onClicked(this)
    }

    override fun onVideoComplete() {
        logger.d("ByteDanceRewardVideoAd onVideoComplete")
    }

    override fun onVideoError() {
        logger.e("ByteDanceRewardVideoAd onVideoError")
        callVideoPlayError()
    }

    override fun onSkippedVideo() {
        logger.d("ByteDanceRewardVideoAd onSkippedVideo")
    }

    @Deprecated("Deprecated in Java", ReplaceWith("onRewardArrived(isRewardValid,rewardType,extraInfo)"))
    override fun onRewardVerify(isRewardValid: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
        logger.d("ByteDanceRewardVideoAd onRewardVerify: $isRewardValid, $rewardAmount, $rewardName, $errorCode, $errorMsg")
    }

    /**
     * reward takes the latest isRewardValid; onRewardVerify above only logs.
     */
    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        logger.d("ByteDanceRewardVideoAd onRewardArrived")
        reward = isRewardValid
    }

    // --------------------------------------------- RewardVideoAdListener --------------------------------------------- //
    override fun onError(code: Int, message: String?) {
        logger.e("ByteDanceRewardVideoAd onError: $code, $message")

        // Code 20001, if DisplayCheck agrees, records a display time ten minutes (600000 ms) ahead.
        if (code == 20001) {
            if (DisplayCheck.shouldPostponeDisplay(this@CSJRewardVideoAd)) {
                saveDisplayTime(true, System.currentTimeMillis() + 600000)
            }
        }

        // Every error, 20001 included, ends as a load failure.
        callLoadFail()
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVideoCached() {}

    /**
     * Stops the timeout and reports onLoad, but playback waits for onRewardVideoCached.
     */
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        storeRewardVideoAd(ad)
        logger.d("ByteDanceRewardVideoAd onRewardVideoAdLoad")
        cancelLoadTimeoutRunnable()
        loadDialog.dismiss()
        listener?.onLoad(this)
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        storeRewardVideoAd(ad)
        logger.d("ByteDanceRewardVideoAd onRewardVideoCached")
        loadDialog.dismiss()
        val activity = weakActivity.get()
        // The listener is attached before showRewardVideoAd so playback callbacks reach this
        // class; a missing activity or null ad fails the load, even after onLoad was already
        // reported.
        if (activity != null && ad != null) {
            ad.setRewardAdInteractionListener(this@CSJRewardVideoAd)
            ad.showRewardVideoAd(activity)
            return
        }
        callLoadFail()
    }
}
