/*
 * Wraps a UnifiedInterstitialAD as an interstitial loader for the base class BaseAdnInstlLoader,
 * whose callSuper… and callInterstitial… helpers receive the outcomes. load builds the ad with a
 * listener, sets video options and starts loading. The listener reports load success or failure
 * and forwards the open, exposure, click, close and leave-application events. showAd,
 * receiveBidResult and onDestroy then act on the same instlAd field, so load must run first.
 * Readiness checks, bid reporting and destruction run on ThreadPoolRunner's pool; showing runs on
 * the UI thread.
 */
package com.selledex.adn.gdt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnInstlLoader
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import k0.ThreadPoolRunner
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class GdtInstlLoader : BaseAdnInstlLoader() {

    /**
     * Set by load and cleared by onDestroy; every other method does nothing, or reports not ready,
     * while it is null.
     */
    private var instlAd: UnifiedInterstitialAD? = null

    override fun adn(): GroMoreAdn? = gmInstlAd?.provider?.config?.getAdn("gdt")

    /**
     * The validity check runs on the pool, and the caller blocks for at most 500 ms. A timeout, an
     * interruption or any other exception from get is logged and reported as AD_IS_NOT_READY
     * rather than thrown.
     */
    override fun isReadyCondition(): AdIsReadyStatus {
        val future = ThreadPoolRunner.runOnThreadPool(Callable {
            if (instlAd != null && instlAd!!.isValid) return@Callable AdIsReadyStatus.AD_IS_READY
            return@Callable AdIsReadyStatus.AD_IS_NOT_READY
        })
        return try {
            future.get(500, TimeUnit.MILLISECONDS) as AdIsReadyStatus
        } catch (e: Exception) {
            e.printStackTrace()
            AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A null context also fails this test, so a missing context is reported as a load failure
        // instead of reaching the `context!!` casts below.
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
            return
        }
        // Both branches attach identical listeners. The server-bidding branch also passes null and
        // the value from getAdm() to the constructor, while the other branch passes only the
        // activity, the slot id and the listener.
        instlAd = if (isServerBidding) {
            UnifiedInterstitialAD(
                context!! as Activity,
                config.adnNetworkSlotId,
                object : UnifiedInterstitialADListener {
                    override fun onADReceive() {
                        logD("onADReceive，ecpm = ${instlAd?.ecpm}")
                        if (isClientBidding) {
                            // A negative eCPM is reported as zero, so -1 becomes 0.0 while 350
                            // becomes 350.0. The same value is registered as a bid with gmInstlAd
                            // and passed to the success callback.
                            var ecpm = if (instlAd!!.ecpm < 0) .0 else instlAd!!.ecpm.toDouble()
                            gmInstlAd?.addBidAd(this@GdtInstlLoader, ecpm)
                            callSuperLoadSuccess(ecpm)
                            return
                        }
                        callSuperLoadSuccess()
                    }

                    override fun onVideoCached() {
                        logD("onVideoCached")
                    }

                    // A null error falls back to code 40000 and the literal message, so the
                    // failure callback always receives non-null values.
                    override fun onNoAD(error: AdError?) {
                        logE("onNoAD，code = ${error?.errorCode}，msg = ${error?.errorMsg}")
                        callSuperLoadFail(error?.errorCode ?: 40000, error?.errorMsg ?: "没有广告返回")
                    }

                    override fun onADOpened() {
                        logD("onADOpened")
                        callInterstitialAdOpened()
                    }

                    override fun onADExposure() {
                        logD("onADExposure")
                        callInterstitialShow()
                    }

                    override fun onADClicked() {
                        logD("onADClicked")
                        callInterstitialAdClick()
                    }

                    override fun onADClosed() {
                        logD("onADClosed")
                        callInterstitialClosed()
                    }

                    override fun onADLeftApplication() {
                        logD("onADLeftApplication")
                        callInterstitialAdLeftApplication()
                    }

                    override fun onRenderSuccess() {
                        logD("onRenderSuccess")
                    }

                    override fun onRenderFail() {
                        logD("onRenderFail")
                    }
                }, null, getAdm()
            )
        } else UnifiedInterstitialAD(
            context!! as Activity,
            config.adnNetworkSlotId,
            object : UnifiedInterstitialADListener {
                override fun onADReceive() {
                    logD("onADReceive，ecpm = ${instlAd?.ecpm}")
                    if (isClientBidding) {
                        // The same clamping to zero applies here as in the server-bidding
                        // listener.
                        var ecpm = if (instlAd!!.ecpm < 0) .0 else instlAd!!.ecpm.toDouble()
                        gmInstlAd?.addBidAd(this@GdtInstlLoader, ecpm)
                        callSuperLoadSuccess(ecpm)
                        return
                    }
                    callSuperLoadSuccess()
                }

                override fun onVideoCached() {
                    logD("onVideoCached")
                }

                override fun onNoAD(error: AdError?) {
                    logE("onNoAD，code = ${error?.errorCode}，msg = ${error?.errorMsg}")
                    callSuperLoadFail(error?.errorCode ?: 40000, error?.errorMsg ?: "没有广告返回")
                }

                override fun onADOpened() {
                    logD("onADOpened")
                    callInterstitialAdOpened()
                }

                override fun onADExposure() {
                    logD("onADExposure")
                    callInterstitialShow()
                }

                override fun onADClicked() {
                    logD("onADClicked")
                    callInterstitialAdClick()
                }

                override fun onADClosed() {
                    logD("onADClosed")
                    callInterstitialClosed()
                }

                override fun onADLeftApplication() {
                    logD("onADLeftApplication")
                    callInterstitialAdLeftApplication()
                }

                override fun onRenderSuccess() {
                    logD("onRenderSuccess")
                }

                override fun onRenderFail() {
                    logD("onRenderFail")
                }
            }
        )

        // The options must be set before either load call below. gmInstlAd!! throws if gmInstlAd
        // is null, and the throw happens before any load starts.
        instlAd?.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(gmInstlAd!!.option.muted)
                .build()
        )
        // showAd reads the same fullScreen flag, so a full-screen load is paired with
        // showFullScreenAD and a normal load with show.
        if (gmInstlAd!!.option.fullScreen) instlAd?.loadFullScreenAD()
        else instlAd?.loadAD()
    }

    override fun showAd(activity: Activity?) {
        ThreadPoolRunner.runOnUiThread {
            instlAd?.run {
                // Under server bidding, the ad's own eCPM is passed back through setBidECPM before
                // it is shown.
                if (isServerBidding) setBidECPM(ecpm)
                if (gmInstlAd!!.option.fullScreen) showFullScreenAD(activity)
                else show(activity)
            }
        }
    }

    override fun receiveBidResult(isWin: Boolean, price: Double, lossReason: Int, extra: Map<String, Any>?) {
        ThreadPoolRunner.runOnThreadPool {
            // The reason text is used only in the log line below, while the raw lossReason code is
            // what goes into lossInfo.
            val reason = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }
            if (!isWin) {
                // Wait up to 30 seconds for the winning price to become known
                System.currentTimeMillis().let {
                    // Polls every 100 ms for up to 30 s and leaves early once winnerPrice is above
                    // zero, with null counted as 0.0. This blocks a pool thread rather than the
                    // caller. After the 30 s the loss is still sent, just without a price.
                    while (System.currentTimeMillis() - it < 30 * 1000) {
                        winnerPrice.run {
                            if ((this ?: 0.0) > .0) return@let
                        }
                        Thread.sleep(100)
                    }
                }
                // The bid is withdrawn from gmInstlAd before the loss notification is sent.
                gmInstlAd?.removeBidAd(this@GdtInstlLoader)
                val lossInfo = mutableMapOf<String, Any>().apply {
                    put("lossReason", lossReason)
                    put("adnId", 2)
                    // The price is left out when winnerPrice is still null, and it is truncated to
                    // an integer, so 12.9 is sent as 12.
                    winnerPrice?.let { put("winPrice", it.toInt()) }
                }
                logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = $winnerPrice，失败原因 = $reason")
                instlAd?.sendLossNotification(lossInfo)
            } else {
                logD("竞价获胜，价格 = $price")
                // The win notification carries the price that was passed in as expectCostPrice.
                instlAd?.sendWinNotification(mapOf(Pair("expectCostPrice", price)))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first, then the ad is destroyed and the field cleared on the pool,
        // so a later showAd finds null and does nothing.
        ThreadPoolRunner.runOnThreadPool {
            instlAd?.destroy()
            instlAd = null
        }
    }
}
