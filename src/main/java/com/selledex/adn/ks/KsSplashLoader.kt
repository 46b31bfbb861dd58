/*
 * Loads a splash ad through the KsAdSDK load manager for a GroMore custom network slot and hands
 * the result to the base loader's success and failure callbacks. A successful load stores the ad
 * in splashAd, which the readiness check, bid reporting and display all read afterwards, so load
 * must complete before the others do anything. Under client bidding the ad's ecpm goes both to the
 * load-success callback and to gmSplashAd. Bid outcomes are reported back to the SDK from a pool
 * thread, and showAd attaches the SDK's view to the caller's container on the UI thread.
 */
package com.selledex.adn.ks

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.AdnAd
import com.selledex.adn.BaseAdnSplashLoader
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.model.AdExposureFailedReason
import com.kwad.sdk.api.model.SplashAdExtraData
import java.util.concurrent.TimeUnit
import kotlin.math.max
import k0.ThreadPoolRunner

/**
 * 开屏广告加载器
 */
class KsSplashLoader : BaseAdnSplashLoader() {

    /**
     * Set only when a load returns a non-null ad; until then readiness reports not ready and
     * showAd and the bid reports do nothing.
     */
    private var splashAd: KsSplashScreenAd? = null

    /**
     * Resolves this network's entry under the key "ks"; yields null when the splash ad, provider
     * or config is missing.
     */
    override fun adn(): GroMoreAdn? {
        return gmSplashAd?.provider?.config?.getAdn("ks")
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The check runs on the thread pool and the caller waits for it.
        val future = ThreadPoolRunner.runOnThreadPool {
            if (splashAd != null && splashAd!!.isAdEnable) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        return try {
            // Any exception, including the 500 ms timeout, makes the ad count as not ready.
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val posId: Long
        try {
            // A slot ID that is not a valid long ends the load at once with code -1, before any
            // timeout is started.
            posId = config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(-1, "代码位ID错误")
            return
        }

        val builder = KsScene.Builder(posId)

        // 判断是否允许摇一摇
        val ks = adProvider?.controller?.shakable() == false
        // Only an explicit false disables rotate, shake and slide; a null controller or null
        // result leaves the defaults.
        if (ks) {
            val extraData = SplashAdExtraData()
            extraData.setDisableRotateStatus(true)
            extraData.setDisableShakeStatus(true)
            extraData.setDisableSlideStatus(true)
            builder.setSplashExtraData(extraData)
        }

        // Started before the request; both onError and onSplashScreenAdLoad cancel it.
        startTimeoutRunnable()

        KsAdSDK.getLoadManager()?.loadSplashScreenAd(builder.build(), object : KsLoadManager.SplashScreenAdListener {
            override fun onError(i: Int, s: String?) {
                logE("onError，code = $i，msg = $s")
                cancelTimeoutRunnable()
                callSuperLoadFail(i, s)
            }

            override fun onRequestResult(i: Int) {
                logD("onRequestResult：$i")
            }

            override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                cancelTimeoutRunnable()
                if (ksSplashScreenAd == null) {
                    logD("没有广告数据")
                    callSuperLoadFail(-1, "没有广告数据")
                } else {
                    logD("onSplashScreenAdLoad，ecpm = ${ksSplashScreenAd.ecpm}")
                    splashAd = ksSplashScreenAd
                    if (isClientBidding) {
                        // Negative prices are clamped, so an ecpm of -5 is recorded and reported
                        // as 0.0.
                        val ecpm = max(ksSplashScreenAd.ecpm.toDouble(), 0.0)
                        gmSplashAd?.recordEcpm(this@KsSplashLoader, ecpm)
                        callSuperLoadSuccess(ecpm)
                    } else {
                        callSuperLoadSuccess()
                    }
                }
            }
        })
    }

    /**
     * Runs on a pool thread because it may block for up to 30 seconds waiting for the winner's
     * price.
     */
    override fun receiveBidResult(isWin: Boolean, secondPrice: Double, winnerAdn: Int, options: Map<String, Any?>?) {
        ThreadPoolRunner.runOnThreadPool {
            var resultMsg = ""
            when (winnerAdn) {
                1 -> resultMsg = "价格较低(1)"
                2 -> resultMsg = "广告返回超时(2)"
                else -> resultMsg = "其他($winnerAdn)"
            }

            // 等待获得获胜者的价格，最多 30 秒
            val startTime = System.currentTimeMillis()
            // Polls every 100 ms, about 300 checks, until winnerPrice is positive; if none
            // arrives, nothing is reported to the SDK.
            while (System.currentTimeMillis() - startTime < 1000 * 30) {
                if ((winnerPrice ?: 0.0) > 0) {
                    break
                }
                Thread.sleep(100)
            }

            // Unregistered whether or not a price arrived.
            gmSplashAd?.removeBiddingCallback(this)

            // 判断是否有获胜者的价格
            if ((winnerPrice ?: 0.0) > 0) {
                if (isWin) {
                    logD("竞价获胜，价格 = $secondPrice")
                    // 按价格降序找出另一个竞价方
                    val biddingAds = ArrayList(biddingAdns!!.entries)
                    // Sorting descending makes the first qualifying entry the highest-priced other
                    // bidder, the next one below the winner.
                    biddingAds.sortByDescending { it.value }
                    var secondAd: Map.Entry<AdnAd, Double>? = null
                    for (entry in biddingAds) {
                        // 跳过获胜者以及与获胜价格相同的竞价
                        val adnName = entry.key.adn()?.adnName
                        // Both prices are truncated to whole numbers before comparing. For
                        // example, with bids A=500, B=420 and C=300, winner A and secondPrice
                        // 500.0, A is skipped by name and B is chosen, giving setBidEcpm(500,
                        // 420).
                        if (adnName != winnerAdnName && entry.value.toLong() != secondPrice.toLong()) {
                            secondAd = entry
                            break
                        }
                    }
                    // No call is made when every other bidder was skipped.
                    if (secondAd != null && splashAd != null) {
                        splashAd!!.setBidEcpm(secondPrice.toLong(), secondAd.value.toLong())
                    }
                } else {
                    logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = $winnerPrice，失败原因 = $resultMsg")
                    // 上报获胜方的信息与价格
                    val adExposureFailedReason = AdExposureFailedReason()
                    if (winnerPrice != null) {
                        // The price is truncated, so 812.7 is reported as 812.
                        adExposureFailedReason.winEcpm = winnerPrice!!.toInt()
                        // Only the three listed winner names map to their own labels; every other
                        // name is reported as "other".
                        adExposureFailedReason.adnName = when (winnerAdnName) {
                            "pangle" -> "chuanshanjia"
                            "gdt" -> "guangdiantong"
                            "baidu" -> "baidu"
                            else -> "other"
                        }
                    } else {
                        adExposureFailedReason.winEcpm = 100
                        adExposureFailedReason.adnName = "chuanshanjia"
                    }

                    adExposureFailedReason.adnType = 2
                    // Maps winnerAdn 1 to 2, 2 to 3 and any other value to 0.
                    val reportWinCode = when (winnerAdn) {
                        1 -> 2
                        2 -> 3
                        else -> 0
                    }

                    // 上报竞价失败原因
                    if (splashAd != null) {
                        splashAd!!.reportAdExposureFailed(reportWinCode, adExposureFailedReason)
                    }
                }
            }
        }
    }

    override fun showAd(container: ViewGroup?) {
        // View work must happen on the UI thread; nothing is shown if no ad is loaded or the
        // container is null.
        ThreadPoolRunner.runOnUiThread {
            if (splashAd != null && container != null) {
                // Prefers the loader's context and falls back to the container's; the SDK receives
                // the application context.
                val ctx = context ?: container.context
                // The listener forwards click, show start, show end and skip to the base loader's
                // callbacks; show errors and the download-dialog events are only logged.
                val ksSplashView = splashAd!!.getView(ctx?.applicationContext, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                    override fun onAdClicked() {
                        logD("onAdClicked")
                        callSplashAdClicked()
                    }

                    override fun onAdShowEnd() {
                        logD("onAdShowEnd")
                        callSplashAdDismiss()
                    }

                    override fun onAdShowError(i: Int, msg: String) {
                        logE("onAdShowError，code = $i，msg = $msg")
                    }

                    override fun onAdShowStart() {
                        logD("onAdShowStart")
                        callSplashAdShow()
                    }

                    override fun onDownloadTipsDialogCancel() {
                        logD("onDownloadTipsDialogCancel")
                    }

                    override fun onDownloadTipsDialogDismiss() {
                        logD("onDownloadTipsDialogDismiss")
                    }

                    override fun onDownloadTipsDialogShow() {
                        logD("onDownloadTipsDialogShow")
                    }

                    override fun onSkippedAd() {
                        logD("onSkippedAd")
                        callSplashAdSkip()
                    }
                })

                // An Android view can have only one parent, so addView would throw if the view
                // were still attached elsewhere.
                if (ksSplashView.parent is ViewGroup) {
                    (ksSplashView.parent as ViewGroup).removeView(ksSplashView)
                }

                ksSplashView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Clears earlier content so the ad fills the container alone.
                container.removeAllViews()
                container.addView(ksSplashView)
            }
        }
    }
}
