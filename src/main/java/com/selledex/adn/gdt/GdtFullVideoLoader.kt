/*
 * Adapts an interstitial ad from the network SDK into a full-screen video loader for the mediation
 * layer. load builds one UnifiedInterstitialAD from the slot config, and passes adm only under
 * server bidding. Its two listeners forward show, click, close, cache, complete and error events
 * to the base class. When the ad is received, load reports success, and under client bidding it
 * attaches the ad's ecpm as the price. Readiness checks, bid results and destroy run on a thread
 * pool while showAd runs on the UI thread, so instlAd is shared across threads. showAd does
 * nothing while instlAd is null.
 */
package com.selledex.adn.gdt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnFullVideoLoader
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import java.util.concurrent.TimeUnit
import k0.ThreadPoolRunner

/**
 * 优量汇全屏视频
 */
class GdtFullVideoLoader: BaseAdnFullVideoLoader() {

    /**
     * 优量汇对象
     */
    private var instlAd: UnifiedInterstitialAD? = null

    /**
     * Validity is checked on the thread pool and the result is awaited for at most 500 ms. A
     * timeout or any exception from get keeps the default NOT_READY, so a slow check reports not
     * ready instead of blocking.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val task = ThreadPoolRunner.runOnThreadPool {
            // A null ad and an ad whose isValid is false or null both count as not ready.
            if (instlAd == null || instlAd?.isValid != true) {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            }
        }

        var status = MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY

        try {
            status = task.get(500L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return status
    }

    override fun adn(): GroMoreAdn? {
        // Looks up the "gdt" entry in the provider config, and yields null if gmInstlAd or any
        // link in the chain is null.
        return gmInstlAd?.provider?.config?.getAdn("gdt")
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The SDK constructor needs an Activity, so any other context fails the load at once with
        // code 40000.
        if (context is Activity) {
            val listener = object : UnifiedInterstitialADListener {

                override fun onNoAD(error: AdError?) {
                    logE("onNoAD，code = ${error?.errorCode}，msg = ${error?.errorMsg}")
                    // A null error still fails the load, falling back to code 40000 and a default
                    // message.
                    callSuperLoadFail(error?.errorCode ?: 40000, error?.errorMsg ?: "没有广告返回")
                }

                override fun onADOpened() {
                    logD("onADOpened")
                }

                override fun onADExposure() {
                    logD("onADExposure")
                    callFullVideoAdShow()
                }

                override fun onADClicked() {
                    logD("onADClicked")
                    callFullVideoAdClick()
                }

                override fun onADLeftApplication() {
                    logD("onADLeftApplication")
                }

                override fun onADClosed() {
                    logD("onADClosed")
                    callFullVideoAdClosed()
                }

                override fun onRenderSuccess() {
                    logD("onRenderSuccess")
                }

                override fun onRenderFail() {
                    logE("onRenderFail")
                }

                override fun onADReceive() {
                    logD("onADReceive，ecpm = ${instlAd?.ecpm}")

                    if (isClientBidding) {
                        // A negative ecpm is clamped, so ecpm -1 bids 0.0 while ecpm 150 bids
                        // 150.0. The ad is registered with gmInstlAd before success is reported
                        // with that price.
                        val expectPrice = if (instlAd!!.ecpm < 0) 0.0 else instlAd!!.ecpm.toDouble()

                        gmInstlAd?.addBidAd(this@GdtFullVideoLoader, expectPrice)
                        callSuperLoadSuccess(expectPrice)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onVideoCached() {
                    logD("onVideoCached")
                    callAdVideoCache()
                }
            }

            // Under server bidding the adm payload goes to the five-argument constructor.
            // Otherwise only the slot id and listener are passed.
            instlAd = if (isServerBidding) {
                UnifiedInterstitialAD(context as Activity, config.adnNetworkSlotId, listener, null, adm)
            } else {
                UnifiedInterstitialAD(context as Activity, config.adnNetworkSlotId, listener)
            }

            instlAd?.setMediaListener(object : UnifiedInterstitialMediaListener {

                override fun onVideoInit() {
                    logD("onVideoInit")
                }

                override fun onVideoLoading() {
                    logD("onVideoLoading")
                }

                override fun onVideoReady(duration: Long) {
                    logD("onVideoReady")
                }

                override fun onVideoStart() {
                    logD("onVideoStart")
                }

                override fun onVideoPause() {
                    logD("onVideoPause")
                }

                override fun onVideoComplete() {
                    logD("onVideoComplete")
                    callFullVideoComplete()
                }

                override fun onVideoError(error: AdError?) {
                    logE("onVideoError，code = ${error?.errorCode}，msg = ${error?.errorMsg}")
                    callFullVideoError()
                }

                override fun onVideoPageOpen() {
                    logD("onVideoPageOpen")
                }

                override fun onVideoPageClose() {
                    logD("onVideoPageClose")
                }
            })

            // The muted flag comes from gmInstlAd's option. gmInstlAd must be non-null here or the
            // !! throws.
            instlAd?.setVideoOption(VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(gmInstlAd!!.option.muted)
                .build())

            // The fullScreen option chooses the load call here, and showAd reads the same flag to
            // choose the matching show call.
            if (gmInstlAd!!.option.fullScreen) {
                instlAd?.loadFullScreenAD()
            } else {
                instlAd?.loadAD()
            }
        } else {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
        }
    }

    override fun receiveBidResult(isWin: Boolean, secondHighestPrice: Double, lossNotificationInfo: Int, adnInfo: MutableMap<String, Any>?) {
        // Runs off the caller's thread because the loss branch may sleep for up to 30 seconds.
        ThreadPoolRunner.runOnThreadPool {
            // The reason text is used only in the log, and the raw code is what goes into the loss
            // notification.
            val lossReason = when (lossNotificationInfo) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossNotificationInfo)"
            }

            if (!isWin) {
                // 等待获胜者价格，最多30秒
                val endTime = System.currentTimeMillis()

                // Polls winnerPrice every 100 ms until it is positive or 30 s have passed since
                // entry. A null or zero price waits the full time.
                while (System.currentTimeMillis() - endTime < 30000L) {
                    if ((winnerPrice ?: 0.0) > 0.0) {
                        break
                    }

                    Thread.sleep(100L)
                }

                // The ad is removed from gmInstlAd's bid list before the SDK is notified of the
                // loss.
                gmInstlAd?.removeBidAd(this)

                val infoMap = mutableMapOf<String, Any>()

                infoMap["lossReason"] = lossNotificationInfo
                infoMap["adnId"] = 2

                // winPrice is left out when no winner price arrived, and otherwise truncated to
                // Int, so 12.9 becomes 12.
                winnerPrice?.let {
                    infoMap["winPrice"] = it.toInt()
                }

                logD("竞价失败，获胜者 = ${winnerAdnName}，获胜者价格 = ${winnerPrice}，失败原因 = $lossReason")

                instlAd?.sendLossNotification(infoMap)
            } else {
                logD("竞价获胜，价格 = $secondHighestPrice")

                // On a win, secondHighestPrice is reported to the SDK as expectCostPrice.
                instlAd?.sendWinNotification(mapOf("expectCostPrice" to secondHighestPrice))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Destroy runs on the thread pool after the base cleanup. instlAd is cleared so later
        // showAd or readiness calls see no ad.
        ThreadPoolRunner.runOnThreadPool {
            instlAd?.destroy()
            instlAd = null
        }
    }

    override fun showAd(activity: Activity?) {
        ThreadPoolRunner.runOnUiThread {
            instlAd?.let {
                // Under server bidding the ad's own ecpm is set back as the bid price before it is
                // shown.
                if (isServerBidding) {
                    it.setBidECPM(it.ecpm)
                }

                // gmInstlAd must be non-null here. The flag chooses the same full-screen or plain
                // mode that load used.
                if (gmInstlAd!!.option.fullScreen) {
                    it.showFullScreenAD(activity)
                } else {
                    it.show(activity)
                }
            }
        }
    }
}
