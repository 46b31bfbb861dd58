/*
 * Loads one ByteDance native express ad and renders it into the given container. The class is its
 * own load, interaction and dislike listener. load clears any previous ad, requests one ad with
 * the id from getNativeCodeId(0) and starts the load timeout. onNativeExpressAdLoad stops the
 * timeout, wires the callbacks and reports onLoad. Nothing is drawn until show calls render;
 * onRenderSuccess then moves the ad view into the container.
 */
package com.github.ad.csj

import android.view.View
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import cn.wandersnail.commons.util.p0_2
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.NativeAd

class CSJNativeAd(activity: ComponentActivity, account: AdAccount, container: ViewGroup, index: Int, logger: AdLogger) :
    NativeAd(activity, account, container, index, logger),
    TTAdNative.NativeExpressAdListener,
    TTNativeExpressAd.AdInteractionListener,
    TTAdDislike.DislikeInteractionCallback {
    private val adNative = TTAdSdk.getAdManager().createAdNative(activity)
    private var expressAd: TTNativeExpressAd? = null


    /**
     * The view is taken out of its parent before the ad is destroyed, and expressAd is nulled, so
     * load can call this to start from an empty container.
     */
    override fun destroy() {
        (expressAd?.expressAdView?.parent as? ViewGroup)?.removeView(expressAd?.expressAdView)
        expressAd?.destroy()
        expressAd = null
    }

    override fun load() {
        destroy()
        // With no activity load returns without reporting a failure or starting the timeout.
        weakActivity.get() ?: return
        val codeId = account.getNativeCodeId(0)
        if (codeId.isNullOrEmpty()) {
            callLoadFail()
            logger.e("ByteDanceNativeAd 没有可用广告位")
            return
        }
        val slot = with(AdSlot.Builder()) {
            setCodeId(codeId)
            setSupportDeepLink(true)
            setAdCount(1)
            // The width in scope, passed through p0_2.px2dp, is the accepted width; 0f is given as
            // the height.
            val width = p0_2.px2dp(width)
            setExpressViewAcceptedSize(width, 0f)
        }.build()
        // The timeout is cancelled only in onNativeExpressAdLoad with a non-empty list.
        startLoadTimeoutRunnable()
        adNative.loadNativeExpressAd(slot, this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    // --------------------------------------------- NativeExpressAdListener --------------------------------------------- //
    override fun onError(code: Int, message: String?) {
        logger.e("ByteDanceNativeAd onError: $code, $message")

        // Code 20001, if DisplayCheck agrees, records a display time ten minutes (600000 ms) ahead.
        if (code == 20001) {
            if (DisplayCheck.shouldPostponeDisplay(this@CSJNativeAd)) {
                saveDisplayTime(true, System.currentTimeMillis() + 600000)
            }
        }

        callLoadFail()
    }

    override fun onNativeExpressAdLoad(adList: MutableList<TTNativeExpressAd>?) {
        // Null or empty results fail the load; only adList[0] is used, matching setAdCount(1).
        if (adList.isNullOrEmpty()) {
            callLoadFail()
            return
        }
        cancelLoadTimeoutRunnable()
        // If the activity is gone by now the timeout is already cancelled and nothing is reported.
        val activity = weakActivity.get() ?: return
        expressAd = adList[0].also {
            // The dislike callback is bound to the activity, so it needs the live one from
            // weakActivity.
            it.setDislikeCallback(activity, this)
            it.setExpressInteractionListener(this)
        }
        listener?.onLoad(this)
    }

    // --------------------------------------------- AdInteractionListener --------------------------------------------- //
    override fun onAdShow(view: View?, type: Int) {
        logger.d("ByteDanceNativeAd onAdShow: $${type}")
        listener?.onShow(this)
        // The display time is saved after onShow here, the reverse of the interstitial order.
        saveDisplayTime(true)
    }

    override fun onAdClicked(view: View?, type: Int) {
        listener?.onClicked(this)
    }

    override fun onAdDismiss() {
        listener?.onClose(this)
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        logger.d("ByteDanceNativeAd onRenderSuccess")
        listener?.onRenderSuccess(this)
        expressAd?.expressAdView?.apply {
            (parent as? ViewGroup)?.removeView(this)
            container.removeAllViews()
            container.addView(this)
        }
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        logger.e("ByteDanceNativeAd onRenderFail：${message}，${code}")
        listener?.onRenderFail(this)
    }


    // --------------------------------------------- DislikeInteractionCallback --------------------------------------------- //
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        logger.d("ByteDanceNativeAd onSelected, position = $position, value = $value")
        // The chosen dislike text goes to the listener; onCancel and onShow below do nothing.
        listener?.onDislike(this, value)
    }

    override fun onCancel() {}

    override fun onShow() {}

    override fun show() {
        try {
            // Does nothing when no ad is loaded; the outcome arrives through onRenderSuccess or
            // onRenderFail.
            expressAd?.render()
        } catch (e: Exception) {
        }
    }
}
