/*
 * Loads and shows Beizi splash ads for GroMore mediation. On the UI thread, load builds the
 * SplashAd, starts the base-class timeout, and then requests an ad at the slot's accepted image
 * size. BzSplashAdListener cancels that timeout when the SDK answers. showAd clears the given
 * container and shows the ad in it, and a lost bid reports the ad as not shown.
 */
package com.selledex.adn.bz

import android.app.Activity
import android.view.ViewGroup
import com.beizi.fusion.SplashAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnSplashLoader
import k0.ThreadPoolRunner

/**
 *
 * 贝兹 开屏
 *
 */
class BzSplashLoader : BaseAdnSplashLoader() {

    /**
     * Read by BzSplashAdListener for ecpm, and null until load runs on the UI thread.
     */
    internal var splashAd: SplashAd? = null

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity context fails with code 1002, and no timeout is started.
        if (context is Activity) {
            ThreadPoolRunner.runOnUiThread {
                val po = BzSplashAdListener(this)
                // 3500 is the load timeout, per the inline note.
                splashAd = SplashAd(context!!, null, config.adnNetworkSlotId, po
                    , 3500/*超时时间可以根据自身需求定制*/)
                // 启动超时
                startTimeoutRunnable()
                // Width and height come from the slot's accepted image size.
                splashAd!!.loadAd(adSlot.imgAcceptedWidth, adSlot.imgAcceptedHeight)
            }
        } else {
            callSuperLoadFail(1002, "context not activity")
        }
    }

    override fun showAd(container: ViewGroup?) {
        ThreadPoolRunner.runOnUiThread {
            // A null container shows nothing.
            container?.let {
                // Existing child views are cleared first so the splash is the container's only
                // content.
                it.removeAllViews()
                splashAd?.show(it)
            }
        }
    }

    override fun receiveBidResult(isWin: Boolean, winnerPrice: Double, lossReason: Int, extraInfo: Map<String, Any>?) {
        ThreadPoolRunner.runOnThreadPool {
            val reason = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }
            if (isWin) {
                logD("竞价获胜，价格 = $winnerPrice")
            } else {
                // Tells the SDK that this ad will not be displayed because another bidder won.
                splashAd?.reportNotShow()
                logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = ${this.winnerPrice}，失败原因 = $reason")
            }
        }
    }

    override fun adn(): GroMoreAdn? {
        // Returns null if any link of the gmSplashAd config chain is missing.
        return gmSplashAd?.provider?.config?.getAdn("beizi")
    }

}
