/*
 * Connects the Ks SDK's full-screen video ads to the mediation custom loader. load turns the
 * numeric slot ID and orientation into a scene and keeps the first returned ad. It then reports
 * success, with a bid price when client bidding, and routes playback events to the base callbacks.
 * isReadyCondition and showAd use the stored ad, and receiveBidResult waits for a winner price
 * before reporting a win or a loss to the SDK. All of them read fullScreenVideoAd, so until a load
 * succeeds they report not ready or do nothing through safe calls.
 */
package com.selledex.adn.ks

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnFullVideoLoader
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason
import k0.ThreadPoolRunner
import java.util.concurrent.TimeUnit

class KsFullVideoLoader : BaseAdnFullVideoLoader() {
    /**
     * Assigned only in onFullScreenVideoAdLoad; it stays null after a failed load.
     */
    private var fullScreenVideoAd: KsFullScreenVideoAd? = null

    override fun adn(): GroMoreAdn? {
        return gmInstlAd?.provider?.config?.getAdn("ks")
    }

    override fun isReadyCondition(): AdIsReadyStatus {
        // The check runs on the pool while the caller blocks for at most 500 ms, so a timeout or
        // any exception from get yields AD_IS_NOT_READY.
        val future = ThreadPoolRunner.runOnThreadPool {if (fullScreenVideoAd?.isAdEnable == true) AdIsReadyStatus.AD_IS_READY else AdIsReadyStatus.AD_IS_NOT_READY}
        return try { future.get(500, TimeUnit.MILLISECONDS) as AdIsReadyStatus } catch (e: Exception) { e.printStackTrace(); AdIsReadyStatus.AD_IS_NOT_READY }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A slot ID such as "abc" fails toLong, reports load failure -2 and returns from load, so
        // getOrDefault's 0L is reached only on success.
        val position = config.adnNetworkSlotId.runCatching { this.toLong() }.onFailure { logE("代码位ID错误"); callSuperLoadFail(-2, "代码位ID错误"); return }.getOrDefault(0L)
        // 2 when the ad is shown horizontally, 1 otherwise
        val orientation = if(gmInstlAd?.option?.vertical == false) 2 else 1
        val scene = KsScene.Builder(position).screenOrientation(orientation).build()
        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener{
            override fun onError(code: Int, msg: String?) { logE("onError，code = $code，msg = $msg"); callSuperLoadFail(code, msg) }
            // Only logs the count; success or failure is reported by the other two callbacks.
            override fun onFullScreenVideoResult(list: MutableList<KsFullScreenVideoAd>?) { logD("onFullScreenVideoResult，求填充个数 = ${list?.size}") }
            override fun onFullScreenVideoAdLoad(list: MutableList<KsFullScreenVideoAd>?) {
                if (list == null || list.isEmpty()) { logE("没有广告数据"); callSuperLoadFail(-2, "没有广告数据"); return }
                // Only the first ad is kept and any others are dropped.
                val ad = list[0]
                fullScreenVideoAd = ad
                logD("onFullScreenVideoAdLoad，ecpm = ${ad.ecpm}")
                if (isClientBidding){
                    // A negative eCPM is clamped, so -5 becomes 0.0 before it is registered as a
                    // bid and reported with the success.
                    val bidPrice = ad.ecpm.toDouble().run { if(this < 0) 0.0 else this }
                    gmInstlAd?.addBidAd(this@KsFullVideoLoader, bidPrice); callSuperLoadSuccess(bidPrice)
                }
                else callSuperLoadSuccess()
                // Playback events arrive only after success has already been reported.
                ad.setFullScreenVideoAdInteractionListener(object : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener{
                    override fun onAdClicked() { logD("onAdClicked"); callFullVideoAdClick() }
                    override fun onPageDismiss() { logD("onPageDismiss"); callFullVideoAdClosed() }
                    override fun onSkippedVideo() { logD("onSkippedVideo"); callFullVideoSkippedVideo() }
                    override fun onVideoPlayEnd() { logD("onVideoPlayEnd"); callFullVideoComplete() }
                    override fun onVideoPlayError(code: Int, msg: Int) { logE("onVideoPlayError，code = $code，msg = $msg"); callFullVideoError() }
                    override fun onVideoPlayStart() { logD("onVideoPlayStart"); callFullVideoAdShow() }
                })
            }
        })
    }

    override fun receiveBidResult(isWin: Boolean, price: Double, lossReason: Int, extra: MutableMap<String, Any>?) {
        ThreadPoolRunner.runOnThreadPool {
            val reason = when(lossReason){ 1 -> "价格较低(1)"; 2 -> "广告返回超时(2)"; else -> "其他($lossReason)" }
            val startTime = System.currentTimeMillis()
            // wait up to 30 seconds for the winner price to be known
            while (System.currentTimeMillis() - startTime < 30000L){
                // If no positive winner price appears within 30 seconds, the loop ends, the ad
                // still leaves the bid list and nothing is reported to the SDK.
                if ((this.winnerPrice ?: 0.0) <= 0.0) Thread.sleep(100)
                else break
            }
            // Removed whether the bid won, lost or timed out.
            gmInstlAd?.removeBidAd(this)
            if ((this.winnerPrice ?: 0.0) > 0.0){
                if (isWin){
                    logD("竞价获胜，价格 = $price")
                    // Second price is the highest bid from another network whose whole-number value
                    // differs from the winning price; with none, setBidEcpm is skipped.
                    this.biddingAdns!!.entries.sortedByDescending { it.value }.firstOrNull { it.key.adn()?.adnName != winnerAdnName && it.value.toLong() != price.toLong() }?.let {
                        fullScreenVideoAd?.setBidEcpm(price.toLong(), it.value.toLong())
                    }
                }
                else{
                    logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = ${this.winnerPrice}，失败原因 = $reason")
                    val reportBean = AdExposureFailedReason()
                    this.winnerPrice?.let {
                        // Truncated, so 15.9 is reported as 15.
                        reportBean.winEcpm = it.toInt()
                        // Winner names outside the three mapped ones are reported as "other".
                        reportBean.adnName = when(winnerAdnName){ "pangle" -> "chuanshanjia"; "gdt" -> "guangdiantong"; "baidu" -> "baidu"; else -> "other" }
                    } ?: run {
                        reportBean.winEcpm = 100
                        reportBean.adnName = "chuanshanjia"
                    }
                    reportBean.adnType = 2
                    // Loss reason 1 maps to 2 and 2 maps to 3; every other value maps to 0.
                    val gmBidLostType = when(lossReason){ 1 -> 2; 2 -> 3; else -> 0 }
                    fullScreenVideoAd?.reportAdExposureFailed(gmBidLostType, reportBean)
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        ThreadPoolRunner.runOnUiThread {
            // Landscape only when vertical is explicitly false; sound stays on unless muted is
            // true, so a missing option gives portrait with sound.
            val config = KsVideoPlayConfig.Builder().showLandscape(gmInstlAd?.option?.vertical == false).videoSoundEnable(gmInstlAd?.option?.muted != true).build()
            fullScreenVideoAd?.showFullScreenVideoAd(activity, config)
        }
    }
}
