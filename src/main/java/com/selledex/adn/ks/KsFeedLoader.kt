/*
 * Loads a feed ad from the Kuaishou SDK for one mediation slot and hands it to GroMore as a
 * KsFeedExpressAd. load() parses the slot id, starts a timeout, and issues the request. Its
 * callback cancels the timeout, keeps only the first ad, records its eCPM as the bid under client
 * bidding, and reports success or failure. Later, receiveBidResult() waits on a pool thread for
 * the winner's price. It then either sets the bid eCPM on the SDK ad or reports a lost exposure to
 * the SDK.
 */
package com.selledex.adn.ks

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnFeedLoader
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason
import k0.ThreadPoolRunner

class KsFeedLoader : BaseAdnFeedLoader() {

    /**
     * Set from the load callback and read later by receiveBidResult() to report the bidding
     * outcome.
     */
    private var feedAd: KsFeedAd? = null

    private var feedView: View? = null

    override fun adn(): GroMoreAdn? {
        return gmFeedAd?.provider?.config?.getAdn("ks")
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {

        // A slot id that is not numeric fails with code 9999 before the timeout is started, so
        // there is no timer to cancel.
        val codeId = try {
            config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(9999, "代码位ID错误")
            return
        }

        // The timeout is started before the request, and each callback path cancels it first so it
        // cannot fire after a result has arrived.
        startLoadTimeoutRunnable()
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(KsScene.Builder(codeId).adNum(adSlot.adCount).build(), object : KsLoadManager.FeedAdListener {

            override fun onError(code: Int, msg: String?) {
                logE("onError，code = $code，msg = $msg")
                cancelLoadTimeoutRunnable()
                callSuperLoadFail(code, msg)
            }

            override fun onFeedAdLoad(adList: MutableList<KsFeedAd>?) {
                cancelLoadTimeoutRunnable()
                if (adList.isNullOrEmpty()) {
                    logE("没有广告数据")
                    callSuperLoadFail(9999, "没有广告数据")
                    return
                }

                // Even when adCount asks for several ads, only the first one is wrapped and
                // returned.
                val ad = adList[0]
                feedAd = ad

                val context = context
                val adProvider = adProvider
                // The list comes from Java and may hold a null element; a missing context or
                // provider is reported with the same "no ad data" failure.
                if (ad == null || context == null || adProvider == null) {
                    logE("没有广告数据")
                    callSuperLoadFail(9999, "没有广告数据")
                    return
                }

                try {
                    val nativeAdList = mutableListOf<MediationCustomNativeAd>()
                    val nativeAd = KsFeedExpressAd(context, ad, "${javaClass.simpleName}[${this@KsFeedLoader.getCodeId()}]")

                    nativeAdList.add(nativeAd)

                    if (isClientBidding) {
                        // A negative eCPM is treated as no price, so -1 becomes 0.0; the price is
                        // recorded with gmFeedAd and set on the wrapper.
                        val price = if (ad.ecpm < 0) 0.0 else ad.ecpm.toDouble()

                        gmFeedAd?.recordBid(this@KsFeedLoader, price)

                        nativeAd.biddingPrice = price
                    }

                    logD("onFeedAdLoad，ecpm = ${ad.ecpm}")

                    // 通知GroMore
                    callSuperLoadSuccess(nativeAdList)
                } catch (e: Exception) {
                    logE("加载失败：${e.message}")
                    callSuperLoadFail(9999, "加载失败")
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        ThreadPoolRunner.runOnUiThread {
            (feedView?.parent as? ViewGroup)?.removeView(feedView)
        }
    }

    override fun receiveBidResult(isWin: Boolean, bidPrice: Double, loseReason: Int, extra: MutableMap<String, Any>?) {
        ThreadPoolRunner.runOnThreadPool {
            // This description is used only in the loss log message below.
            val loseReasonDesc = when (loseReason) {
                2 -> "广告返回超时(2)"
                1 -> "价格较低(1)"
                else -> "其他($loseReason)"
            }

            // 最多等待30秒，直到获胜者价格可用
            val waitTime = System.currentTimeMillis()
            // Polls every 100 ms for up to 30000 ms, about 300 checks; a null winnerPrice counts
            // as 0, and the loop ends as soon as a positive price appears.
            while (System.currentTimeMillis() - waitTime < 30000 && (winnerPrice ?: 0.0) <= 0) {
                Thread.sleep(100)
            }

            // 移除自己的竞价结果回调
            gmFeedAd?.removeBidCallback(this)
            // 回调竞价结果
            if ((winnerPrice ?: 0.0) > 0) {
                if (isWin) {
                    logD("竞价获胜，价格 = $bidPrice")
                    // Picks the highest bid from an ADN other than the winner whose value differs
                    // from the winning price, as the second price; without one, no bid ecpm is
                    // set.
                    val price = biddingAdns!!.entries.sortedByDescending { it.value }.firstOrNull { it.key.adn()?.adnName != winnerAdnName && it.value.toLong() != bidPrice.toLong() }
                    if (price == null) {
                        return@runOnThreadPool
                    }
                    // Both prices are truncated to whole numbers, so 12.9 is passed as 12.
                    feedAd?.setBidEcpm(bidPrice.toLong(), price.value.toLong())
                } else {
                    logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = $winnerPrice，失败原因 = $loseReasonDesc")
                    val resp = AdExposureFailedReason()
                    // Truncates the winner price to an Int, so 250.7 becomes 250.
                    resp.winEcpm = if (winnerPrice == null) 100 else winnerPrice!!.toInt()
                    resp.adnName = if (winnerPrice == null) {
                        "chuanshanjia"
                    } else {
                        // Winner names outside the three listed map to "other".
                        when (winnerAdnName) {
                            "gdt" -> "guangdiantong"
                            "baidu" -> "baidu"
                            "pangle" -> "chuanshanjia"
                            else -> "other"
                        }
                    }
                    resp.adnType = 2
                    // Translates the mediation loss code into the SDK's reason code: 2 becomes 3,
                    // 1 becomes 2, and any other value becomes 0.
                    val reason = when (loseReason) {
                        2 -> 3
                        1 -> 2
                        else -> 0
                    }
                    feedAd?.reportAdExposureFailed(reason, resp)
                }
            }
        }
    }
}
