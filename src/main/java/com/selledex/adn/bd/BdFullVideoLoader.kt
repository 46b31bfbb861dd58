/*
 * Wraps a Baidu full-screen video ad as a GroMore custom mediation loader by filling in the hooks
 * of BaseAdnFullVideoLoader. load builds the ad with a listener that forwards each Baidu event to
 * the base class callbacks. On load it reports success with an eCPM under client bidding, or
 * without one otherwise. isReadyCondition checks readiness on a thread pool, showAd posts show to
 * the UI thread, and receiveBidResult reports the bid outcome to Baidu once a winner price is
 * known. All of these share the fullScreenVideoAd field, so they act only after load has created
 * the ad.
 */
package com.selledex.adn.bd

import android.app.Activity
import com.baidu.mobads.sdk.api.FullScreenVideoAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnFullVideoLoader
import k0.ThreadPoolRunner
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * 百度全屏视频广告
 */
class BdFullVideoLoader : BaseAdnFullVideoLoader() {

    /**
     * Null until load runs with an Activity context; the other methods use safe calls on it, so
     * they do nothing while it is null.
     */
    private var fullScreenVideoAd: FullScreenVideoAd? = null

    /**
     * Gives the winning network's numeric code for a lose report; any name not listed, including a
     * null winner name, falls back to 10.
     */
    private fun getAdnCode(adnName: String): Int {
        return when (adnName) {
            "pangle" -> 1
            "gdt" -> 2
            "ks" -> 3
            else -> 10
        }
    }

    override fun adn(): GroMoreAdn? {
        return gmInstlAd?.provider?.config?.getAdn("baidu")
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return try {
            // The check runs off the caller's thread and get waits at most 500 ms. A timeout or
            // any other exception lands in the catch and reports not ready.
            ThreadPoolRunner.runOnThreadPool {
                if (fullScreenVideoAd?.isReady == true) {
                    MediationConstant.AdIsReadyStatus.AD_IS_READY
                } else {
                    MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
                }
            }.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The Baidu ad is built with an Activity, so any other context fails the load at once with
        // code -9999.
        if (context is Activity) {
            fullScreenVideoAd =
                FullScreenVideoAd((context as Activity), config.adnNetworkSlotId, object :
                    FullScreenVideoAd.FullScreenVideoAdListener {
                    override fun onAdShow() {
                        logD("onAdShow")
                        callFullVideoAdShow()
                    }

                    override fun onAdClick() {
                        logD("onAdClick")
                        callFullVideoAdClick()
                    }

                    override fun onAdClose(progress: Float) {
                        logD("onAdClose，播放进度 = $progress")
                        callFullVideoAdClosed()
                    }

                    override fun onVideoDownloadSuccess() {
                        logD("onVideoDownloadSuccess")
                    }

                    override fun onVideoDownloadFailed() {
                        logD("onVideoDownloadFailed")
                        // A failed video download is passed on as a playback error rather than a
                        // load failure.
                        callFullVideoError()
                    }

                    override fun onAdLoaded() {
                        logD("onAdLoaded")
                        if (isClientBidding) {
                            // 客户端竞价：读取ecpm，取不到或为负时回传0
                            var price = 0.0
                            try {
                                // If reading or converting ecpmLevel throws, price stays 0.0; a
                                // negative value such as -1 is clamped to 0.0.
                                price = fullScreenVideoAd!!.ecpmLevel.toDouble()
                                if (price < 0) price = 0.0
                            } catch (ignore: Throwable) {
                            }
                            // Registers this loader as a bid candidate at that price before
                            // reporting success; receiveBidResult removes it again.
                            gmInstlAd?.addBidAd(this@BdFullVideoLoader, price)
                            callSuperLoadSuccess(price)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }

                    override fun playCompletion() {
                        logD("playCompletion")
                        callFullVideoComplete()
                    }

                    override fun onAdSkip(progress: Float) {
                        logD("onAdSkip，播放进度 = $progress")
                        callFullVideoSkippedVideo()
                    }

                    override fun onAdFailed(error: String?) {
                        logE("onAdFailed，msg = $error")
                        // A null error message is replaced with a default text so the failure
                        // always carries a message.
                        callSuperLoadFail(-9999, error ?: "加载失败")
                    }
                })
            // load is called only after the field is assigned, so onAdLoaded can read ecpmLevel
            // through it.
            fullScreenVideoAd?.load()
        } else {
            callSuperLoadFail(-9999, "context is not activity")
        }
    }

    /**
     * All work happens on a pool thread because the wait below can block for up to 30 s.
     */
    override fun receiveBidResult(win: Boolean, price: Double, loseReason: Int, extra: MutableMap<String, Any>?) {
        ThreadPoolRunner.runOnThreadPool {
            val loseReasonStr = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }

            val map = linkedMapOf<String, Any>()
            val startTime = System.currentTimeMillis()
            // 最长等到30秒
            while (System.currentTimeMillis() - startTime < 30000) {
                if ((winnerPrice ?: 0.0) > 0.0) {
                    break
                }
                Thread.sleep(100)
            }
            // The bid candidate is removed whether or not a winner price arrived.
            gmInstlAd?.removeBidAd(this)

            // 仍然没有收到，不回传
            if (!((winnerPrice ?: 0.0) > 0.0)) {
                return@runOnThreadPool
            }

            // These three fields are sent in both the win report and the lose report.
            map["ad_t"] = if (gmInstlAd?.option?.vertical == true) 4 else 3             // 广告类型，竖屏4，否则3
            map["ad_time"] = System.currentTimeMillis() / 1000      // 广告获取时间，单位秒
            map["bid_t"] = 3                                        // 竞价方式，客户端竞价(3)

            if (win) {
                logD("竞价获胜，价格 = $price")
                // The reported price is truncated to an int, so 12.9 is sent as 12.
                map["ecpm"] = price.toInt()         // 广告的ecpm
                map["adn"] = 9                                      // 本渠道固定写9
                fullScreenVideoAd?.biddingSuccess(map) { result, message, data ->
                    logD("反馈竞价成功回调，result = $result，message = $message")
                }
            } else {
                logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = $winnerPrice，失败原因 = $loseReasonStr")
                // loseReason 1 is sent as "203", 2 as "100", and any other value as "900".
                val reasonCode = when (loseReason) {
                    1 -> "203"
                    2 -> "100"
                    else -> "900"
                }

                // The non-null assertion holds because the check above has already returned when
                // winnerPrice was null or not positive.
                map["ecpm"] = winnerPrice!!.toInt()       // 获胜者的ecpm
                map["adn"] = getAdnCode(winnerAdnName ?: "")        // 竞赢渠道码
                map["reason"] = reasonCode                          // 失败原因
                map["is_s"] = 1
                // Random.nextInt can be negative, but the remainder is still 0 for about one value
                // in three.
                map["is_c"] = if ((Random.nextInt() % 3) == 0) 1 else 0  // 约三分之一的请求上报1

                fullScreenVideoAd?.biddingFail(map) { result, message, data ->
                    logD("反馈竞价失败回调，result = $result，message = $message")
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        ThreadPoolRunner.runOnUiThread {
            // show runs on the UI thread, and does nothing if load never created an ad.
            fullScreenVideoAd?.show(activity)
        }
    }
}
