/*
 * Loads one express feed ad from the Baidu SDK for a GroMore custom adapter and reports bidding
 * results back to that SDK. load starts a timeout, and each final SDK callback cancels it and
 * reports success or failure to the base loader. On success the first response is wrapped in a
 * BdFeedExpressAd and priced when client bidding is on. It is then wired so that SDK click,
 * exposure, render and dislike events reach the wrapper. receiveBidResult later uses the stored
 * response to send a win or loss notice once the loader's winner price is known.
 */
package com.selledex.adn.bd

import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnFeedLoader
import k0.ThreadPoolRunner
import kotlin.random.Random
import android.view.View

class BdFeedLoader: BaseAdnFeedLoader() {

    /**
     * Kept for bidding feedback in receiveBidResult; it stays null until a load returns data.
     */
    private var response: ExpressResponse? = null
    private var feedExpressAd: BdFeedExpressAd? = null

    /**
     * Looks up the "baidu" entry in the provider config; the result is null if any link in the
     * chain is missing.
     */
    override fun adn(): GroMoreAdn? {
        return gmFeedAd?.provider?.config?.getAdn("baidu")
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val slotID = config.adnNetworkSlotId
        val manager = BaiduNativeManager(context?.applicationContext, slotID)
        // Started before the request, so every failure, no-ad or load callback below must cancel
        // it.
        startLoadTimeoutRunnable()
        val builder = RequestParameters.Builder()
        manager.loadExpressAd(builder.build(), object : BaiduNativeManager.ExpressAdListener {
            override fun onLpClosed() {
                logD("onLpClosed")
            }

            override fun onNativeFail(code: Int, error: String?, response: ExpressResponse?) {
                cancelLoadTimeoutRunnable()
                logE("code = $code，msg = ${error ?: "加载失败"}")
                callSuperLoadFail(code, error ?: "加载失败")
            }

            override fun onNativeLoad(list: List<ExpressResponse>?) {
                cancelLoadTimeoutRunnable()
                if (list.isNullOrEmpty()) {
                    logE("没有广告数据")
                    callSuperLoadFail(-9999, "没有广告数据")
                    return
                }
                // Only the first response is used; any further entries in the list are ignored.
                val response = list[0]
                this@BdFeedLoader.response = response

                // This check runs after the response is stored, so a failure here still leaves
                // response set.
                if (adProvider == null) {
                    callSuperLoadFail(-9999, "没有广告数据")
                    return
                }

                logD("onNativeLoad，ecpm = ${response.ecpmLevel}")

                val ads = mutableListOf<BdFeedExpressAd>()
                val expressAd = BdFeedExpressAd(response)
                feedExpressAd = expressAd
                ads.add(expressAd)

                if (isClientBidding) {
                    // A value that fails to convert becomes 0.0, and negatives are clamped, so 120
                    // gives 120.0 and -5 gives 0.0. The same price goes to both the bid record and
                    // the ad.
                    val ecpm = runCatching { Math.max(0.0, response.ecpmLevel.toDouble()) }.getOrDefault(0.0)
                    gmFeedAd?.recordBid(this@BdFeedLoader, ecpm)
                    expressAd.setBiddingPrice(ecpm)
                }

                // Listeners are attached after success is reported, and each one forwards to the
                // wrapper created above.
                callSuperLoadSuccess(ads)

                response.setInteractionListener(object : ExpressResponse.ExpressInteractionListener {
                    override fun onAdClick() {
                        logD("onAdClick")
                        expressAd.callAdClick()
                    }

                    override fun onAdExposed() {
                        logD("onAdExposed")
                        expressAd.callAdShow()
                    }

                    override fun onAdRenderFail(view: View?, reason: String?, code: Int) {
                        logD("onAdRenderFail，code = $code，reason = $reason")
                        expressAd.callRenderFail(view, code, reason)
                    }

                    override fun onAdRenderSuccess(view: View?, width: Float, height: Float) {
                        logD("onAdRenderSuccess，width = $width，height = $height")
                        expressAd.callRenderSuccess(width, height)
                    }

                    override fun onAdUnionClick() {
                        logD("onAdUnionClick")
                    }
                })
                response.setAdDislikeListener(object : ExpressResponse.ExpressDislikeListener {
                    override fun onDislikeWindowShow() { }
                    override fun onDislikeItemClick(reason: String?) {
                        // The dislike option index is always passed as 0; only the reason text
                        // comes from the SDK.
                        expressAd.callDislikeSelected(0, reason)
                    }
                    override fun onDislikeWindowClose() { }
                })
            }

            override fun onNoAd(code: Int, error: String?, response: ExpressResponse?) {
                cancelLoadTimeoutRunnable()
                logE("code = $code，msg = ${error ?: "没有广告数据"}")
                callSuperLoadFail(code, error ?: "没有广告数据")
            }

            override fun onVideoDownloadFailed() { }
            override fun onVideoDownloadSuccess() { }
        })
    }

