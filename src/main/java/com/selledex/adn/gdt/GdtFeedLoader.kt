/*
 * Loads a native express feed ad for the mediation layer. load starts a timeout and builds a
 * NativeExpressAD, passing adm when server bidding is on. Its listener either fails the load or
 * wraps the first returned view in a GdtFeedExpressAd and reports success. Later render, exposure,
 * click and close callbacks are forwarded to that wrapper. With client bidding, the ecpm is
 * recorded with gmFeedAd and set as the bid price, and receiveBidResult sends the auction outcome
 * back to the loaded view.
 */
package com.selledex.adn.gdt

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnFeedLoader
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import k0.ThreadPoolRunner

class GdtFeedLoader : BaseAdnFeedLoader() {

    /**
     * Both fields are null until onADLoaded runs. feedAd is set as soon as a non-empty list
     * arrives, even if the load then fails; feedExpressAd is set only on success.
     */
    private var feedExpressAd: GdtFeedExpressAd? = null
    private var feedAd: NativeExpressADView? = null

    override fun adn(): GroMoreAdn? {
        return gmFeedAd?.provider?.config?.getAdn("gdt")
    }

    override fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    ) {

        // The timeout starts before the request, and onADLoaded and onNoAD each cancel it first.
        startLoadTimeoutRunnable()

        val feedAdListener = object : NativeExpressAD.NativeExpressADListener {

            override fun onADLoaded(list: MutableList<NativeExpressADView>?) {

                cancelLoadTimeoutRunnable()

                if (list.isNullOrEmpty()) {
                    logE("没有广告数据")
                    callSuperLoadFail(40000, "没有广告数据")
                    return
                }

                // Only the first view is used, even when adCount asked for more.
                val adView = list[0]
                feedAd = adView

                // A missing request_id becomes empty, which AdUtil never treats as a repeat.
                val reqId = adView.extraInfo?.get("request_id")?.toString() ?: ""
                // A request id already recorded today under "feed" fails the load with 9999. A new
                // id is recorded by this same call.
                if (AdUtil.isShown("feed", reqId)) {
                    logE("重复广告，不展示")
                    callSuperLoadFail(9999, "重复广告，不展示")
                    return
                }

                // The wrapper needs gmFeedAd's container, so a missing provider or gmFeedAd fails
                // the load with 40000.
                if (adProvider == null || gmFeedAd == null) {
                    logE("${if (adProvider == null) "adProvider = null" else ""}，${if (gmFeedAd == null) "gmFeedAd = null" else ""}")
                    callSuperLoadFail(40000, "没有广告数据")
                    return
                }

                logD("onADLoaded，ecpm = ${adView.ecpm}")

                val ads = ArrayList<MediationCustomNativeAd>()
                val ad = GdtFeedExpressAd(adView, gmFeedAd!!.container)
                feedExpressAd = ad
                ads.add(ad)
                if (isClientBidding) {
                    // A negative ecpm is bid as 0.0. For example, -1 becomes 0.0 and 350 becomes
                    // 350.0.
                    val price = if (adView.ecpm >= 0) adView.ecpm.toDouble() else 0.0
                    gmFeedAd?.recordBid(this@GdtFeedLoader, price)
                    ad.setBiddingPrice(price)
                }

                callSuperLoadSuccess(ads)
            }

            override fun onRenderFail(view: NativeExpressADView?) {
                logE("onRenderFail")
                // Render callbacks reach the wrapper only after a successful load; before that,
                // feedExpressAd is null and they are dropped.
                feedExpressAd?.callRenderFail(null, 9999, "GDT渲染失败")
            }

            override fun onRenderSuccess(view: NativeExpressADView?) {
                logD("onRenderSuccess")
                feedExpressAd?.callRenderSuccess(
                    -1.0f,
                    -2.0f
                )
            }

            override fun onADExposure(view: NativeExpressADView?) {
                logD("onADExposure")
                feedExpressAd?.callAdShow()
            }

            override fun onADClicked(view: NativeExpressADView?) {
                logD("onADClicked")
                feedExpressAd?.callAdClick()
            }

            override fun onADClosed(view: NativeExpressADView?) {
                logD("onADClosed")
                feedExpressAd?.callDislikeSelected(-1, "无关闭原因")
            }

            override fun onADLeftApplication(view: NativeExpressADView?) {
                logD("onADLeftApplication")
            }

            override fun onNoAD(error: AdError?) {
                cancelLoadTimeoutRunnable()
                // A null error fails with 40000 and the default message.
                logE("onNoAD，code = ${error?.errorCode}，msg = ${error?.errorMsg ?: "没有广告数据"}")
                callSuperLoadFail(
                    error?.errorCode ?: 40000,
                    error?.errorMsg ?: "没有广告数据"
                )
            }
        }

        // A non-positive accepted width becomes -1. The height is always -2.
        val width = if (adSlot.imgAcceptedWidth > 0) adSlot.imgAcceptedWidth else -1
        val adSize = ADSize(width, -2)

        val feedAD = if (isServerBidding) {
            NativeExpressAD(context, adSize, config.adnNetworkSlotId, feedAdListener, adm)
        } else {
            NativeExpressAD(context, adSize, config.adnNetworkSlotId, feedAdListener)
        }
        feedAD.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build()
        )
        feedAD.loadAD(adSlot.adCount)
    }

    override fun receiveBidResult(
        isWin: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extra: Map<String, Any>?
    ) {
        // This work runs on the pool because the loss path can block for up to 30 s.
        ThreadPoolRunner.runOnThreadPool {
            if (!isWin) {
                // The reason text is used only in the log line below; the raw code is what gets
                // sent.
                val reason = when (loseReason) {
                    1 -> "价格较低(1)"
                    2 -> "广告返回超时(2)"
                    else -> "其他($loseReason)"
                }
                // wait up to 30 s for the winner's price to become known
                val beginTime = System.currentTimeMillis()
                // Polls every 100 ms until the field winnerPrice is positive or 30 s pass. If it
                // stays null, winPrice is left out of the params.
                while (System.currentTimeMillis() - beginTime < 30 * 1000) {
                    if ((this.winnerPrice ?: 0.0) > 0) {
                        break
                    }
                    Thread.sleep(100)
                }
                gmFeedAd?.removeBidCallback(this)
                val params = HashMap<String, Any>()
                params["lossReason"] = loseReason
                params["adnId"] = 2
                this.winnerPrice?.let {
                    // toInt truncates, so 12.9 is sent as 12.
                    params["winPrice"] = it.toInt()
                }
                logD("竞价失败，获胜者 = ${this.winnerAdnName}，获胜者价格 = ${this.winnerPrice}，失败原因 = $reason")
                feedAd?.sendLossNotification(params)
            } else {
                logD("竞价获胜，价格 = $winnerPrice")
                // On a win, the winnerPrice argument, not the field, is sent as the expected cost.
                feedAd?.sendWinNotification(mapOf("expectCostPrice" to winnerPrice))
            }
        }
    }
}
