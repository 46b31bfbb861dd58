/*
 * Loads and then immediately shows a GroMore rewarded video, and reports the shown ad's winning
 * network and price to registered bidding callbacks. show() picks a reward code for the
 * orientation and requests the ad. When the video is cached, it attaches RewardInteractionListener
 * and displays it. The listener forwards show, click, close, error and reward events to the base
 * class. On show it also logs load and eCPM details and calls every callback in biddingCallbacks
 * with the prices collected by recordBidding. destroy(), also run on lifecycle destroy, releases
 * the mediation manager and clears the callbacks.
 */
package com.selledex.gm

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import android.os.Bundle

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.BaseGroMoreRewardAd
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.RewardAdOption
import com.selledex.adn.AdnAd
import com.selledex.adn.BiddingResultCallback

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import util.AdnNameResolver

class GMRewardAd(
    activity: ComponentActivity,
    val provider: GMAdProvider,
    option: RewardAdOption,
    loadDialog: ILoadingDialog,
    logger: AdLogger,
) : BaseGroMoreRewardAd(activity, provider.media, option, loadDialog, logger) {

    /**
     * Set by both onRewardVideoAdLoad and onRewardVideoCached, and released in destroy().
     */
    private var rewardVideoAd: TTRewardVideoAd? = null
    /**
     * A copy-on-write list lets onAdShow iterate while recordBidding or removeBiddingCallback
     * change it, without a ConcurrentModificationException.
     */
    private val biddingCallbacks = CopyOnWriteArrayList<BiddingResultCallback>()
    /**
     * Holds the latest price per ADN. The whole map is handed to each bidding callback on show.
     */
    private val bidPrices = ConcurrentHashMap<AdnAd, Double>()

    /**
     * 构建加载信息日志
     * @param loadInfoList List<MediationAdLoadInfo> 加载信息
     * @return String 日志
     */
    private fun buildLoadInfoLog(loadInfoList: List<MediationAdLoadInfo>): String {
        val sb = StringBuilder()
        // Each entry already ends in "\n", so the extra "\n" for index > 0 leaves a blank line
        // between entries.
        loadInfoList.forEachIndexed { index, loadInfo ->
            if (index > 0) {
                sb.append("\n")
            }
            // If the config has no adns, find is never called and the else branch prints the raw
            // ADN name. A match prints the configured name followed by the raw id in 【】.
            val loadAdn = provider.config.adns?.find { adn -> adn.adnId == loadInfo.getAdnName() }
            if (loadAdn != null) {
                sb.append("ADN平台：")
                sb.append(loadAdn.adnName)
                sb.append("【")
                sb.append(loadInfo.getAdnName())
                sb.append("】")
                sb.append("\n")
            } else {
                sb.append("ADN平台：")
                sb.append(loadInfo.getAdnName())
                sb.append("\n")
            }
            sb.append("广告位类型：")
            sb.append(loadInfo.getAdType())
            sb.append("\n")
            sb.append("广告位ID：")
            sb.append(loadInfo.getMediationRit())
            sb.append("\n")
            sb.append("错误码：")
            sb.append(loadInfo.getErrCode())
            sb.append("\n")
            sb.append("错误信息：")
            sb.append(loadInfo.getErrMsg())
            sb.append("\n")
        }
        return sb.toString()
    }

    /**
     * 构建ECPM信息日志
     * @param ecpmInfoList List<MediationAdEcpmInfo> ECPM信息
     * @return String 日志
     */
    private fun buildEcpmInfoLog(ecpmInfoList: List<MediationAdEcpmInfo>): String {
        val sb = StringBuilder()
        ecpmInfoList.forEachIndexed { index, ecpmInfo ->
            if (index > 0) {
                sb.append("\n")
            }
            // The matching is done on sdkName.
            val loadAdn = provider.config.adns?.find { adn -> adn.adnId == ecpmInfo.getSdkName() }
            // Only a matched config entry also prints the custom SDK name line.
            if (loadAdn != null) {
                sb.append("ADN平台：")
                sb.append(loadAdn.adnName)
                sb.append("【")
                sb.append(ecpmInfo.getSdkName())
                sb.append("】")
                sb.append("\n")
                sb.append("ADN平台自定义名称：")
                sb.append(ecpmInfo.getCustomSdkName())
                sb.append("\n")
            } else {
                sb.append("ADN平台：")
                sb.append(ecpmInfo.getSdkName())
                sb.append("\n")
            }
            sb.append("广告位类型：")
            sb.append(ecpmInfo.getRitType())
            sb.append("\n")
            sb.append("广告位ID：")
            sb.append(ecpmInfo.getSlotId())
            sb.append("\n")
            sb.append("价格：")
            sb.append(ecpmInfo.getEcpm())
            sb.append("\n")
            sb.append("流量分组ID：")
            sb.append(ecpmInfo.getSegmentId())
            sb.append("\n")
            sb.append("AB实验分组ID：")
            sb.append(ecpmInfo.getAbTestId())
            sb.append("\n")
            sb.append("渠道名称：")
            sb.append(ecpmInfo.getChannel())
            sb.append("\n")
            sb.append("子渠道名称：")
            sb.append(ecpmInfo.getSubChannel())
            sb.append("\n")
            sb.append("场景ID：")
            sb.append(ecpmInfo.getScenarioId())
            sb.append("\n")
        }
        return sb.toString()
    }

    /**
     * Runs the base cleanup first, then releases this ad when the owning lifecycle is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun destroy() {
        if (rewardVideoAd != null) {
            // The mediation manager is destroyed before the reference is dropped, so the SDK can
            // release its resources.
            rewardVideoAd?.mediationManager?.destroy()
        }
        rewardVideoAd = null
        // After this, a later onAdShow has no bidding callbacks to notify.
        biddingCallbacks.clear()
    }

    /**
     * Bridges SDK playback events for one loaded video back to the owning GMRewardAd, using its
     * logger, listener and base-class hooks.
     */
    class RewardInteractionListener(
        private val rewardAd: GMRewardAd,
        private val videoAd: TTRewardVideoAd
    ) : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdShow() {
            rewardAd.logger.d("${rewardAd.logPrefix()} onAdShow")
            // The show event reaches the listener before any of the mediation checks below, so it
            // fires even when they return early.
            rewardAd.listener?.onShow(rewardAd)

            // With no mediation manager there is no logging, no bidding report and no
            // saveDisplayTime call.
            val mediationManager = videoAd.mediationManager ?: return

            val loadInfo = mediationManager.adLoadInfo
            if (loadInfo != null) {
                val loadInfoLog = rewardAd.buildLoadInfoLog(loadInfo)
                rewardAd.logger.d("${rewardAd.logPrefix()} 加载的广告信息：\n${loadInfoLog}\n")
            }
            val ecpmInfo = mediationManager.showEcpm
            if (ecpmInfo != null) {
                val ecpmInfoLog = rewardAd.buildEcpmInfoLog(listOf(ecpmInfo))
                rewardAd.logger.d("${rewardAd.logPrefix()} 展示的广告信息：\n${ecpmInfoLog}")

                // Each callback runs in its own try block. A failure such as `!!` on null adns, a
                // failed price conversion or a throwing callback skips only that callback, and the
                // rest still run.
                rewardAd.biddingCallbacks.forEach { callback ->
                    try {
                        // 获取赢家信息
                        val winAppId = AdnNameResolver.resolveAdnName(
                            rewardAd.provider.config.adns!!,
                            ecpmInfo.sdkName
                        )
                        callback.onBiddingResult(
                            winAppId, ecpmInfo.ecpm.toDouble(),
                            rewardAd.bidPrices
                        )
                    } catch (e: Exception) {
                    }
                }
                // Called only when showEcpm is non-null, after all callbacks have been notified.
                rewardAd.saveDisplayTime()
            }
        }

        override fun onAdVideoBarClick() {
            rewardAd.logger.d("${rewardAd.logPrefix()} onAdVideoBarClick")
            rewardAd.listener?.onClicked(rewardAd)
        }

        override fun onAdClose() {
            rewardAd.logger.d("${rewardAd.logPrefix()} onAdClose")
            // Closing is handled entirely by the base class.
            rewardAd.callAdClosed()
        }

        override fun onVideoComplete() {
            rewardAd.logger.d("${rewardAd.logPrefix()} onVideoComplete")
        }

        override fun onVideoError() {
            rewardAd.logger.e("${rewardAd.logPrefix()} onVideoError")
            rewardAd.callVideoPlayError()
        }

        @Deprecated(
            "Deprecated in Java",
            ReplaceWith("onRewardArrived(isRewardValid,rewardType,extraInfo)")
        )
        /**
         * Both this deprecated callback and onRewardArrived write rewardValid, so whichever the
         * SDK calls last decides the value.
         */
        override fun onRewardVerify(
            isRewardValid: Boolean,
            rewardType: Int,
            rewardName: String?,
            rewardAmount: Int,
            userId: String?
        ) {
            rewardAd.logger.d("${rewardAd.logPrefix()} onRewardVerify，rewardVerify = $isRewardValid")
            rewardAd.rewardValid = isRewardValid
        }

        override fun onRewardArrived(
            isRewardValid: Boolean,
            rewardType: Int,
            extraInfo: Bundle?
        ) {
            rewardAd.logger.d("${rewardAd.logPrefix()} onRewardArrived，isRewardValid = $isRewardValid")
            rewardAd.rewardValid = isRewardValid
        }

        override fun onSkippedVideo() {
            rewardAd.logger.d("${rewardAd.logPrefix()} onSkippedVideo")
        }
    }

    /**
     * Each call does the loading as well: it creates a fresh native loader and a new request, then
     * shows the video once it is cached.
     */
    override fun show() {
        val activity = weakActivity.get()
        if (activity == null) {
            // A missing activity is reported as a load failure before any request is made.
            callLoadFail()
            logger.e("${logPrefix()} activity已销毁")
            return
        }
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val codeType = if (option.vertical) {
            "reward_v"
        } else {
            "reward_l"
        }
        // The code type follows orientation. With an empty or null option.codeId, the first
        // "reward_v" or "reward_l" code is taken. Otherwise the codeId must match too; for
        // example, vertical with codeId "A" needs a "reward_v" code whose codeId is "A".
        val code = media.codes?.find { adCode ->
            adCode.type == codeType &&
                (option.codeId.isNullOrEmpty() || adCode.codeId == option.codeId)
        }
        val codeId = code?.codeId ?: ""
        // Both no matching code and a matching code with an empty id end up here.
        if (codeId.isEmpty()) {
            callLoadFail()
            logger.e("${logPrefix()} 没有可用广告位")
            return
        }
        // Attaches this instance to the mediation slot, keyed by the class simple name, and
        // enables bid notification. Volume is fixed at 0.7.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            // 1 竖屏，2 横屏
            .setOrientation(if (option.vertical) 1 else 2)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(option.muted)
                    .setVolume(0.7F)
                    .setBidNotify(true)
                    .setExtraObject(GMRewardAd::class.java.simpleName, this@GMRewardAd)
                    .build()
            )
            .build()
        // The dialog is dismissed in onRewardVideoAdLoad and again in onRewardVideoCached.
        loadDialog.show()
        logger.d("${logPrefix()} 请求广告，聚合广告位ID = $codeId")
        ttAdNative.loadRewardVideoAd(
            adSlot,
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    logger.e("${logPrefix()} onError，code = $code，msg = $message")
                    callLoadFail()
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    loadDialog.dismiss()
                    logger.d("${logPrefix()} onRewardVideoAdLoad")
                    // onLoad fires as soon as the ad loads. Showing waits for the cached callback
                    // below.
                    rewardVideoAd = ad
                    listener?.onLoad(this@GMRewardAd)
                }

                @Deprecated(
                    "Deprecated",
                    ReplaceWith("onRewardVideoCached(TTRewardVideoAd)")
                )
                // The no-argument overload is left empty because the overload that receives the ad
                // does the work.
                override fun onRewardVideoCached() {
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    logger.d("${logPrefix()} onRewardVideoCached")
                    loadDialog.dismiss()
                    rewardVideoAd = ad
                    val currentActivity = weakActivity.get()
                    // If the activity was destroyed during loading, or the SDK returns no ad, this
                    // is reported as a load failure instead of showing.
                    if (currentActivity == null || ad == null) {
                        callLoadFail()
                    } else {
                        // The interaction listener is set before showRewardVideoAd, so onAdShow
                        // and later events reach this instance.
                        ad.setRewardAdInteractionListener(
                            RewardInteractionListener(
                                rewardAd = this@GMRewardAd,
                                videoAd = ad
                            )
                        )
                        ad.showRewardVideoAd(currentActivity)
                    }
                }
            }
        )
    }

    /**
     * Overwrites any earlier price for the same ADN. The ADN itself is registered as a callback,
     * only once thanks to the contains check.
     */
    fun recordBidding(adn: AdnAd, price: Double) {
        bidPrices[adn] = price
        if (!biddingCallbacks.contains(adn)) {
            biddingCallbacks.add(adn)
        }
    }

    /**
     * Removes only the callback. The ADN's price stays in bidPrices and is still passed to the
     * remaining callbacks.
     */
    fun removeBiddingCallback(adn: AdnAd) {
        biddingCallbacks.remove(adn)
    }

}
