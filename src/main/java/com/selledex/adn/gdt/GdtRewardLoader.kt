/*
 * Loads and shows a rewarded video through the SDK's RewardVideoAD for the mediation layer,
 * forwarding every listener callback except onADExpose to the matching base-class call. load must
 * run first, because it stores the ad in rewardAd, and isReadyCondition, receiveBidResult and
 * showAd read that field and skip their work while it is null. Server bidding passes adm at
 * construction and sets the bid eCPM before showing; client bidding reports the clamped eCPM as
 * the load price.
 */
package com.selledex.adn.gdt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnRewardLoader
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import k0.ThreadPoolRunner
import java.util.concurrent.TimeUnit

class GdtRewardLoader : BaseAdnRewardLoader() {

    private var rewardAd: RewardVideoAD? = null

    override fun adn(): GroMoreAdn? = gmRewardAd?.provider?.config?.getAdn("gdt")

    /**
     * Checks validity on a pool thread and waits at most 500 ms; a timeout or any exception prints
     * the stack trace and yields AD_IS_NOT_READY.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val future = ThreadPoolRunner.runOnThreadPool {
            if (rewardAd?.isValid == true) {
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
        val context = context
        // Only an Activity is accepted; any other context fails the load at once with code 40000,
        // and no ad is created.
        if (context is Activity) {
            val listener = object : RewardVideoADListener {
                override fun onADClick() {
                    logD("onADClick")
                    callRewardVideoAdClick()
                }

                override fun onADClose() {
                    logD("onADClose")
                    callRewardVideoAdClosed()
                }

                override fun onADExpose() {
                    logD("onADExpose")
                }

                override fun onADLoad() {
                    logD("onADReceive，ecpm = ${rewardAd?.ecpm}")
                    if (isClientBidding) {
                        // Negative eCPM is clamped to zero, so -1 reports 0.0 while 350 reports
                        // 350.0; the same price is recorded for bidding and passed to the load
                        // success.
                        val price = if (rewardAd!!.ecpm < 0) 0.0 else rewardAd!!.ecpm.toDouble()
                        gmRewardAd?.recordBidding(this@GdtRewardLoader, price)
                        callSuperLoadSuccess(price)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onADShow() {
                    logD("onADShow")
                    callRewardVideoAdShow()
                }

                override fun onError(adError: AdError?) {
                    logE("onError，code = ${adError?.errorCode}，msg = ${adError?.errorMsg}")
                    // A null error still fails the load, with code 40000 and a fixed default
                    // message.
                    val code = adError?.errorCode ?: 40000
                    val msg = adError?.errorMsg ?: "没有广告返回"
                    callSuperLoadFail(code, msg)
                }

                override fun onReward(map: MutableMap<String, Any>?) {
                    logD("onReward")
                    // Pairs the slot's reward name and amount with the map the SDK hands to this
                    // callback.
                    callRewardVideoRewardVerify(GdtRewardItem(adSlot, map))
                }

                override fun onVideoCached() {
                    logD("onVideoCached")
                    callAdVideoCache()
                }

                override fun onVideoComplete() {
                    logD("onVideoComplete")
                    callRewardVideoComplete()
                }
            }
            // The fourth argument is the negated mute option; server bidding also passes adm, and
            // the other modes construct without it.
            rewardAd = if (isServerBidding) {
                RewardVideoAD(
                    context, config.adnNetworkSlotId, listener,
                    !gmRewardAd!!.option.muted, adm
                )
            } else {
                RewardVideoAD(
                    context, config.adnNetworkSlotId, listener,
                    !gmRewardAd!!.option.muted
                )
            }
            rewardAd?.loadAD()
        } else {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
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
                // Runs on a pool thread since a loss polls every 100 ms until winnerPrice is above
                // zero or 30 s pass; a null or zero price waits the full 30 s.
                while (true) {
                    if (System.currentTimeMillis() - startTime >= 30000) {
                        break
                    }
                    // 等待获取获胜者价格
                    if ((winnerPrice ?: 0.0) > 0.0) {
                        break
                    }
                    Thread.sleep(100)
                }
                gmRewardAd?.removeBiddingCallback(this) // 移除回调
                val map = mutableMapOf<String, Any>()
                map["lossReason"] = lossReason
                map["adnId"] = 2
                // winPrice is sent only when winnerPrice is non-null and is truncated, so 123.9
                // becomes 123; after a timeout it may be 0 or absent.
                winnerPrice?.let {
                    map["winPrice"] = it.toInt() // 获胜者价格
                }
                logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = $winnerPrice，失败原因 = $lossReasonDesc")
                rewardAd?.sendLossNotification(map)
            } else {
                logD("竞价获胜，价格 = $price")
                rewardAd?.sendWinNotification(mapOf("expectCostPrice" to price))
            }
        }
    }

    override fun showAd(activity: Activity) {
        // Showing runs on the UI thread, and nothing happens if load never created an ad; under
        // server bidding the ad's own eCPM is set as the bid before showing.
        ThreadPoolRunner.runOnUiThread {
            rewardAd?.let {
                if (isServerBidding) {
                    it.setBidECPM(it.ecpm)
                }
                it.showAD(activity)
            }
        }
    }

}
