/*
 * Loads and shows a GDT interstitial, half-screen or full-screen, for the InstlAd base and maps
 * its callbacks to the shared listener. doShow picks the slot and mode, starts the load timeout
 * and requests the ad; onRenderSuccess then checks the request_id with AdUtil.isShown, shows the
 * ad on the activity and reports onLoad, while onADOpened reports onShow. A missing slot, no ad, a
 * failed render or a repeated request_id each go through callLoadFail. destroy clears the weak
 * activity and releases the SDK object, and also runs on lifecycle onDestroy.
 */
package com.github.ad.tencent

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.InstlAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import com.selledex.adn.gdt.AdUtil

/**
 * 腾讯广告平台插屏广告实现
 */
class TencentInstlAd(
    activity: ComponentActivity,
    account: AdAccount,
    logger: AdLogger
) : InstlAd(activity, account, logger), UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Assigned a new object on each doShow and set to null by destroy.
     */
    private var interstitialAd: UnifiedInterstitialAD? = null

    override fun destroy() {
        // With the reference cleared, a later doShow or onRenderSuccess returns early because both
        // read the activity first.
        weakActivity.clear()
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun doShow(immediate: Boolean) {
        val activity = weakActivity.get() as? ComponentActivity ?: return
        // Slot index 1 holds the full-screen id and index 0 the half-screen id.
        val fullScreenCodeId = account.getInstlCodeId(1)
        var instlCodeId = account.getInstlCodeId(0)
        // Full-screen is used only when requested and slot 1 is non-empty; otherwise slot 0 is
        // used and fullScreen is reset to false so the show step takes the half-screen path. For
        // example, fullScreen true with slot 1 empty and slot 0 "abc" loads "abc" half-screen; if
        // slot 0 is also empty the load fails.
        if (fullScreen && !fullScreenCodeId.isNullOrEmpty()) {
            instlCodeId = fullScreenCodeId
        } else {
            if (instlCodeId.isNullOrEmpty()) {
                logger.e("TencentInstlAd 没有合适的广告位ID")
                callLoadFail()
                return
            }
            fullScreen = false
        }
        logger.d("TencentInstlAd 加载广告位：$instlCodeId")
        interstitialAd = UnifiedInterstitialAD(activity, instlCodeId, this)
        // 视频素材的自动播放策略，静音播放
        interstitialAd?.setVideoOption(VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true)
            .build())
        // The timeout is started before the load call; onADReceive and onADOpened both cancel it.
        startLoadTimeoutRunnable()
        if (fullScreen) {
            interstitialAd?.loadFullScreenAD() // 全屏广告使用 loadFullScreenAD
        } else {
            interstitialAd?.loadAD()// 半屏广告使用 loadAD
        }
    }

    /**
     * 插屏广告点击后回调
     */
    override fun onADClicked() {
        logger.d("TencentInstlAd onADClicked")
        // A click closes the ad and drops the activity reference before reporting onClicked.
        interstitialAd?.close()
        weakActivity.clear()
        listener?.onClicked(this)
    }

    /**
     * 插屏广告点击离开应用时回调
     */
    override fun onADLeftApplication() {
        logger.d("TencentInstlAd onADLeftApplication")
    }

    /**
     * 插屏广告关闭时回调
     */
    override fun onADClosed() {
        logger.d("TencentInstlAd onADClosed")
        listener?.onClose(this)
    }

    /**
     * 插屏广告曝光时回调
     */
    override fun onADExposure() {
        logger.d("TencentInstlAd onADExposure")
    }

    /**
     * 插屏广告打开后回调
     */
    override fun onADOpened() {
        logger.d("TencentInstlAd onADOpened")
        // Display time is recorded when the ad opens, not when it is received.
        saveDisplayTime(true)
        listener?.onShow(this)
        cancelLoadTimeoutRunnable()
    }

    /**
     * 插屏广告收到广告时回调
     */
    override fun onADReceive() {
        logger.d("TencentInstlAd onADReceive：eCPMLevel = ${interstitialAd?.ecpmLevel}，ECPM = ${interstitialAd?.ecpm}")
        cancelLoadTimeoutRunnable()
        // onLoad is reported here and again in onRenderSuccess after the show call, so one ad can
        // produce two onLoad events.
        listener?.onLoad(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    /**
     * 插屏广告加载失败时回调
     * @param error AdError
     */
    override fun onNoAD(error: AdError?) {
        logger.e("TencentInstlAd onNoAD：" + error?.errorMsg)
        callLoadFail()
        // The flag given to saveDisplayTime comes from ErrorUtil.isIgnorableError for this error,
        // as in the banner.
        saveDisplayTime(ErrorUtil.isIgnorableError(error))
    }

    /**
     * 插屏广告加载成功，展示前回调
     */
    override fun onRenderSuccess() {
        logger.d("TencentInstlAd onRenderSuccess")
        val activity = weakActivity.get() as? ComponentActivity ?: return
        val ad = interstitialAd ?: return
        // A missing extraInfo or request_id becomes an empty string, which is still passed to
        // AdUtil.isShown.
        val requestId = ad.extraInfo?.get("request_id")?.toString() ?: ""
        // A request_id already recorded under "instl" is treated as a load failure and the ad is
        // not shown.
        if (AdUtil.isShown("instl", requestId)) {
            logger.e("TencentInstlAd 广告request_id重复")
            callLoadFail()
        } else {
            // The media listener is attached only for this pattern type, so the onVideo callbacks
            // below fire only then.
            if (ad.adPatternType == 2) {//视频广告监听
                ad.setMediaListener(this@TencentInstlAd)
            }
            if (fullScreen) {
                ad.showFullScreenAD(activity) // 全屏广告调用 showFullScreenAD
            } else {
                ad.show()// 半屏广告调用 show
            }
            listener?.onLoad(this)
        }
    }

    override fun onRenderFail() {
        logger.e("TencentInstlAd onRenderFail")
        callLoadFail()
    }

    // ...视频广告状态回调 Begin...

    override fun onVideoInit() {
        // This and the other video callbacks below only log; none changes state or notifies the
        // listener.
        logger.d("TencentInstlAd onVideoInit")
    }

    override fun onVideoLoading() {
        logger.d("TencentInstlAd onVideoLoading")
    }

    override fun onVideoCached() {
        logger.d("TencentInstlAd onVideoCached")
    }

    override fun onVideoReady(time: Long) {
        logger.d("TencentInstlAd onVideoReady")
    }

    override fun onVideoStart() {
        logger.d("TencentInstlAd onVideoStart")
    }

    override fun onVideoPause() {
        logger.d("TencentInstlAd onVideoPause")
    }

    override fun onVideoComplete() {
        logger.d("TencentInstlAd onVideoComplete")
    }

    override fun onVideoError(error: AdError?) {
        // Video errors are only logged and do not call callLoadFail.
        logger.e("TencentInstlAd onVideoError：" + error?.errorMsg)
    }

    override fun onVideoPageOpen() {
        logger.d("TencentInstlAd onVideoPageOpen")
    }

    override fun onVideoPageClose() {
        logger.d("TencentInstlAd onVideoPageClose")
    }

    // ...视频广告状态回调 End...
}
