/*
 * Loads a native feed ad and gives mediation a one-item list whose item wraps the returned view.
 * load requires an Activity context; otherwise it fails at once without calling the SDK. On the UI
 * thread it starts the load timeout and builds a NativeAd whose listener cancels that timeout. On
 * success the listener wraps the view in BzFeedExpressAd, attaches the bid price under client
 * bidding, and forwards later show, click and close events to that wrapper. The kept view and ad
 * are later used by onResume and onDestroy.
 */
package com.selledex.adn.bz

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.beizi.fusion.NativeAd
import com.beizi.fusion.NativeAdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnFeedLoader

import k0.ThreadPoolRunner

class BzFeedLoader : BaseAdnFeedLoader() {

    /**
     * Created in load and cleared in onDestroy, so onResume after destroy does nothing.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Kept only so onDestroy can detach the view from whatever parent it was shown in.
     */
    private var adView: View? = null

    override fun adn(): GroMoreAdn? {
        return gmFeedAd?.provider?.config?.getAdn("beizi")
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        if (context is Activity) {
            val target = this
            ThreadPoolRunner.runOnUiThread {
                startLoadTimeoutRunnable()
                // Captured by the listener; it stays null until onAdLoaded, so show, click or
                // close events arriving earlier are dropped by the safe calls.
                var expressAd: BzFeedExpressAd? = null
                nativeAd = NativeAd(
                    context,
                    config.adnNetworkSlotId,
                    object : NativeAdListener {
                        override fun onAdLoaded(p0: View?) {
                            logD("onAdLoaded，ecpm = ${nativeAd?.ecpm}")
                            cancelLoadTimeoutRunnable()
                            // The timer is already cancelled, so a null view ends the load as
                            // failure code 111 rather than by timeout.
                            if (p0 == null) {
                                callSuperLoadFail(111, "view = null")
                                return
                            }
                            adView = p0
                            val list = arrayListOf<BzFeedExpressAd>()
                            expressAd = BzFeedExpressAd(p0)
                            list.add(expressAd!!)
                            if (isClientBidding) {
                                val ecpm = nativeAd!!.ecpm
                                // A negative eCPM is clamped to 0; the price goes to gmFeedAd and
                                // onto the wrapper before success is reported, so mediation
                                // receives the ad with its price.
                                var ecpmVal = ecpm.toDouble()
                                if (ecpmVal < 0) ecpmVal = 0.0

                                gmFeedAd?.recordBid(target, ecpmVal)
                                expressAd!!.setBiddingPrice(ecpmVal)
                            }
                            callSuperLoadSuccess(list)
                        }

                        override fun onAdFailed(p0: Int) {
                            logE("onAdFailed，code = $p0")
                            cancelLoadTimeoutRunnable()
                            // The SDK's numeric error code is passed through unchanged.
                            callSuperLoadFail(p0, "加载失败")
                        }

                        override fun onAdShown() {
                            logD("onAdShown")
                            expressAd?.callAdShow()
                        }

                        override fun onAdClick() {
                            logD("onAdClick")
                            expressAd?.callAdClick()
                        }

                        override fun onAdClosed() {
                            logD("onAdClosed")
                        }

                        // Only the overload that receives a view reports a dislike, with index 0;
                        // the no-argument overload above only logs.
                        override fun onAdClosed(p0: View?) {
                            logD("onAdClosed")
                            expressAd?.callDislikeSelected(0, "onAdClosed")
                        }
                    },
                    5000L,
                    4
                )

                // Width comes from the slot's accepted image width, and the height passed is 0.
                nativeAd?.loadAd(adSlot.imgAcceptedWidth.toFloat(), 0f)
            }
        } else {
            logE("context is not Activity")
            callSuperLoadFail(111, "context is not Activity")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is removed from its parent before the SDK ad is destroyed, and only when that
        // parent is a ViewGroup.
        val parentView = adView?.parent
        if (parentView is ViewGroup && adView != null) {
            parentView.removeView(adView!!)
        }
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onResume() {
        super.onResume()
        nativeAd?.resume()
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerECPM: Double,
        loseReason: Int,
        adnExtra: Map<String, Any>?
    ) {
        // Only logs the outcome; nothing is reported to the SDK, and reasonStr follows the same 1
        // and 2 mapping as the log text.
        ThreadPoolRunner.runOnThreadPool {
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
            if (win) {
                logD("竞价获胜，价格 = $winnerECPM")
            } else {
                logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = $winnerPrice，失败原因 = $reasonStr")
            }
        }
    }
}
