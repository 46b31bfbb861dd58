/*
 * Wraps a Baidu RewardVideoAd as a GroMore custom reward-ad loader. load builds the ad with a
 * listener that passes each Baidu event to the matching base-loader callback, and under client
 * bidding it reports the ad's ecpmLevel as the bid price. isReadyCondition and receiveBidResult do
 * their work on ThreadPoolRunner's pool, and showAd runs on the UI thread. The shared rewardAd
 * field is assigned only in load, so the other methods find nothing to act on until load has run.
 */
package com.selledex.adn.bd

import android.app.Activity
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnRewardLoader
import k0.ThreadPoolRunner
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class BdRewardLoader : BaseAdnRewardLoader() {

    /**
     * Holds the ad built by the latest load call; it is null before that and is read from both
     * pool and UI threads.
     */
    private var rewardAd: RewardVideoAd? = null

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The readiness check runs on a pool thread, and the caller blocks for at most 500 ms
        // waiting for it.
        val future = ThreadPoolRunner.runOnThreadPool {
            if (rewardAd != null && rewardAd!!.isReady) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        // A timeout, an interruption or an error inside the task reports not ready instead of
        // throwing.
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // 检查是否为Activity上下文
        if (context is Activity) {
            val activity = context as Activity
            rewardAd = RewardVideoAd(
                activity,
                config.adnNetworkSlotId,
                object : RewardVideoAd.RewardVideoAdListener {
                    override fun onAdClick() {
                        logD("onAdClick")
                        callRewardVideoAdClick()
                    }

                    override fun onAdClose(playScale: Float) {
                        logD("onAdClose， playScale = $playScale")
                        callRewardVideoAdClosed()
                    }

                    override fun onAdFailed(reason: String?) {
                        logE("onAdFailed，msg = $reason")
                        // A null reason falls back to a fixed message, so the failure callback
                        // always gets text.
                        callSuperLoadFail(-9999, reason ?: "baidu onAdFailed")
                    }

                    override fun onAdLoaded() {
                        logD("onAdLoaded")
                        // Under client bidding the load success carries a price; otherwise it is
                        // signalled with no price.
                        if (isClientBidding) {
                            var price = 0.0
                            // If reading or converting ecpmLevel throws, price stays 0.0, and a
                            // negative result is clamped to 0.0, so -5 gives 0.0 while 1200 stays
                            // 1200.0.
                            runCatching {
                                price = rewardAd!!.ecpmLevel.toDouble()
                                if (price < 0) {
                                    price = 0.0
                                }
                            }

                            // The bid is recorded with the owning reward ad before success is
                            // signalled.
                            gmRewardAd?.recordBidding(this@BdRewardLoader, price)

                            callSuperLoadSuccess(price)
                        } else {
                            callSuperLoadSuccess()
                        }

                    }

                    override fun onAdShow() {
                        logD("onAdShow")
                        callRewardVideoAdShow()
                    }

                    override fun onAdSkip(playScale: Float) {
                        logD("onAdSkip，playScale = $playScale")
                        callRewardVideoSkippedVideo()
                    }

                    override fun onRewardVerify(rewardVerify: Boolean) {
                        logD("onRewardVerify，rewardVerify = $rewardVerify")

                        // The reward item takes its amount and name from the request's AdSlot and
                        // its verify flag from Baidu; a null reward name becomes an empty string.
                        callRewardVideoRewardVerify(object : MediationRewardItem {
                            override fun getAmount(): Float {
                                return adSlot.rewardAmount.toFloat()
                            }

                            override fun getRewardName(): String {
                                return adSlot.rewardName ?: ""
                            }

                            override fun rewardVerify(): Boolean {
                                return rewardVerify
                            }

                            override fun getCustomData(): MutableMap<String, Any>? {
                                return null
                            }

                        })
                    }

                    // A failed video download is reported as a reward video error, not as a load
                    // failure.
                    override fun onVideoDownloadFailed() {
                        logE("onVideoDownloadFailed")
                        callRewardVideoError()
                    }

                    override fun onVideoDownloadSuccess() {
                        logD("onVideoDownloadSuccess")
                    }

                    override fun playCompletion() {
                        logD("playCompletion")
                        callRewardVideoComplete()
                    }
                })

            // 设置用户点击 skip 后，是否显示弹窗
            rewardAd!!.setShowDialogOnSkip(true)
            // Loading is asynchronous; its outcome arrives only through the listener above.
            rewardAd!!.load()
        } else {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
        }
    }


    /**
     * Maps the winning network's name to the number sent in a loss report: "pangle" gives 1, "gdt"
     * gives 2, "ks" gives 3, and any other name, including an empty one, gives 10.
     */
    private fun getAdnCode(name: String): Int {
        return when (name) {
            "pangle" -> {
                1
            }

            "gdt" -> {
                2
            }

            "ks" -> {
                3
            }

            else -> {
                10
            }
        }
    }


    /**
     * Returns the "baidu" entry of the provider config, or null when gmRewardAd, its provider or
     * its config is null.
     */
    override fun adn(): GroMoreAdn? {
        return gmRewardAd?.provider?.config?.getAdn("baidu")
    }

    override fun receiveBidResult(isWin: Boolean, price: Double, reasonCode: Int, options: Map<String, Any>?) {
        // The whole report runs on a pool thread because it may sleep for up to 30 seconds waiting
        // for the winner's price.
        ThreadPoolRunner.runOnThreadPool {
            // This reason text appears only in the loss log.
            val reason: String = when (reasonCode) {
                1 -> {
                    "价格较低(1)"
                }

                2 -> {//广告返回超时
                    "广告返回超时(2)"
                }

                else -> {
                    "其他($reasonCode)"
                }
            }

            val params = LinkedHashMap<String, Any>()

            val startTime = System.currentTimeMillis()
            //等待获胜者价格，最多不超过30s
            while (true) {
                // A null winnerPrice counts as 0.0, so polling repeats every 100 ms until a
                // positive price arrives or 30 seconds pass.
                if ((winnerPrice ?: 0.0) > 0.0) {
                    break
                }

                if (System.currentTimeMillis() - startTime < 30 * 1000) {
                    Thread.sleep(100)
                } else {
                    break
                }
            }

            //移除竞价回调
            gmRewardAd?.removeBiddingCallback(this)

            // The price is read once; if it is still null or not positive after the wait, nothing
            // is reported to Baidu, whether the bid was won or lost.
            val winPrice = winnerPrice
            if (winPrice == null || !(winPrice > 0))
                return@runOnThreadPool

            // A vertical option sends ad_t 4, anything else sends 3.
            val isVideo = gmRewardAd?.option?.vertical == true

            params.put("ad_t", if (isVideo) 4 else 3)
            // The report time is in whole seconds.
            params.put("ad_time", System.currentTimeMillis() / 1000)
            params.put("bid_t", 3)
            val winnerPrice: Double = winPrice

            // A win reports this ad's own price truncated to Int, so 1234.9 is sent as 1234.
            if (isWin) {
                logD("竞价获胜，价格 = $price")
                params.put("ecpm", price.toInt())
                params.put("adn", 9)

                rewardAd?.biddingSuccess(params) { result, message, _ ->
                    logD("反馈竞价成功回调，result = $result，message = $message")
                }

            } else {
                logD("竞价失败，获胜者 = ${winnerAdnName}，获胜者价格 = ${winnerPrice}，失败原因 = $reason")

                // The loss reason maps reasonCode 1 to "203", 2 to "100" and any other value to
                // "900".
                val reasonCode = when (reasonCode) {
                    1 -> {
                        "203"
                    }

                    2 -> {
                        "100"
                    }

                    else -> {
                        "900"
                    }
                }
                // A loss reports the winner's price instead of this ad's price, truncated to Int
                // in the same way.
                params.put("ecpm", winnerPrice.toInt())
                // A null winner name is passed as an empty string and so maps to 10.
                params.put("adn", getAdnCode(winnerAdnName ?: ""))
                params.put("reason", reasonCode)
                params.put("is_s", 1)
                params.put("is_c", if (Random(10).nextInt() % 3 == 0) 1 else 0)

                rewardAd?.biddingFail(params) { result, message, _ ->
                    logD("反馈竞价失败回调，result = $result，message = $message")
                }
            }
        }

    }

    override fun showAd(activity: Activity) {

        // show() is posted to the UI thread; if load never created the ad, the call does nothing.
        ThreadPoolRunner.runOnUiThread { rewardAd?.show() }

    }
}
