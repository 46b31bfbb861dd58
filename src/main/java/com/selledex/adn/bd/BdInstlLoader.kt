/*
 * Adapts an ExpressInterstitialAd from the Baidu SDK into a custom interstitial loader for GroMore
 * mediation, holding the single SDK ad object in instlAd. load builds that ad and wires its
 * listener, whose callbacks report load, click, exposure and close events through the base-class
 * call* methods. The readiness check, showAd, onDestroy and bid feedback all act on that same
 * instlAd, so it must be loaded first. In client bidding, the loader registers itself with
 * gmInstlAd on load, and receiveBidResult later removes it and reports the auction outcome back to
 * the SDK.
 */
package com.selledex.adn.bd

import android.app.Activity
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnInstlLoader
import k0.ThreadPoolRunner
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class BdInstlLoader: BaseAdnInstlLoader() {

    /**
     * Null until load runs, and replaced on each load; every later call uses the safe-call
     * operator, so calls made before load do nothing.
     */
    private var instlAd: ExpressInterstitialAd? = null

    override fun adn(): GroMoreAdn? {
        // Yields null whenever gmInstlAd, its provider or the config is missing, or no "baidu"
        // entry exists.
        return gmInstlAd?.provider?.config?.getAdn("baidu")
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {

        // The SDK ad is built from an Activity, so any other context fails at once with -9999 and
        // no ad object is created.
        if (context !is Activity) {
            callSuperLoadFail(-9999, "context is not activity")
            return
        }

        val mContext = context as Activity

        instlAd = ExpressInterstitialAd(mContext, config.adnNetworkSlotId)
        instlAd?.setLoadListener(object : ExpressInterstitialListener {
            override fun onAdCacheSuccess() {
                logD("onAdCacheSuccess")
            }

            override fun onAdCacheFailed() {
                logD("onAdCacheFailed")
            }

            override fun onAdClick() {
                logD("onAdClick")
                callInterstitialAdClick()
            }

            @Deprecated("Deprecated")
            override fun onVideoDownloadFailed() {
                logD("onVideoDownloadFailed")
            }

            override fun onAdClose() {
                logD("onAdClose")
                callInterstitialClosed()
            }

            @Deprecated("Deprecated")
            override fun onVideoDownloadSuccess() {
                // 视频加载成功
                logD("onVideoDownloadSuccess")
            }

            override fun onADLoaded() {
                logD("onADLoaded")
                // The bid price comes from the SDK's ecpmLevel string: "350" becomes 350.0, while
                // a null, unparsable or negative value becomes 0.0. The loader is added to
                // gmInstlAd's bid list before success is reported.
                if (isClientBidding) {
                    val price = try {
                        instlAd?.ecpmLevel?.toDouble() ?: 0.0
                    } catch (_: Throwable) {
                        0.0
                    }

                    val bidPrice = if (price < 0) 0.0 else price
                    gmInstlAd?.addBidAd(this@BdInstlLoader, bidPrice)
                    callSuperLoadSuccess(bidPrice)
                } else {
                    callSuperLoadSuccess()
                }
            }

            override fun onAdFailed(code: Int, msg: String?) {
                logE("onAdFailed，code = $code，msg = $msg")
                callSuperLoadFail(code, msg ?: "加载失败")
            }

            override fun onNoAd(code: Int, msg: String?) {
                logE("onNoAd，code = $code，msg = $msg")
                callSuperLoadFail(code, msg ?: "没有广告返回")
            }

            override fun onLpClosed() {
                logD("onLpClosed")
            }

            override fun onADExposureFailed() {
                logE("onADExposureFailed")
            }

            override fun onADExposed() {
                logD("onADExposed")
                callInterstitialShow()
            }
        })
        instlAd?.load()
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The SDK's isReady is read on a pool thread and waited for at most 500 ms; a timeout or
        // any exception counts as not ready.
        val future = ThreadPoolRunner.runOnThreadPool {
            return@runOnThreadPool if(instlAd?.isReady == true) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun showAd(activity: Activity) {
        // The SDK show call is posted to the UI thread, whatever thread called showAd.
        ThreadPoolRunner.runOnUiThread {
            instlAd?.show(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base cleanup runs first, then the SDK object is destroyed asynchronously on the
        // pool.
        ThreadPoolRunner.runOnThreadPool {
            instlAd?.destroy()
        }
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extras: Map<String, Any>?
    ) {
        ThreadPoolRunner.runOnThreadPool {
            // This label is used only in the loss log line.
            val lReason = when(loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }
            val map = mutableMapOf<String, Any>()

            // 等待竞胜价格，最多 30 秒
            val startTime = System.currentTimeMillis()
            // Polls every 100 ms, for up to 30 s, until the inherited this.winnerPrice becomes
            // positive. That property is distinct from the winnerPrice parameter.
            while (true) {
                if (System.currentTimeMillis() - startTime >= 30 * 1000) {
                    break
                }

                if ((this.winnerPrice ?: 0.0) > 0) {
                    // 跳出循环
                    break
                }

                Thread.sleep(100)
            }
            // The loader leaves the bid list whether or not a price arrived.
            gmInstlAd?.removeBidAd(this)

            // If no positive price arrived within the wait, no win or loss feedback is sent to the
            // SDK.
            if ((this.winnerPrice ?: 0.0) > 0) {
                val vertical = gmInstlAd?.option?.vertical ?: false
                map["ad_t"] = if (vertical) 4 else 3
                map["ad_time"] = System.currentTimeMillis() / 1000    // 上报时间（秒）

                map["bid_t"] = 3
                if (win) {// 竞价成功
                    logD("竞价获胜，价格 = $winnerPrice")
                    // A win reports the winnerPrice parameter truncated to Int, so 123.9 is sent
                    // as 123. A loss reports the inherited property instead.
                    map["ecpm"] = winnerPrice.toInt()
                    map["adn"] = 9
                    instlAd?.biddingSuccess(map) { success, message, _ ->
                        logD("反馈竞价成功回调，result = $success，message = $message")
                    }
                } else {//竞价失败
                    logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = ${this.winnerPrice}，失败原因 = $lReason")

                    var reason = ""
                    when (loseReason) {
                        // Lose reason 1 maps to "203", 2 to "100", and anything else to "900".
                        1 -> reason = "203"
                        2 -> reason = "100"
                        else -> reason = "900"
                    }
                    // The check above guarantees this.winnerPrice is positive here, so the
                    // non-null assertion holds at this point.
                    map["ecpm"] = this.winnerPrice!!.toInt()
                    // A null winner name becomes "", which getAdnCode maps to 10.
                    map["adn"] = getAdnCode(winnerAdnName ?: "")
                    map["reason"] = reason

                    map["is_s"] = 1
                    map["is_c"] =
                        if (Random(10).nextInt() % 3 == 0) 1 else 0
                    instlAd?.biddingFail(map){ success, message, _ ->
                        logD("反馈竞价失败回调，result = $success，message = $message")
                    }
                }

            }
        }
    }

    // 获胜者 adn 名称转换为上报用的编码
    private fun getAdnCode(adn: String): Int {
        // Exact, case-sensitive matches only: "ks" gives 3, "pangle" 1, "gdt" 2, and any other
        // name, including empty, gives 10.
        return if ("ks" == adn) {
            3
        } else if ("pangle" == adn) {
            1
        } else if ("gdt" == adn) {
            2
        } else {
            10
        }
    }

}
