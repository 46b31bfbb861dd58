/*
 * Adapts a Ks SDK rewarded video to the mediation custom loader contract inherited from
 * BaseAdnRewardLoader. load parses the slot id, requests an ad, keeps the first result in
 * rewardAd, reports success (with a clamped eCPM price under client bidding) and forwards playback
 * events to the base callbacks. isReadyCondition and showAd read that stored ad, so they only act
 * after a successful load. receiveBidResult runs later on a pool thread, waits for winnerPrice,
 * then reports either the win with a second price or the loss reason to the SDK.
 */
package com.selledex.adn.ks

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.github.fendarel.ad.GroMoreAdn
import com.selledex.adn.BaseAdnRewardLoader
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason
import k0.ThreadPoolRunner
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * 快手激励视频加载和展示逻辑封装
 */
class KsRewardLoader : BaseAdnRewardLoader() {
    /**
     * Written by the load callback and read by isReadyCondition, showAd and receiveBidResult; it
     * stays null until a non-empty result arrives.
     */
    private var rewardAd: KsRewardVideoAd? = null

    /**
     * Any null link in the chain from gmRewardAd to the config gives a null adn.
     */
    override fun adn(): GroMoreAdn? = gmRewardAd?.provider?.config?.getAdn("ks")

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The check runs on a pool thread while the caller blocks for at most 500 ms.
        val readyFuture = ThreadPoolRunner.runOnThreadPool(Callable {
            if (rewardAd?.isAdEnable == true)
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            else
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        })
        return try {
            // A timeout, an interruption or a failure inside the task all land in the catch and
            // report not ready.
            readyFuture.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The slot id must parse as a Long; for example "12ab" throws, reports failure 9999 and
        // returns before any request is made.
        val kSAdVideoCodeId = try {
            config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(9999, "代码位ID错误")
            return
        }

        //视频播放方向。screenOrientation:1：竖版视频,2：横版视频
        val screenOrientation = if (gmRewardAd?.option?.vertical == false) {
            2
        } else {
            1
        }

        // If getLoadManager returns null, no request is sent and neither the success nor the
        // failure callback fires.
        KsAdSDK.getLoadManager()?.loadRewardVideoAd(
            KsScene.Builder(kSAdVideoCodeId)
                .screenOrientation(screenOrientation)// 视频播放页视频方向
                .build(), object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")
                    callSuperLoadFail(code, msg)
                }

                override fun onRewardVideoAdLoad(adList: List<KsRewardVideoAd>?) {
                    // A null or empty list is reported as failure -2.
                    if (adList.isNullOrEmpty()) {
                        logE("onRewardVideoAdLoad，没有广告数据")
                        callSuperLoadFail(-2, "没有广告数据")
                        return
                    }
                    // Only the first ad is kept, replacing any earlier one.
                    rewardAd = adList[0]
                    logD("onRewardVideoAdLoad，ecpm = ${rewardAd?.ecpm}")

                    if (isClientBidding) {
                        // A null eCPM becomes 0.0 and a negative one is clamped to 0.0; for
                        // example -5 gives 0.0 and 350 gives 350.0. The price is recorded on
                        // gmRewardAd before the same value goes to the success callback.
                        var price = rewardAd?.ecpm?.toDouble() ?: 0.0
                        if (price < 0) {
                            price = 0.0
                        }
                        gmRewardAd?.recordBidding(this@KsRewardLoader, price)
                        callSuperLoadSuccess(price)
                    } else {
                        callSuperLoadSuccess()
                    }

                    // The listener is attached after success has been reported, and each SDK event
                    // maps to one base-class callback.
                    rewardAd?.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdClicked() {
                            logD("onAdClicked")
                            callRewardVideoAdClick()
                        }

                        override fun onPageDismiss() {
                            logD("onPageDismiss")
                            callRewardVideoAdClosed()
                        }

                        override fun onVideoPlayError(code: Int, extra: Int) {
                            logE("onVideoPlayError")
                            callRewardVideoError()
                        }

                        override fun onVideoPlayEnd() {
                            logD("onVideoPlayEnd")
                            callRewardVideoComplete()
                        }

                        override fun onVideoSkipToEnd(time: Long) {
                            logD("onVideoSkipToEnd")
                            callRewardVideoSkippedVideo()
                        }

                        // The show callback fires when playback starts, not when showAd is called.
                        override fun onVideoPlayStart() {
                            logD("onVideoPlayStart")
                            callRewardVideoAdShow()
                        }

                        // The reward item is built from the request's AdSlot rather than from SDK
                        // data; it always verifies, converts the amount to Float and turns a null
                        // name into an empty string.
                        override fun onRewardVerify() {
                            logD("onRewardVerify")
                            callRewardVideoRewardVerify(object : MediationRewardItem {
                                override fun rewardVerify() = true
                                override fun getAmount() = adSlot.rewardAmount.toFloat()
                                override fun getRewardName() = adSlot.rewardName ?: ""
                                override fun getCustomData(): Map<String, Any>? {
                                    return null
                                }
                            })
                        }

                        // Extra-reward and step events are only logged and not forwarded.
                        override fun onExtraRewardVerify(extraRewardType: Int) {
                            logD("onExtraRewardVerify，extraRewardType = $extraRewardType")
                        }

                        override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                            logD("onRewardStepVerify，taskType = $taskType，currentTaskStatus = $currentTaskStatus")
                        }
                    })
                }

                // This result callback is only logged; loading is handled in onRewardVideoAdLoad.
                override fun onRewardVideoResult(list: MutableList<KsRewardVideoAd>?) {
                    logD("onRewardVideoResult")
                }
            })
    }

    /**
     * Showing is posted to the UI thread and does nothing while rewardAd is null. Landscape is
     * used only when vertical is explicitly false, and sound stays on unless muted is true.
     */
    override fun showAd(activity: Activity) {
        ThreadPoolRunner.runOnUiThread {
            rewardAd?.showRewardVideoAd(
                activity, KsVideoPlayConfig.Builder()
                    .showLandscape(gmRewardAd?.option?.vertical == false)
                    .videoSoundEnable(gmRewardAd?.option?.muted != true)
                    .build()
            )
        }
    }

    override fun receiveBidResult(win: Boolean, price: Double, loseReason: Int, extra: MutableMap<String, Any>?) {
        // This runs on a pool thread because the wait below can sleep for up to 30 seconds.
        ThreadPoolRunner.runOnThreadPool {
            // This text is used only in the loss log.
            val debug = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }
            // 最多等待 30 秒，直到获胜价格可用
            val beginTime = System.currentTimeMillis()
            // Polls every 100 ms until winnerPrice turns positive or 30000 ms pass; for example, a
            // price set after 250 ms ends the loop at about the third check.
            while (System.currentTimeMillis() - beginTime < 30 * 1000) {
                if ((winnerPrice ?: 0.0) > 0) {
                    break
                }
                Thread.sleep(100)
            }
            // The bidding callback is removed before either result is reported, whether or not a
            // price arrived.
            gmRewardAd?.removeBiddingCallback(this@KsRewardLoader)
            // If winnerPrice stays null or non-positive, nothing is reported to the SDK.
            if ((winnerPrice ?: 0.0) > 0) {
                if (win) {
                    logD("竞价获胜，价格 = $price")
                    // Sorts the bidding entries by price in descending order. It then picks the
                    // highest one that is neither the winner's network nor equal to the winning
                    // price, to use as the second price. For example, with entries of 50, 80 and
                    // 120 and a win at 120, 80 is chosen.
                    val lossEntry = biddingAdns!!.let {
                        // Sorting a copy leaves biddingAdns unchanged.
                        val list = it.entries.toMutableList()
                        if (list.size > 1) {
                            list.sortByDescending {
                                it.value
                            }
                        }
                        // Prices are compared after truncation to Long, so an entry of 120.9
                        // counts as equal to a win at 120.2 and is skipped.
                        list.find { item ->
                            item.key.adn()?.adnName != winnerAdnName && item.value.toLong() != price.toLong()
                        }
                    }

                    // When no entry qualifies, setBidEcpm is not called at all.
                    if (lossEntry != null) {
                        rewardAd?.setBidEcpm(price.toLong(), lossEntry.value.toLong())
                    }
                } else {
                    logD("竞价失败，获胜者 = $winnerAdnName，获胜者价格 = $winnerPrice，失败原因 = $debug")
                    rewardAd?.reportAdExposureFailed(
                        when (loseReason) {
                            // Lose reasons 1 and 2 are passed to the SDK as codes 2 and 3, and any
                            // other reason as 0.
                            1 -> 2
                            2 -> 3
                            else -> 0
                        },
                        AdExposureFailedReason().apply {
                            // winnerPrice is truncated to Int, for example 120.7 becomes 120, and
                            // winnerAdnName is mapped to the SDK's network names, with unknown
                            // names sent as "other".
                            winnerPrice?.let {
                                this.winEcpm = winnerPrice!!.toInt()
                                this.adnName = when (winnerAdnName) {
                                    "gdt" -> "guangdiantong"
                                    "baidu" -> "baidu"
                                    "pangle" -> "chuanshanjia"
                                    else -> "other"
                                }
                            } ?: run {
                                // When winnerPrice is null, a fixed eCPM of 100 and the name
                                // "chuanshanjia" are sent.
                                this.winEcpm = 100
                                this.adnName = "chuanshanjia"
                            }
                            // adnType is set to 2 on both branches.
                            this.adnType = 2
                        })
                }
            }
        }
    }
}
