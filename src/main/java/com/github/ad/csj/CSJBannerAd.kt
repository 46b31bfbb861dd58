/*
 * Loads one 穿山甲 express banner and shows it inside the given container. load requests a single ad
 * sized from the display width at a 640:100 ratio and starts the base class's load timeout.
 * onNativeExpressAdLoad cancels that timeout, keeps the first ad and renders it, and
 * onRenderSuccess swaps the rendered view into the container. The class is its own load,
 * interaction and dislike listener and forwards show, click, close and failure to the base
 * listener. adView and expressAd hold the current view and ad, so that dislike, dismiss, reload
 * and lifecycle destroy can remove them.
 */
package com.github.ad.csj

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import cn.wandersnail.commons.util.p0_2
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdListener
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.BannerAd

/**
 * 穿山甲横幅广告
 */
class CSJBannerAd(
    activity: ComponentActivity,
    account: AdAccount,
    container: ViewGroup,
    logger: AdLogger
) : BannerAd(activity, account, container, logger), TTAdNative.NativeExpressAdListener, TTAdDislike.DislikeInteractionCallback,
    TTNativeExpressAd.AdInteractionListener {

    /**
     * Created once per banner from the activity given at construction.
     */
    private val adNative = TTAdSdk.getAdManager().createAdNative(activity)

    private var adView : View? = null
    private var expressAd : TTNativeExpressAd? = null

    /**
     * Removes only the view this banner added, leaving the container's other children in place.
     */
    private fun removeAdView() {
        adView?.let {
            container.removeView(it)
        }
    }

    override fun destroy() {
        removeAdView()
        expressAd?.destroy()
        expressAd = null
    }

    override fun load() {
        // When the activity has been collected, load returns without reporting a failure.
        if (weakActivity.get() == null) {
            return
        }
        val codeId = account.getBannerCodeId(0)
        if (codeId.isNullOrEmpty()) {
            callLoadFail()
            logger.e("ByteDanceBannerAd 没有可用广告位")
            return
        }

        // The previous ad is destroyed before the new request, but its view stays in the container
        // until onRenderSuccess clears it.
        expressAd?.destroy()

        val displayWidth = p0_2.px2dp(p0_2.g()) // dp
        // Keeps a 640:100 ratio; for example, a width of 320 gives a height of 50.
        val displayHeight = displayWidth * 100 / 640 //dp
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setExpressViewAcceptedSize(displayWidth, displayHeight)
            .build()

        // The timeout starts before the request, so a request that never calls back is still
        // covered.
        startLoadTimeoutRunnable()

        adNative.loadBannerExpressAd(adSlot, this)

    }

    override fun onCancel() { }

    /**
     * After a dislike choice the view is removed, but expressAd is kept until destroy or the next
     * load.
     */
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        logger.d("ByteDanceBannerAd onSelected, position = $position, value = $value")
        removeAdView()
    }

    override fun onAdClicked(view: View?, type: Int) {
        listener?.onClicked(this)
    }

    /**
     * Impression callback; it records the display time before it notifies the listener.
     */
    override fun onAdShow(view: View?, type: Int) {
        logger.d("ByteDanceBannerAd onAdShow")
        saveDisplayTime(true)
        listener?.onShow(this)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        logger.d("ByteDanceBannerAd onError: $msg, $code")
        callLoadFail()
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        logger.d("ByteDanceBannerAd onRenderSuccess")
        if (weakActivity.get() == null) {
            return
        }
        adView = view
        // Every child is cleared, not just an earlier banner, before the new view is added.
        container.removeAllViews()
        container.addView(view)
    }

    /**
     * Dislike-callback show; it also reaches listener.onShow, but saves no display time.
     */
    override fun onShow() {
        listener?.onShow(this)
    }

    override fun onAdDismiss() {
        listener?.onClose(this)
        removeAdView()
    }

    override fun onError(code: Int, message: String?) {
        logger.e("ByteDanceBannerAd onError: $code, $message")
        // For code 20001, when DisplayCheck allows it, the display time is saved 600000 ms (ten
        // minutes) ahead of now. The load failure is reported in either case.
        if (code == 20001) {
            if (DisplayCheck.shouldPostponeDisplay(this)) {
                saveDisplayTime(true, System.currentTimeMillis() + 600000)
            }
        }
        callLoadFail()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        logger.d("ByteDanceBannerAd onNativeExpressAdLoad")
        cancelLoadTimeoutRunnable()
        val activity = weakActivity.get()
        // An empty result or a collected activity returns with the timeout already cancelled and
        // no listener call.
        if (ads.isNullOrEmpty() || activity == null) {
            return
        }
        // onLoad fires before rendering, so a later onRenderFail can still follow with
        // callLoadFail.
        listener?.onLoad(this)

        val ad = ads[0]
        expressAd = ad
        ad.setSlideIntervalTime(45000)
        ad.setExpressInteractionListener(this)
        ad.setDislikeCallback(activity, this)
        ad.render()
    }

    /**
     * Runs the base class's handling first, then destroys the ad and removes its view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }
}
