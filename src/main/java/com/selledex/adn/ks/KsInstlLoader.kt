/*
 * Connects a mediation custom interstitial slot to the KsAdSDK interstitial API. load parses the
 * slot ID, requests ads, keeps the first result in instlAd and reports success or failure to the
 * base loader. With client bidding on, the ad's ecpm is also registered as a bid on gmInstlAd.
 * receiveBidResult then, on a pool thread, waits for a winner price, drops that bid and reports
 * the win or loss to the ad. showAd plays the stored ad on the UI thread, so it needs a successful
 * load first; until then instlAd is null and nothing is shown.
 */
package com.selledex.adn.ks

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.AdnAd
import com.selledex.adn.BaseAdnInstlLoader
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason

import k0.ThreadPoolRunner

class KsInstlLoader : BaseAdnInstlLoader() {

    /**
     * Set only when onInterstitialAdLoad gets a non-empty list; showAd and receiveBidResult both
     * read it.
     */
    private var instlAd: KsInterstitialAd? = null

    override fun adn(): GroMoreAdn? {
        // Looks up this network's entry under the key "ks"; yields null if any link of the chain
        // is null.
        return gmInstlAd?.provider?.config?.getAdn("ks")
    }

    override fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig,
    ) {
        var slotId = -1L
        try {
            // A non-numeric ID such as "abc" throws, which ends the load with code -2 before any
            // request is made.
            slotId = config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(-2, "代码位ID错误")
            return
        }
        // With no option set the ad counts as vertical; vertical gives orientation 1, otherwise 2.
        val vertical = gmInstlAd?.option?.vertical ?: true
        val screenOrientation = if (vertical) 1 else 2
        val loadManager = KsAdSDK.getLoadManager()
        // If getLoadManager returns null, the safe call skips the request and neither success nor
        // failure is reported.
        loadManager?.loadInterstitialAd(
            KsScene
                .Builder(slotId)
                .screenOrientation(screenOrientation)
                .build(),
            object : KsLoadManager.InterstitialAdListener {
                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")
                    callSuperLoadFail(code, msg)
                }

                override fun onRequestResult(adNumber: Int) {
                    logD("onRequestResult，求填充个数 = $adNumber")
                }

                override fun onInterstitialAdLoad(ads: List<KsInterstitialAd>?) {
                    if (ads.isNullOrEmpty()) {
                        logE("没有广告数据")
                        callSuperLoadFail(-2, "没有广告数据")
                        return
                    }
                    // Only the first ad is kept; any further ads in the list are ignored.
                    instlAd = ads[0]
                    logD("onInterstitialAdLoad，ecpm = ${instlAd?.ecpm}")

                    if (isClientBidding) {
                        // A missing ecpm counts as 0 and a negative one is clamped to 0, so ecpm
                        // -5 bids 0.0 and ecpm 120 bids 120.0.
                        var price = (instlAd?.ecpm ?: 0).toDouble()
                        price = if (price < 0) 0.0 else price
                        // Adds this loader to gmInstlAd's bid set before success is reported;
                        // receiveBidResult removes it again.
                        gmInstlAd?.addBidAd(this@KsInstlLoader, price)
                        callSuperLoadSuccess(price)

                    } else {
                        callSuperLoadSuccess()
                    }

                    // Skip, page dismissal and close all report a close, so a single showing can
                    // report more than one close.
                    instlAd?.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                        override fun onAdClosed() {
                            logD("onAdClosed")
                            callInterstitialClosed()
                        }

                        override fun onAdClicked() {
                            logD("onAdClicked")
                            callInterstitialAdClick()
                        }

                        override fun onAdShow() {
                            logD("onAdShow")
                            callInterstitialShow()
                        }

                        override fun onSkippedAd() {
                            logD("onSkippedAd")
                            callInterstitialClosed()
                        }

                        override fun onPageDismiss() {
                            logD("onPageDismiss")
                            callInterstitialClosed()
                        }

                        override fun onVideoPlayError(code: Int, msg: Int) {
                            logE("onVideoPlayError，code = $code，msg = $msg")
                        }

                        override fun onVideoPlayEnd() {
                            logD("onVideoPlayEnd")
                        }

                        override fun onVideoPlayStart() {
                            logD("onVideoPlayStart")
                        }
                    })
                }
            }
        )
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        options: Map<String, Any>?,
    ) {
        // Runs off the calling thread because the loop below can sleep for up to 30 seconds.
        ThreadPoolRunner.runOnThreadPool {
            val loseReasonStr = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }
            // 最多等待 30 秒，直到获胜价格可用
            val startTime = System.currentTimeMillis()
            // Polls every 100 ms, leaving once the stored winnerPrice is positive or after 30000
            // ms, roughly 300 polls.
            while (true) {
                if (System.currentTimeMillis() - startTime >= 30000L) break
                if ((this.winnerPrice ?: 0.0) > 0.0) {
                    break
                }
                Thread.sleep(100)
            }

            // The bid is removed whatever the outcome, even when the wait timed out without a
            // price.
            gmInstlAd?.removeBidAd(this)

            // This check reads the stored property, while the win-branch log and setBidEcpm use
            // the winnerPrice parameter.
            if ((this.winnerPrice ?: 0.0) <= 0.0)
                return@runOnThreadPool // 没有获胜价格，不进行回调

            if (win) {
                logD("竞价获胜，价格 = $winnerPrice")

                // 按价格降序，取第一个非获胜方的报价
                val sortedPrices = biddingAdns!!.entries.toMutableList()
                // A single entry needs no ordering, so sorting is skipped.
                if (sortedPrices.size > 1) {
                    sortedPrices.sortByDescending { it.value }
                }

                // Takes the highest-priced entry whose network differs from the winner and whose
                // whole-number price differs from the winner's. For example, prices 50, 80 and 120
                // with a winner at 120 give 80. If no entry qualifies, setBidEcpm is not called.
                val secondEntry: Map.Entry<AdnAd, Double>? = sortedPrices.firstOrNull {
                    val adnName = it.key.adn()?.adnName
                    adnName != winnerAdnName && it.value.toLong() != winnerPrice.toLong()
                }

                if (secondEntry != null) {
                    // Both prices are truncated to Long, so 120.9 and 80.4 are sent as 120 and 80.
                    instlAd?.setBidEcpm(winnerPrice.toLong(), secondEntry.value.toLong())
                }

            } else {
                logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = ${this.winnerPrice}，失败原因 = $loseReasonStr")
                // loseReason 1 is sent as 2 and 2 as 3; any other reason is sent as 0.
                instlAd?.reportAdExposureFailed(when (loseReason) {
                    1 -> 2
                    2 -> 3
                    else -> 0
                }, AdExposureFailedReason().apply {
                    this.adnType = 2
                    val p = this@KsInstlLoader.winnerPrice

                    if (p != null) {
                        // The stored price is truncated to Int, and the winner's network name is
                        // mapped to a fixed label, with unlisted names becoming "other".
                        this.winEcpm = p.toInt()
                        this.adnName = when (winnerAdnName) {
                            "pangle" -> "chuanshanjia"
                            "gdt" -> "guangdiantong"
                            "baidu" -> "baidu"
                            else -> "other"
                        }

                    } else {
                        this.winEcpm = 100
                        this.adnName = "chuanshanjia"
                    }
                })
            }
        }
    }

    override fun showAd(activity: Activity) {
        // Landscape is used only when the option is explicitly not vertical; sound is on unless
        // muted is true, so with no option the ad plays portrait with sound.
        ThreadPoolRunner.runOnUiThread {
            val config = KsVideoPlayConfig.Builder()
                .showLandscape(gmInstlAd?.option?.vertical?.not() ?: false)
                .videoSoundEnable(gmInstlAd?.option?.muted?.not() ?: true)
                .build()
            instlAd?.showInterstitialAd(activity, config)
        }
    }
}