    /**
     * Runs on the thread pool because it may poll for up to 30 seconds. The winnerPrice parameter
     * is the price sent on a win. The loader's own winnerPrice property, set elsewhere, is what
     * the loop waits for and what a loss notice reports.
     */
    override fun receiveBidResult(isWin: Boolean, winnerPrice: Double, loseReason: Int, extras: MutableMap<String, Any>?) {
        ThreadPoolRunner.runOnThreadPool {
            val message = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }
            val extraParams = LinkedHashMap<String, Any>()
            // Wait up to 30 seconds for the winning price to be reported
            val start = System.currentTimeMillis()
            // Polls every 100 ms; if no positive price arrives within 30 seconds, no notice is
            // sent at all.
            while (System.currentTimeMillis() - start < 30_000) {
                if ((this@BdFeedLoader.winnerPrice ?: 0.0) > 0) break
                Thread.sleep(100)
            }
            // The bid callback is removed whether or not a price arrived.
            gmFeedAd?.removeBidCallback(this@BdFeedLoader)
            if ((this@BdFeedLoader.winnerPrice ?: 0.0) > 0) {
                extraParams["ad_t"] = 3
                extraParams["ad_time"] = System.currentTimeMillis() / 1000
                extraParams["bid_t"] = 3

                if (isWin == true) {
                    this@BdFeedLoader.logD("竞价获胜，价格 = $winnerPrice")
                    extraParams["ecpm"] = winnerPrice.toInt()
                    extraParams["adn"] = 9
                    response?.biddingSuccess(extraParams) { result, msgCode, _ ->
                        logD("反馈竞价成功回调，result = $result，message = $msgCode")
                    }
                } else {
                    this@BdFeedLoader.logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = ${this@BdFeedLoader.winnerPrice}，失败原因 = $message")
                    // Maps the lose reason to the string code sent to the SDK: 1 gives "203", 2
                    // gives "100" and any other value gives "900".
                    val reason = when (loseReason) {
                        1 -> "203"
                        2 -> "100"
                        else -> "900"
                    }
                    extraParams["ecpm"] = this@BdFeedLoader.winnerPrice!!.toInt()
                    // A missing winner name falls through getAdnCode's default and yields 10.
                    extraParams["adn"] = getAdnCode(this@BdFeedLoader.winnerAdnName ?: "")
                    extraParams["reason"] = reason
                    extraParams["is_s"] = 1
                    extraParams["is_c"] = if (Random(10).nextInt() % 3 == 0) 1 else 0

                    response?.biddingFail(extraParams) { result, msgCode, _ ->
                        this@BdFeedLoader.logD("反馈竞价失败回调，result = $result，message = $msgCode")
                    }
                }
            }
        }
    }

    /**
     * Maps a winning network name to the numeric code sent in loss notices; any name other than
     * the three listed returns 10.
     */
    private fun getAdnCode(adnName: String): Int {
        return when (adnName) {
            "pangle" -> 1
            "gdt" -> 2
            "ks" -> 3
            else -> 10
        }
    }
}
