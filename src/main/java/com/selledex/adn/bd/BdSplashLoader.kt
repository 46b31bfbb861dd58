/*
 * Connects a splash ad SDK to the mediation custom loader. load builds the request, starts the
 * base class timeout and creates one SplashAd; its listener cancels that timeout when the result
 * arrives and passes the load result plus show, click, dismiss and skip events to the base class
 * callbacks. Under client bidding the loaded eCPM level becomes a non-negative double that is
 * recorded and sent with load success. After the auction, receiveBidResult waits on the thread
 * pool for a winner price before reporting the win or loss to the SDK. The splashAd field is
 * shared by readiness checks, showing and destroy.
 */
package com.selledex.adn.bd

import android.view.ViewGroup

import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import cn.wandersnail.commons.util.p0_2
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnSplashLoader

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import k0.ThreadPoolRunner

import kotlin.random.Random

class BdSplashLoader : BaseAdnSplashLoader() {

    /**
     * Assigned only in load, so before load every safe-call use of it does nothing and
     * isReadyCondition reports not ready.
     */
    private var splashAd: SplashAd? = null

    /**
     * Gives the "adn" code sent in a loss report; any name other than the three listed, including
     * a null winner name passed as "", maps to 10.
     */
    private fun getAdnCode(adnName: String): Int {
        return when (adnName) {
            "pangle" -> 1
            "gdt" -> 2
            "ks" -> 3
            else -> 10
        }
    }

