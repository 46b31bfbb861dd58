/*
 * Loads a GroMore full-screen video ad through TTAdSdk and uses it as an interstitial, showing it
 * as soon as it is cached. show() picks a configured ad code from the option's orientation and
 * size, builds an AdSlot and starts the load. Load and display events are forwarded to the base
 * class listener. When the ad is shown, its mediation load and eCPM details are logged, and each
 * registered bidding callback receives the winning ADN name, its eCPM and the prices collected
 * through addBidAd(). destroy(), also run when the lifecycle owner is destroyed, releases the
 * mediation manager and drops the callbacks.
 */
package com.selledex.gm

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.BaseGroMoreInstlAd
import com.github.fendarel.ad.InstlAdOption
import com.selledex.adn.AdnAd
import com.selledex.adn.BiddingResultCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import util.AdnNameResolver
import k0.ThreadPoolRunner

/**
 * The provider supplies both the media config passed to the base class and the ADN list used to
 * turn SDK ADN ids into display names.
 */
class GMInstlAd(
    activity: ComponentActivity,
    val provider: GMAdProvider,
    option: InstlAdOption,
    logger: AdLogger
) : BaseGroMoreInstlAd(activity, provider.media, option, logger) {
    /**
     * Created once per instance from the activity passed in, and reused by every show() call.
     */
    private val adNative = TTAdSdk.getAdManager().createAdNative(activity)
    /**
     * Set by both the load and the cached callback, and cleared in destroy().
     */
    private var videoAd: TTFullScreenVideoAd? = null

    private val bidPrices = ConcurrentHashMap<AdnAd, Double>()                   //收集竞价广告
    /**
     * A CopyOnWriteArrayList, so a callback added or removed while onAdShow iterates does not
     * disturb that iteration.
     */
    private val bidCallbacks = CopyOnWriteArrayList<BiddingResultCallback>()    //竞价结果回调

    // 构建广告信息串
    private fun buildLoadInfoText(loadInfoList: List<MediationAdLoadInfo>): String {
        // Each load info becomes a block of label lines, and blocks are separated by an extra
        // blank line.
        return buildString {
            loadInfoList.forEachIndexed { index, info ->
                if (index > 0) append("\n")
                // If adns is null or no configured ADN has a matching adnId, only the raw SDK name
                // is printed.
                val adn = provider.config.adns?.firstOrNull { it.adnId == info.adnName }
                if (adn != null) {
                    append("ADN平台：").append(adn.adnName).append("【").append(info.adnName).append("】").append("\n")
                } else {
                    append("ADN平台：").append(info.adnName).append("\n")
                }
                append("广告位类型：").append(info.adType).append("\n")
                append("广告位ID：").append(info.mediationRit).append("\n")
                append("错误码：").append(info.errCode).append("\n")
                append("错误信息：").append(info.errMsg).append("\n")
            }
        }
    }
    /**
     * Same layout as buildLoadInfoText, but for eCPM records; the custom SDK name line is added
     * only when the ADN is found in the config.
     */
    private fun buildEcpmInfoText(ecpmList: List<MediationAdEcpmInfo>): String {
        return buildString {
            ecpmList.forEachIndexed { index, ecpm ->
                if (index > 0) append("\n")
                val adn = provider.config.adns?.firstOrNull { it.adnId == ecpm.sdkName }
                if (adn != null) {
                    append("ADN平台：").append(adn.adnName).append("【").append(ecpm.sdkName).append("】").append("\n")
                    append("ADN平台自定义名称：").append(ecpm.customSdkName).append("\n")
                } else {
                    append("ADN平台：").append(ecpm.sdkName).append("\n")
                }
                append("广告位类型：").append(ecpm.ritType).append("\n")
                append("广告位ID：").append(ecpm.slotId).append("\n")
                append("价格：").append(ecpm.ecpm).append("\n")
                append("流量分组ID：").append(ecpm.segmentId).append("\n")
                append("AB实验分组ID：").append(ecpm.abTestId).append("\n")
                append("渠道名称：").append(ecpm.channel).append("\n")
                append("子渠道名称：").append(ecpm.subChannel).append("\n")
                append("场景ID：").append(ecpm.scenarioId).append("\n")
            }
        }
    }

    override fun show() {
        // The type key comes from two flags, e.g. fullScreen = true and vertical = false gives
        // "full_instl_l".
        val adType = if (option.fullScreen) {
            if (option.vertical) {
                "full_instl_v"
            } else {
                "full_instl_l"
            }
        } else {
            if (option.vertical) {
                "half_instl_v"
            } else {
                "half_instl_l"
            }
        }
        // Takes the first code of that type; when option.codeId is set, it must also equal that
        // id.
        val mediaCode = media.codes?.firstOrNull {
            it.type == adType && (option.codeId.isNullOrEmpty() || it.codeId == option.codeId)
        }
        // A missing code or a null codeId skips this block and runs the fallback lambda below
        // instead.
        mediaCode?.codeId?.let { codeId ->
            if (codeId.isEmpty()) {
                listener?.onLoadFail(this)
                logger.e("${logPrefix()} 没有可用广告位")
                return
            }
            // Orientation is 1 for vertical and 2 otherwise; this instance is attached as an extra
            // object keyed by the class's simple name.
            val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(if (option.vertical) 1 else 2)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(option.muted) //静音
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .setExtraObject(GMInstlAd::class.java.simpleName, this)
                        .build()
                )
                .build()
            logger.d("${logPrefix()} 请求广告，聚合广告位ID = $codeId")
            // Only one of onError or the cached path leads on to display; an error reports a load
            // failure through callLoadFail().
            adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(errCode: Int, errMsg: String?) {
                    logger.e("${logPrefix()} onError，code = $errCode，msg = $errMsg")
                    callLoadFail()
                }

                // The no-argument overload is left empty; only the overload that receives the ad
                // acts.
                override fun onFullScreenVideoCached() {
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    logger.d("${logPrefix()} onFullScreenVideoCached")
                    this@GMInstlAd.videoAd = ad
                    val instlAd = this@GMInstlAd
                    // The ad is shown as soon as it is cached, on the main thread, so a successful
                    // load leads straight to display without a further call.
                    ThreadPoolRunner.runOnUiThread {
                        showAd(ad, instlAd)
                    }
                }

                // Reports onLoad to the listener, but display waits for the cached callback below.
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    logger.d("${logPrefix()} onFullScreenVideoAdLoad")
                    this@GMInstlAd.videoAd = ad
                    listener?.onLoad(this@GMInstlAd)
                }

                // The interaction listener is attached before showFullScreenVideoAd so that
                // onAdShow and the click and close callbacks are delivered.
                private fun showAd(ad: TTFullScreenVideoAd?, instlAd: GMInstlAd) {
                    ad?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdVideoBarClick() {
                            logger.d("${logPrefix()} onAdVideoBarClick")
                            listener?.onClicked(this@GMInstlAd)
                        }

                        override fun onSkippedVideo() {
                            logger.d("${logPrefix()} onSkippedVideo")
                        }

                        override fun onVideoComplete() {
                            logger.d("${logPrefix()} onVideoComplete")
                        }

                        override fun onAdClose() {
                            logger.d("${logPrefix()} onAdClose")
                            listener?.onClose(this@GMInstlAd)
                        }

                        override fun onAdShow() {
                            logger.d("${logPrefix()} onAdShow")
                            listener?.onShow(this@GMInstlAd)
                            // All of the logging and bidding below is skipped if the SDK gives no
                            // mediation manager.
                            val adInfo = ad.mediationManager
                            if (adInfo != null) {
                                val loadInfo = adInfo.adLoadInfo
                                if (loadInfo != null) {
                                    logger.d("${logPrefix()} 加载的广告信息：\n${buildLoadInfoText(loadInfo)}\n")
                                }
                                val showEcpm = adInfo.showEcpm
                                if (showEcpm != null) {
                                    logger.d("${logPrefix()} 展示的广告信息：\n${buildEcpmInfoText(listOf(showEcpm))}")
                                    // Every callback gets the same shown ADN name, the eCPM
                                    // converted to Double and the shared bidPrices map.
                                    bidCallbacks.forEach { cb ->
                                        try {
                                            // An exception from one callback is swallowed, so the
                                            // callbacks after it still run.
                                            cb.onBiddingResult(
                                                AdnNameResolver.resolveAdnName(provider.config.adns!!, showEcpm.sdkName),
                                                showEcpm.getEcpm().toDouble(),
                                                bidPrices
                                            )
                                        } catch (e: Exception) {

                                        }
                                    }
                                     // The display time is saved only when the shown eCPM is
                                     // available.
                                     instlAd.saveDisplayTime()
                                }
                            }
                        }
                    })
                    // If the activity has already been collected, the ad is cached but never
                    // shown.
                    val activity = weakActivity.get() ?: return
                    ad?.showFullScreenVideoAd(activity)
                }
            })
        } ?: {
            // Fallback for a missing code: the same failure report as the empty-id case.
            listener?.onLoadFail(this)
            logger.e("${logPrefix()} 没有可用广告位")
        }.invoke()
    }

    override fun destroy() {
        // Releases the mediation resources of the last loaded ad; a later show() loads a new one.
        videoAd?.mediationManager?.destroy()
        videoAd = null
        bidCallbacks.clear()
    }

    /**
     * Runs the same cleanup when the lifecycle owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }
    /**
     * Adding the same ad again only overwrites its price; it is registered as a callback once,
     * because AdnAd is itself a BiddingResultCallback.
     */
    fun addBidAd(ad: AdnAd, price: Double) {
        bidPrices[ad] = price
        if (!bidCallbacks.contains(ad)) {
            bidCallbacks.add(ad)
        }
    }

    // 移除广告商
    fun removeBidAd(ad: AdnAd) {
        bidCallbacks.remove(ad)
    }
}
