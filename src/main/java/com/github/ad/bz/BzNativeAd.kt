/*
 * Wraps the Beizi fusion native ad as a NativeAd. load builds the SDK ad with a listener that
 * relays clicks, closes, failures, loads and shows to the shared listener, and that keeps the view
 * the SDK delivers. show then places that view in the container, so it does nothing until
 * onAdLoaded has run. Lifecycle callbacks resume and destroy the SDK ad.
 */
package com.github.ad.bz

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.beizi.fusion.NativeAdListener
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.NativeAd

class BzNativeAd(activity: ComponentActivity,
                 account: AdAccount,
                 container: ViewGroup,
                 width: Int,
                 logger: AdLogger) :
        NativeAd(activity, account, container, width, logger) {

    /**
     * Set by onAdLoaded and null until then, which makes show a no-op.
     */
    private var adView: View? = null

    private var nativeAd: com.beizi.fusion.NativeAd? = null

    override fun destroy() {
        nativeAd?.destroy()
        // Clearing the reference makes a second destroy a no-op, as when onDestroy follows an
        // explicit call.
        nativeAd = null
    }

    override fun load() {
        // The activity is held weakly; if it is gone, the load fails at once and no SDK ad is
        // built.
        val activity = weakActivity.get() as ComponentActivity?
        if (activity == null) {
            callLoadFail()
            return
        }
        // Only the first native code id is used, and a null or empty id ends the load as a
        // failure.
        val codeId = account.getNativeCodeId(0)
        if (codeId.isNullOrEmpty()) {
            callLoadFail()
            logger.e("${logPrefix()} 没有可用广告位")
            return
        }
        nativeAd = com.beizi.fusion.NativeAd(activity, codeId, object : NativeAdListener {
            override fun onAdClick() {
                logger.d("${logPrefix()} onAdClicked")
                listener?.onClicked(this@BzNativeAd)
            }

            override fun onAdClosed() {
                logger.d("${logPrefix()} onAdClosed")
            }

            // Only this view-carrying close variant reports onClose to the listener; the plain one
            // only logs.
            override fun onAdClosed(view: View?) {
                logger.d("${logPrefix()} onAdClosed(view)")
                listener?.onClose(this@BzNativeAd)
            }

            override fun onAdFailed(code: Int) {
                logger.e("${logPrefix()} onAdFailed，code = $code")
                callLoadFail()
            }

            override fun onAdLoaded(view: View?) {
                adView = view
                logger.d("${logPrefix()} onAdLoaded，codeId = $codeId，ecpm = ${nativeAd?.ecpm}")
                listener?.onLoad(this@BzNativeAd)
            }

            override fun onAdShown() {
                logger.d("${logPrefix()} onAdShown")
                listener?.onShow(this@BzNativeAd)
                saveDisplayTime(true)
            }
        }, 5000, 4)
        nativeAd?.loadAd(width.toFloat(), 0f)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        nativeAd?.resume()
    }

    override fun show() {
        adView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            container.addView(it)
        }
    }
}