    public override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val splashAdListener = object : SplashInteractionListener {

            override fun onADLoaded() {
                // Only fires after load has assigned splashAd, which is why the non-null assertion
                // holds here.
                val ecpm = splashAd!!.getECPMLevel()
                logD("onADLoaded，codeId = ${config.adnNetworkSlotId}，ecpm = $ecpm")
                // Both onADLoaded and onAdFailed cancel the timer started in load before they
                // report a result.
                cancelTimeoutRunnable()
                if (isClientBidding) {
                    // The level is parsed defensively: an unparsable value becomes 0.0 and a
                    // negative one is clamped, so "120" gives 120.0 while "-5" or "abc" give 0.0.
                    var ecpmVal = try {
                        ecpm.toDouble()
                    } catch (e: Throwable) {
                        0.0
                    }
                    if (ecpmVal < 0) ecpmVal = 0.0

                    // The price is recorded on gmSplashAd before success is reported, so it is
                    // already stored when the load success callback runs.
                    gmSplashAd?.recordEcpm(this@BdSplashLoader, ecpmVal)
                    callSuperLoadSuccess(ecpmVal)
                } else {
                    callSuperLoadSuccess()
                }
            }

            override fun onAdCacheSuccess() {
                logD("onAdCacheSuccess")
            }

            override fun onAdCacheFailed() {
                logE("onAdCacheFailed")
            }

            override fun onAdPresent() {
                logD("onAdPresent")
                callSplashAdShow()
            }

            override fun onAdClick() {
                logD("onAdClick")
                callSplashAdClicked()
            }

            override fun onAdDismissed() {
                logD("onAdDismissed")
                callSplashAdDismiss()
            }

            override fun onAdSkip() {
                logD("onAdSkip")
                callSplashAdSkip()
            }

            override fun onAdFailed(msg: String) {
                logE("onAdFailed：$msg")
                cancelTimeoutRunnable()
                // The SDK only supplies a message, so every load failure uses the fixed code 9999.
                callSuperLoadFail(9999, msg)
            }

            override fun onAdExposed() {
                logD("onAdExposed")
            }

            override fun onLpClosed() {
                logD("onLpClosed")
            }
        }
        val requestParameters = RequestParameters.Builder()
                .addExtra("timeout", "4200")
                .addExtra("use_dialog_frame", "true")
                .setWidth(p0_2.g())
        // Height is set only when positive; with zero or less the request keeps whatever height
        // the builder defaults to.
        if (height > 0) {
            requestParameters
                .setHeight(height)
        }
        // The timer starts before the ad is created, so it covers the whole request until one of
        // the listener's result callbacks cancels it.
        startTimeoutRunnable()
        splashAd = SplashAd(context, config.adnNetworkSlotId, requestParameters.build(), splashAdListener)
        splashAd?.load()
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first, and the SDK ad is then destroyed off the calling thread.
        ThreadPoolRunner.runOnThreadPool {
            splashAd?.destroy()
        }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // Readiness is read on the thread pool while the caller blocks for at most 500 ms; a
        // timeout or any other exception yields AD_IS_NOT_READY.
        val future = ThreadPoolRunner.runOnThreadPool<MediationConstant.AdIsReadyStatus> {
            if (splashAd?.isReady == true)
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            else
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
        try {
            return future.get(500, TimeUnit.MILLISECONDS)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerECPM: Double,
        loseReason: Int,
        adnExtra: Map<String, Any>?
    ) {
        val target = this
        ThreadPoolRunner.runOnThreadPool {
            // reasonStr is used only in the log; for example loseReason 2 gives the timeout text,
            // 1 gives the low-price text and 5 gives "其他(5)".
            var reasonStr = "其他"
            val loseReasonFail = 2
            val loseReasonECPMLow = 1
            when (loseReason) {
                loseReasonFail -> {
                    reasonStr = "广告返回超时($loseReasonFail)"
                }
                loseReasonECPMLow -> {
                    reasonStr = "价格较低($loseReasonECPMLow)"
                }
                else -> {
                    reasonStr += "($loseReason)"
                }
            }
            val bidResultParams = LinkedHashMap<String, Any>()
            val startMs = System.currentTimeMillis()
            val allowWaitMs = 30 * 1000
            // Wait for the winning price to become available
            while (System.currentTimeMillis() - startMs < allowWaitMs) {
                if ((winnerPrice ?: 0.0) > 0.0) {
                    break
                }
                Thread.sleep(100)
            }
            // The bidding callback is removed whether or not a price arrived.
            gmSplashAd?.removeBiddingCallback(target)
            // If no positive winner price appeared within the wait, neither biddingSuccess nor
            // biddingFail is called.
            if ((winnerPrice ?: 0.0) > 0.0) {
                bidResultParams["ad_t"] = 4
                bidResultParams["ad_time"] = System.currentTimeMillis() / 1000
                bidResultParams["bid_t"] = 3
                if (win) {
                    logD("竞价获胜，价格 = $winnerECPM")
                    // The win report truncates the price to Int, so 123.9 is sent as 123.
                    bidResultParams["ecpm"] = winnerECPM.toInt()
                    bidResultParams["adn"] = 9
                    splashAd?.biddingSuccess(bidResultParams) { result, message, _ ->
                        logD("反馈竞价成功回调，result = $result，message = $message")
                    }
                } else {
                    logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = $winnerPrice，失败原因 = $reasonStr")
                    // This is a separate mapping from reasonStr: 2 sends "100", 1 sends "203", and
                    // any other reason sends "900".
                    val loseReasonCode = when (loseReason) {
                        loseReasonFail -> "100"
                        loseReasonECPMLow -> "203"
                        else -> "900"
                    }
                    // winnerPrice was checked positive just above; it is also truncated, so 88.7
                    // is sent as 88.
                    bidResultParams["ecpm"] = winnerPrice!!.toInt()
                    bidResultParams["adn"] = getAdnCode(winnerAdnName ?: "")
                    bidResultParams["reason"] = loseReasonCode
                    bidResultParams["is_s"] = 1
                    bidResultParams["is_c"] = if (Random(10).nextInt() % 3 == 0) 1 else 0
                    splashAd?.biddingFail(bidResultParams) { result, message, _ ->
                        logD("反馈竞价失败回调，result = $result，message = $message")
                    }
                }
            }
        }
    }

    override fun showAd(adContainer: ViewGroup?) {
        // Runs on the UI thread; a null container does nothing, and the container is emptied first
        // so the splash is its only child.
        ThreadPoolRunner.runOnUiThread {
            if (adContainer == null) {
                return@runOnUiThread
            }
            adContainer.let {
                it.removeAllViews()
                splashAd?.show(adContainer)
            }
        }
    }

    override fun adn(): GroMoreAdn? {
        return gmSplashAd?.provider?.config?.getAdn("baidu")
    }
}
