/*
 * Loads a Kuaishou interstitial or full-screen video ad and shows it as soon as it arrives, on the
 * activity held in weakActivity. doShow picks the slot ID from the account (index 1 for full
 * screen, index 0 for the plain interstitial) and parses it to a Long. It then starts the load
 * timeout and hands a KsScene to loadFullScreenAd or loadInterstitial. Each load callback takes
 * the first ad, attaches an interaction listener that forwards show, click and close events to
 * listener, cancels the timeout, reports onLoad, and then shows the ad. Every failure path ends in
 * callLoadFail.
 */
package com.github.ad.kuaishou

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner

import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.InstlAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

class KuaiShouInstlAd(
    activity: ComponentActivity,
    account: AdAccount,
    logger: AdLogger,
) : InstlAd(activity, account, logger) {

    private fun loadInterstitial(scene: KsScene) {
        val loadManager = KsAdSDK.getLoadManager() ?: return
        loadManager.loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
            override fun onError(code: Int, msg: String?) {
                logger.e("KuaiShouInstlAd onError: $code, $msg")
                callLoadFail()
            }

            override fun onRequestResult(adNumber: Int) {
                logger.d("KuaiShouInstlAd onRequestResult：$adNumber")
            }

            override fun onInterstitialAdLoad(adList: List<KsInterstitialAd>?) {
                logger.d("KuaiShouInstlAd onInterstitialAdLoad size: ${adList?.size}")
                // A null list and an empty list are both treated as no fill.
                if (adList.isNullOrEmpty()) {
                    logger.e("KuaiShouInstlAd 没有广告数据")
                    callLoadFail()
                } else {
                    // Only the first ad is used, even if the SDK returns several.
                    val ad = adList[0]
                    val activity: ComponentActivity? = weakActivity.get()
                    // If the activity is gone, the method returns before cancelling the load
                    // timeout, notifying the listener or showing the ad.
                    if (activity == null) return
                    val config = KsVideoPlayConfig.Builder()
                        .videoSoundEnable(false)    // 设定视频播放过程中的声音是否可用
                        .build()
                    // The listener is set before showInterstitialAd, so events raised during
                    // display reach it.
                    ad.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                        override fun onAdClicked() {
                            logger.d("KuaiShouInstlAd onAdClicked")
                            // Clearing the activity reference on click makes any later doShow on
                            // this instance return at its first check.
                            weakActivity.clear()
                            listener?.onClicked(this@KuaiShouInstlAd)
                        }

                        override fun onAdShow() {
                            logger.d("KuaiShouInstlAd onAdShow，ECPM = ${ad.getECPM()}")
                            // true marks a real display, unlike the false passed on the error-code
                            // path in loadFullScreenAd.
                            saveDisplayTime(true)
                            listener?.onShow(this@KuaiShouInstlAd)
                        }

                        override fun onAdClosed() {
                            logger.d("KuaiShouInstlAd onAdClosed")
                            listener?.onClose(this@KuaiShouInstlAd)
                        }

                        override fun onPageDismiss() {
                            logger.d("KuaiShouInstlAd onPageDismiss")
                        }

                        override fun onVideoPlayError(errorCode: Int, extra: Int) {
                            logger.e("KuaiShouInstlAd onVideoPlayError：$errorCode，$extra")
                        }

                        override fun onVideoPlayStart() {
                            logger.d("KuaiShouInstlAd onVideoPlayStart")
                        }

                        override fun onVideoPlayEnd() {
                            logger.d("KuaiShouInstlAd onVideoPlayEnd")
                        }

                        override fun onSkippedAd() {
                            logger.d("KuaiShouInstlAd onSkippedAd")
                        }

                    })
                    // The timeout is cancelled and onLoad is reported before the ad is shown, so
                    // the listener sees onLoad ahead of onShow.
                    cancelLoadTimeoutRunnable()
                    listener?.onLoad(this@KuaiShouInstlAd)
                    ad.showInterstitialAd(activity, config)
                }
            }
        })
    }

    /**
     * The portrait flag drives two settings: doShow uses it for the scene orientation, and here it
     * sets showLandscape(!portrait).
     */
    private fun loadFullScreenAd(scene: KsScene, portrait: Boolean) {
        val loadManager = KsAdSDK.getLoadManager() ?: return
        loadManager.loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                logger.e("KuaiShouInstlAd onError: $code, $msg")
                callLoadFail()
                // 错误码为 40003 时仍保存一次展示时间
                if (code == 40003) {
                    // false is passed here, as opposed to the true passed when an ad actually
                    // starts playing.
                    saveDisplayTime(false)
                }
            }

            // This callback only logs; the ad is taken from onFullScreenVideoAdLoad.
            override fun onFullScreenVideoResult(adList: MutableList<KsFullScreenVideoAd>?) {
                logger.d("KuaiShouInstlAd onRewardVideoResult")
            }

            override fun onFullScreenVideoAdLoad(adList: MutableList<KsFullScreenVideoAd>?) {
                logger.d("KuaiShouInstlAd onFullScreenVideoAdLoad size: ${adList?.size}")
                if (adList.isNullOrEmpty()) {
                    logger.d("KuaiShouInstlAd 没有广告数据")
                    callLoadFail()
                } else {
                    val ad = adList[0]
                    val activity: ComponentActivity? = weakActivity.get()
                    if (activity == null) return
                    // For example, portrait = true gives showLandscape(false), and portrait =
                    // false gives showLandscape(true).
                    val config = KsVideoPlayConfig.Builder()
                        .showLandscape(!portrait)   //设定是否展示横向的全屏视频
                        .videoSoundEnable(true)     // 设定视频播放过程中的声音是否可用
                        .build()
                    // An ad that reports itself as not enabled counts as a load failure, and no
                    // listener is attached to it.
                    if (ad.isAdEnable) {
                        ad.setFullScreenVideoAdInteractionListener(object :
                            KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdClicked() {
                                logger.d("KuaiShouInstlAd onAdClicked")
                                weakActivity.clear()
                                listener?.onClicked(this@KuaiShouInstlAd)
                            }

                            // In this path, close is reported from onPageDismiss; the interstitial
                            // path reports it from onAdClosed, and its onPageDismiss only logs.
                            override fun onPageDismiss() {
                                logger.d("KuaiShouInstlAd onPageDismiss")
                                listener?.onClose(this@KuaiShouInstlAd)
                            }

                            override fun onVideoPlayEnd() {
                                logger.d("KuaiShouInstlAd onVideoPlayEnd")
                            }

                            // For full-screen video, onShow and the display time are tied to the
                            // start of playback.
                            override fun onVideoPlayStart() {
                                logger.d("KuaiShouInstlAd onVideoPlayStart，ECPM = ${ad.getECPM()}")
                                saveDisplayTime(true)
                                listener?.onShow(this@KuaiShouInstlAd)
                            }

                            override fun onVideoPlayError(code: Int, extra: Int) {
                                logger.e("KuaiShouInstlAd onVideoPlayError：$code，$extra")
                            }

                            override fun onSkippedVideo() {
                                logger.d("KuaiShouInstlAd onSkippedVideo")
                            }

                        })
                        cancelLoadTimeoutRunnable()
                        listener?.onLoad(this@KuaiShouInstlAd)
                        ad.showFullScreenVideoAd(activity, config)
                    } else {
                        logger.d("KuaiShouInstlAd 广告不可用")
                        callLoadFail()
                    }
                }
            }
        })
    }

    /**
     * When the owner's lifecycle reaches destroy, the activity reference is dropped through
     * destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    /**
     * Worked cases: with fullScreen true and index 1 = "123", full screen loads slot 123. With
     * fullScreen true, index 1 empty and index 0 = "456", it falls back to interstitial slot 456.
     * With both empty, it fails at once.
     */
    override fun doShow(portrait: Boolean) {
        if (weakActivity.get() == null) return
        var codeId = account.getInstlCodeId(1)
        var tempId = account.getInstlCodeId(0)
        if (!fullScreen || codeId.isNullOrEmpty()) {
            // 非全屏或没有全屏广告位ID时，使用普通插屏广告位ID
            if (tempId.isNullOrEmpty()) {
                // 没有合适的广告位ID
                logger.e("KuaiShouInstlAd 没有合适的广告位ID")
                callLoadFail()
                return
            } else {
                // The fallback writes fullScreen back to false, so later calls on this instance
                // use the interstitial path.
                fullScreen = false
                codeId = tempId
            }
        }
        logger.d("KuaiShouInstlAd 加载广告位：$codeId")
        // A non-numeric ID such as "abc" makes toLong throw, which is reported as a load failure.
        val adId = try {
            codeId.toLong()
        } catch (e: Exception) {
            logger.e("KuaiShouInstlAd 代码位ID错误")
            callLoadFail()
            return
        }
        // The timeout starts only after the ID has been validated, so the early failures above
        // never start it.
        startLoadTimeoutRunnable()
        if (fullScreen) {
            // Portrait maps to orientation 1 and anything else maps to 2.
            val direction = if (portrait) {// 竖屏
                1
            } else {
                2
            }
            val scene = KsScene.Builder(adId)
                .screenOrientation(direction)   // 设定广告的屏幕方向
                .build()
            loadFullScreenAd(scene, portrait)
        } else {
            val scene = KsScene.Builder(adId)
                .build()
            loadInterstitial(scene)
        }
    }

    /**
     * The class keeps no ad reference, so only the activity reference is dropped.
     */
    override fun destroy() {
        weakActivity.clear()
    }
}
