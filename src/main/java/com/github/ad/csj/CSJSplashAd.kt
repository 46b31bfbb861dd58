/*
 * Loads a splash ad for a slot from the account, shows it in the container once it renders, and
 * turns SDK callbacks into calls to the base class's handleCallback and the listener. requestAd
 * starts the load with this object as the load listener. On render success the view goes into the
 * container and this object becomes the ad's interaction listener, so show, click and close events
 * also arrive here. A natural finish while the owner is stopped is held until onResume through the
 * resumed and completePending fields.
 */
package com.github.ad.csj

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import cn.wandersnail.commons.util.p0_2
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.SplashAd
import com.bytedance.sdk.openadsdk.CSJSplashAd as TTSplashAd

internal class CSJSplashAd(
    activity: ComponentActivity,
    account: AdAccount,
    container: ViewGroup,
    height: Int,
    logger: AdLogger
) : SplashAd(activity, account, container, height, logger),
    TTAdNative.CSJSplashAdListener,
    TTSplashAd.SplashAdListener {
    private val adNative = TTAdSdk.getAdManager().createAdNative(activity)
    /**
     * Holds the first non-null ad passed to any callback; rememberAd never replaces it, and
     * destroy releases it.
     */
    private var splashAd: TTSplashAd? = null
    /**
     * null means no lifecycle event has been seen yet, true means in the foreground, and false
     * means stopped. When completion is deferred while stopped, completePending is set so that
     * onResume completes it.
     */
    private var resumed: Boolean? = null
    private var completePending = false
    override fun requestAd() {
        // Without a live activity the request fails at once: the base callback gets false and the
        // listener gets onLoadFail, with no SDK call made.
        val weakActivity = weakActivity.get() as ComponentActivity?
        if (weakActivity == null) {
            handleCallback(false)
            listener?.onLoadFail(this)
            return
        }
        // Slot 1 is tried first and slot 0 is the fallback; if both give a null or empty id, the
        // request ends as a logged load failure.
        val codeId = account.getSplashCodeId(1) ?: account.getSplashCodeId(0)
        if (codeId.isNullOrEmpty()) {
            handleCallback(false)
            listener?.onLoadFail(this)
            logger.e("ByteDanceSplashAd 没有可用广告位")
            return
        }
        val width = p0_2.g()
        val height = this.height
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(p0_2.px2dp(width), p0_2.px2dp(height))
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // Load and render results come back to this object's TTAdNative.CSJSplashAdListener
        // methods; 5000 is passed as the timeout argument.
        adNative.loadSplashAd(adSlot, this, 5000)
    }

    override fun onSplashRenderSuccess(ad: TTSplashAd?) {
        rememberAd(ad)
        logger.d("ByteDanceSplashAd onSplashAdLoad：${ad?.interactionType}")
        // A null rendered ad reports false to the base callback but does not call the listener's
        // onLoadFail.
        if (ad == null) {
            handleCallback(false)
            return
        }
        listener?.onLoad(this)
        // Old views are cleared before the splash view is added, and the ad listener is attached
        // after showing so that close and click events reach this object.
        container.removeAllViews()
        ad.showSplashView(container)
        ad.setSplashAdListener(this)
    }

    override fun onSplashRenderFail(ad: TTSplashAd?, error: CSJAdError?) {
        rememberAd(ad)
        // Error code 23 is handled as a timeout, and every other code goes through onLoadError;
        // onSplashLoadFail below uses the same split.
        if (error?.code == 23) {
            onLoadTimeout()
            return
        }
        onLoadError(error)
    }

    override fun onSplashLoadSuccess(ad: TTSplashAd?) {
        rememberAd(ad)
        logger.d("ByteDanceSplashAd onSplashLoadSuccess")
    }

    override fun onSplashLoadFail(error: CSJAdError?) {
        if (error?.code == 23) {
            onLoadTimeout()
            return
        }
        onLoadError(error)
    }

    override fun onSplashAdShow(ad: TTSplashAd?) {
        rememberAd(ad)
        logger.d("ByteDanceSplashAd onAdShow")
        saveDisplayTime(true)
        listener?.onShow(this)
    }

    override fun onSplashAdClick(ad: TTSplashAd?) {
        rememberAd(ad)
        logger.d("ByteDanceSplashAd onSplashAdClick")
        listener?.onClicked(this)
    }

    override fun onSplashAdClose(ad: TTSplashAd?, closeType: Int) {
        rememberAd(ad)
        logger.d("ByteDanceSplashAd onSplashAdClose，closeType = $closeType")
        // Close type 1 counts as a skip and completes at once; any other type is a natural finish,
        // which handleAdComplete may defer while stopped.
        if (closeType == 1) {
            onAdSkipped()
            return
        }
        onTimeOver()
    }

    private fun onTimeOver() {
        logger.d("ByteDanceSplashAd onAdTimeOver")
        handleAdComplete()
        listener?.onClose(this)
    }

    private fun onAdSkipped() {
        logger.d("ByteDanceSplashAd onAdSkip")
        handleCallback(true)
        listener?.onClose(this)
    }

    override fun onLoadTimeout() {
        logger.e("ByteDanceSplashAd onTimeout")
        handleCallback(false)
        listener?.onLoadFail(this)
    }

    private fun onLoadError(error: CSJAdError?) {
        logger.e("ByteDanceSplashAd onError: ${error?.code}, ${error?.msg}")
        if (error?.code == 20001) {
            // For error 20001, if DisplayCheck allows, the display time is saved 600000 ms (ten
            // minutes) ahead of now before the failure is reported.
            if (DisplayCheck.shouldPostponeDisplay(this)) {
                saveDisplayTime(true, System.currentTimeMillis() + 10 * 60 * 1000)
            }
        }
        handleCallback(false)
        listener?.onLoadFail(this)
    }

    private fun rememberAd(ad: TTSplashAd?) {
        if (splashAd == null) {
            splashAd = ad
        }
    }

    // Completes only when the ad finished while in foreground; otherwise defers until resumed
    private fun handleAdComplete() {
        if (resumed == null || resumed == true) {
            handleCallback(true)
        } else {
            // Setting resumed to true here makes the next call from onResume take the first branch
            // and report completion.
            resumed = true
            completePending = true
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // completePending here means completion was deferred while stopped.
        if (completePending) {
            completePending = false
            handleAdComplete()
        }
        resumed = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        resumed = false
    }

    override fun destroy() {
        // Only the remembered ad is released; nothing happens if no ad ever arrived.
        splashAd?.mediationManager?.destroy()
    }
}
