/*
 * Loads and shows Beizi interstitial ads as a custom adapter for GroMore mediation. load builds
 * the InterstitialAd on the UI thread with a BzInstlAdListener, which reports results back through
 * this loader. showAd then displays that same instlAd, and onDestroy releases it. Bid outcomes
 * arrive through receiveBidResult and are only logged.
 */
package com.selledex.adn.bz

import android.app.Activity
import com.beizi.fusion.InterstitialAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnInstlLoader
import k0.ThreadPoolRunner

/**
 *
 * 贝兹 插全屏
 *
 */
class BzInstlLoader : BaseAdnInstlLoader() {

    /**
     * Created in load and cleared in onDestroy, so it is null before loading and after destroy;
     * BzInstlAdListener reads its ecpm.
     */
    internal var instlAd: InterstitialAd? = null

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity context fails at once with code 111, and no SDK object is created.
        if (context is Activity) {
            ThreadPoolRunner.runOnUiThread {
                // Per the inline note, 5000 is the load timeout.
                instlAd = InterstitialAd(context, config.adnNetworkSlotId, BzInstlAdListener(this)
                    , 5000/*超时时间可以根据自身需求定制*/, 0/*可以根据自身需求定制*/)
                instlAd!!.setAdVersion(1)
                instlAd!!.loadAd()
            }
        } else {
            logE("context is not Activity")
            callSuperLoadFail(111, "context is not Activity")
        }
    }

    override fun showAd(activity: Activity) {
        ThreadPoolRunner.runOnUiThread {
            // Does nothing if load never created the ad or it was already destroyed.
            instlAd?.showAd(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field after destroy makes later showAd calls no-ops.
        instlAd?.destroy()
        instlAd = null
    }

    override fun receiveBidResult(isWin: Boolean, winnerPrice: Double, lossReason: Int, extraInfo: Map<String, Any>?) {
        ThreadPoolRunner.runOnThreadPool {
            // Loss code 1 is logged as a lower price and 2 as an ad-return timeout; any other code
            // appears raw, e.g. 7 as 其他(7).
            val reason = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }
            if (isWin) {
                logD("竞价获胜，价格 = $winnerPrice")
            } else {
                // The loss message uses the inherited winnerAdnName and winnerPrice properties,
                // not the winnerPrice parameter.
                logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = ${this.winnerPrice}，失败原因 = $reason")
            }
        }
    }


    override fun adn(): GroMoreAdn? {
        // Returns null if the ad, provider or config is missing along the chain.
        return gmInstlAd?.provider?.config?.getAdn("beizi")
    }

}
