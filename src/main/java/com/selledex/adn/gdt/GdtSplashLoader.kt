/*
 * Loads and shows a splash ad through the SDK's SplashAD for the mediation layer, forwarding
 * clicks, dismissal and exposure to the base splash callbacks. load starts the base timeout
 * runnable, creates splashAd and fetches either the full-screen or the normal variant; onADLoaded
 * or onNoAD then cancels the timeout and reports the outcome. A loaded ad is refused when its
 * request id was already shown or too little validity remains. isReadyCondition, receiveBidResult
 * and showAd all work on the stored splashAd.
 */
package com.selledex.adn.gdt

import android.os.SystemClock
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import cn.wandersnail.commons.util.p0_2
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnSplashLoader
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import k0.ThreadPoolRunner
import java.util.concurrent.TimeUnit

class GdtSplashLoader : BaseAdnSplashLoader() {

    private var splashAd: SplashAD? = null

    /**
     * Full screen means the inherited height equals p0_2.getScreenHeight(); load and showAd each
     * call this, so fetch and show use matching variants only while height stays unchanged.
     */
    private fun isFullScreen() = height == p0_2.getScreenHeight()

    override fun adn(): GroMoreAdn? = gmSplashAd?.provider?.config?.getAdn("gdt")

    /**
     * Checks validity on a pool thread, waiting at most 500 ms; a timeout or exception prints the
     * trace and returns AD_IS_NOT_READY.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val future = ThreadPoolRunner.runOnThreadPool {
            if (splashAd?.isValid == true) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        try {
            val isValid = future.get(500, TimeUnit.MILLISECONDS)
            return isValid as MediationConstant.AdIsReadyStatus
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val listener = object : SplashADListener {
            override fun onADClicked() {
                logD("onADClicked")
                callSplashAdClicked()
            }

            override fun onADDismissed() {
                logD("onADDismissed")
                callSplashAdDismiss()
            }

            override fun onADExposure() {
                logD("onADExposure")
                callSplashAdShow()
            }

            override fun onADLoaded(expireTimestamp: Long) {
                logD("onADLoaded，expireTimestamp = $expireTimestamp，ecpm = ${splashAd!!.ecpm}")
                // The timeout started in load is cancelled on both load outcomes, here and in
                // onNoAD.
                cancelTimeoutRunnable()
                val requestId = splashAd?.extraInfo?.get("request_id")?.toString() ?: ""
                // An ad whose request id AdUtil.isShown reports for "splash" is refused with code
                // -1 instead of being loaded again.
                if (AdUtil.isShown("splash", requestId)) {
                    callSuperLoadFail(-1, "广告重复加载")
                    return
                }
                // Needs strictly more than one second left on the elapsedRealtime clock: expiry
                // 1500 ms ahead succeeds, while 1000 or 800 ms ahead fails as expired.
                if (expireTimestamp - SystemClock.elapsedRealtime() > 1000) {
                    if (isClientBidding) {
                        // Negative eCPM is clamped to zero before it is recorded and reported as
                        // the load price.
                        val price = if (splashAd!!.ecpm < 0) 0.0 else splashAd!!.ecpm.toDouble()
                        gmSplashAd?.recordEcpm(this@GdtSplashLoader, price)
                        callSuperLoadSuccess(price)
                    } else {
                        callSuperLoadSuccess()
                    }
                } else {
                    callSuperLoadFail(40000, "ad has expired")
                }
            }

            override fun onADPresent() {
                logD("onADPresent")
            }

            override fun onADTick(millisUntilFinished: Long) {
                logD("onADTick，millisUntilFinished = $millisUntilFinished")
            }

            override fun onNoAD(adError: AdError?) {
                logE("onNoAD，msg = ${adError?.errorMsg}")
                cancelTimeoutRunnable()
                // A null error fails the load with code -1 and an empty message.
                callSuperLoadFail(adError?.errorCode ?: -1, adError?.errorMsg ?: "")
            }
        }
        // Started before the ad is created and fetched, and cancelled only in onADLoaded and
        // onNoAD.
        startTimeoutRunnable()
        splashAd = if (isServerBidding) {
            // Server bidding passes adm with a fourth argument of 0; the other modes use the
            // three-argument constructor.
            SplashAD(context, config.adnNetworkSlotId, listener, 0, adm)
        } else {
            SplashAD(context, config.adnNetworkSlotId, listener)
        }
        if (isFullScreen()) {
            splashAd!!.fetchFullScreenAdOnly()
        } else {
            splashAd!!.fetchAdOnly()
        }
    }

    override fun receiveBidResult(won: Boolean, price: Double, lossReason: Int, winnerNotifyInfo: MutableMap<String, Any>?) {
        ThreadPoolRunner.runOnThreadPool {
            val lossReasonDesc = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }
            if (!won) {
                val startTime = System.currentTimeMillis()
                while (true) {
                    // Runs on a pool thread since a loss polls every 100 ms until winnerPrice is
                    // above zero or 30 s pass; a null or zero price waits the full time.
                    if (System.currentTimeMillis() - startTime >= 30000) {
                        break
                    }
                    // 等待获取获胜者价格
                    if ((winnerPrice ?: 0.0) > 0.0) {
                        break
                    }
                    Thread.sleep(100)
                }
                gmSplashAd?.removeBiddingCallback(this) // 移除回调
                val map = mutableMapOf<String, Any>()
                map["lossReason"] = lossReason
                map["adnId"] = 2
                // winPrice is added only for a non-null winnerPrice and is truncated, so 88.7 is
                // sent as 88.
                winnerPrice?.let {
                    map["winPrice"] = it.toInt() // 获胜者价格
                }
                logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = $winnerPrice，失败原因 = $lossReasonDesc")
                splashAd?.sendLossNotification(map)
            } else {
                logD("竞价获胜，价格 = $price")
                splashAd?.sendWinNotification(mapOf("expectCostPrice" to price))
            }
        }
    }

    override fun showAd(group: ViewGroup?) {
        // On the UI thread a null group shows nothing; otherwise its existing views are removed
        // first, and server bidding sets the ad's own eCPM as the bid before showing.
        ThreadPoolRunner.runOnUiThread {
            if (group == null) return@runOnUiThread
            group.removeAllViews()
            splashAd?.let {
                if (isServerBidding) {
                    it.setBidECPM(it.ecpm)
                }
                if (isFullScreen()) {
                    it.showFullScreenAd(group)
                } else {
                    it.showAd(group)
                }
            }
        }
    }
}
