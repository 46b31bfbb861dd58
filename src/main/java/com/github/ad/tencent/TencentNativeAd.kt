/*
 * Wraps a Tencent NativeExpressAD feed ad in the NativeAd base class, and the class is also the
 * ad's own listener. load() clears any held view, checks for a native code id, starts the
 * base-class load timeout and requests one ad. onADLoaded keeps the first returned view in adView
 * and reports onLoad, unless AdUtil flags its request_id. show() then moves that view into
 * container and calls render(), whose result comes back through onRenderSuccess or onRenderFail.
 * adView is the only state shared between calls, and destroy() detaches and drops it, including on
 * lifecycle destroy.
 */
package com.github.ad.tencent

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.NativeAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.selledex.adn.gdt.AdUtil

class TencentNativeAd(
    activity: ComponentActivity,
    account: AdAccount,
    container: ViewGroup,
    mode: Int,
    logger: AdLogger,
) : NativeAd(activity, account, container, mode, logger),
    NativeExpressAD.NativeExpressADListener {

    /**
     * Holds the view from the latest accepted load; it is null until onADLoaded stores one and
     * null again after destroy().
     */
    private var adView: NativeExpressADView? = null

    /**
     * Detaches the view from whatever parent show() gave it before dropping the reference, so the
     * old ad leaves the screen.
     */
    override fun destroy() {
        adView?.run {
            (parent as? ViewGroup)?.removeView(this)
        }
        adView = null
    }

    private val videoOption = VideoOption.Builder()
        //设置在4G网络环境下是否可以自动播放视频
        .setAutoPlayPolicy(1)
        //设置视频是否自动静音
        .setAutoPlayMuted(true)
        .build()

    override fun load() {
        // Calling destroy() first means a reload removes the previous ad even if the new request
        // fails.
        destroy()
        // A released activity returns silently with no fail callback, unlike a missing code id.
        val activity = weakActivity.get() as? ComponentActivity ?: return
        val nativeCodeId = account.getNativeCodeId(0)
        if (nativeCodeId.isNullOrEmpty()) {
            callLoadFail()
            logger.e("TencentNativeAd 没有可用广告位")
            return
        }
        // The timeout starts only after the code id check, so an early failure leaves no timeout
        // pending.
        startLoadTimeoutRunnable()
        val ad = NativeExpressAD(
            activity,
            ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
            nativeCodeId,
            this@TencentNativeAd
        )
        ad.setVideoOption(videoOption)
        // Requests a single ad; onADLoaded uses only adList[0].
        ad.loadAD(1)
    }

    override fun onADClicked(adView: NativeExpressADView?) {
        logger.d("TencentNativeAd onADClicked")
        listener?.onClicked(this)
    }

    override fun onADClosed(adView: NativeExpressADView?) {
        logger.d("TencentNativeAd onADClosed")
        listener?.onClose(this)
    }

    override fun onADExposure(adView: NativeExpressADView?) {
        logger.d("TencentNativeAd onADExposure")
        listener?.onShow(this)
    }

    override fun onADLeftApplication(adView: NativeExpressADView?) {
        logger.d("TencentNativeAd onADLeftApplication")
    }

    override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
        // The timeout is cancelled before the list check, so both the empty path and the accepted
        // path stop it.
        cancelLoadTimeoutRunnable()
        if (adList.isNullOrEmpty()) {
            logger.e("TencentNativeAd 加载完的列表为empty")
            callLoadFail()
            return
        }

        // Removes any view still held from an earlier load before the new one is stored.
        destroy()
        val ad = adList[0]
        adView = ad
        logger.d("TencentNativeAd onADLoaded，ad[0].ecpm = ${ad.ecpm}")
        val requestId = ad.extraInfo?.get("request_id")?.toString().orEmpty()
        // A request_id already seen by AdUtil is reported as a load failure and the view
        // stays held until the next destroy or load. A missing id is checked as an empty string.
        if (AdUtil.isShown("feed", requestId)) {
            logger.e("TencentNativeAd 重复广告，不展示")
            listener?.onLoadFail(this)
            return
        }

        listener?.onLoad(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentNativeAd onNoAD: ${error?.errorMsg}")
        callLoadFail()
        saveDisplayTime(ErrorUtil.isIgnorableError(error))
    }

    override fun onRenderFail(adView: NativeExpressADView?) {
        logger.d("TencentNativeAd onRenderFail")
        listener?.onRenderFail(this)
    }

    override fun onRenderSuccess(adView: NativeExpressADView?) {
        logger.d("TencentNativeAd onRenderSuccess")
        saveDisplayTime(true)
        listener?.onRenderSuccess(this)
    }

    /**
     * Does nothing when no ad is held. A View can have only one parent, so the ad is first
     * detached from any previous one. Exceptions from adding or rendering are swallowed, which
     * means a failure here produces no callback.
     */
    override fun show() {
        adView?.let { ad ->
            (ad.parent as? ViewGroup)?.removeView(ad)
            try {
                container.removeAllViews()
                container.addView(ad)
                ad.render()
            } catch (_: Exception) {
            }
        }
    }
}
