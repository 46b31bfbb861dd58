/*
 * Loads one feed ad through the TTAdSdk mediation layer for a feed code taken from the media
 * configuration, renders it when shown, and places the rendered view into the container. load
 * issues the request, and the result arrives later through the SDK listener, which keeps the first
 * ad, wires the dislike callback and, for express ads, a FeedRenderListener. That listener
 * forwards click, show and render events. On show it also logs load and eCPM details and reports
 * the shown ADN and price to the registered bid callbacks. destroy detaches and releases the ad
 * and also runs when the lifecycle owner is destroyed.
 */
package com.selledex.gm

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import util.AdnNameResolver
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.BaseGroMoreFeedAd
import com.github.fendarel.ad.FeedAdOption
import com.selledex.adn.AdnAd
import com.selledex.adn.BiddingResultCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class GMFeedAd(
    activity: ComponentActivity,
    val provider: GMAdProvider,
    container: ViewGroup,
    val option: FeedAdOption,
    logger: AdLogger,
) : BaseGroMoreFeedAd(
    activity,
    provider.media,
    container,
    logger
) {

    /**
     * The ad from the last successful load; it is null before loading and after destroy, and both
     * show and the render listener read it.
     */
    private var nativeAd: TTFeedAd? = null
    /**
     * Prices recorded through recordBid; the whole map is passed to each bid callback when the ad
     * is shown.
     */
    private val bidPrices = ConcurrentHashMap<AdnAd, Double>()
    /**
     * A copy-on-write list, so the loop in onAdShow can run while recordBid or removeBidCallback
     * change entries.
     */
    private val bidCallbacks = CopyOnWriteArrayList<BiddingResultCallback>()

    /**
     * Builds one text block per load attempt, with a blank line between blocks. When the
     * configured adns contain an entry whose adnId equals the SDK name, its configured name is
     * shown with the raw name in brackets. Otherwise, including when adns is null, only the raw
     * name appears.
     */
    private fun describeLoads(list: List<MediationAdLoadInfo>): String {
        return buildString {
            list.forEachIndexed { index, it ->
                if (index > 0) appendLine()
                val adn = provider.config.adns?.firstOrNull { adn ->
                    adn.adnId == it.adnName
                }
                if (adn != null) {
                    append("ADN平台：${adn.adnName}【${it.adnName}】").appendLine()
                } else {
                    append("ADN平台：${it.adnName}").appendLine()
                }
                append("广告位类型：${it.adType}").appendLine()
                append("广告位ID：${it.mediationRit}").appendLine()
                append("错误码：${it.errCode}").appendLine()
                append("错误信息：${it.errMsg}").appendLine()
            }
        }
    }

    /**
     * Follows the same lookup as describeLoads, but the custom SDK name line is written only when
     * a configured ADN matches.
     */
    private fun describeEcpms(list: List<MediationAdEcpmInfo>): String {
        return buildString {
            list.forEachIndexed { index, it ->
                if (index > 0) appendLine()
                val adn = provider.config.adns?.firstOrNull { adn ->
                    adn.adnId == it.sdkName
                }
                if (adn != null) {
                    append("ADN平台：${adn.adnName}【${it.sdkName}】").appendLine()
                    append("ADN平台自定义名称：${it.customSdkName}").appendLine()
                } else {
                    append("ADN平台：${it.sdkName}").appendLine()
                }
                append("广告位类型：${it.ritType}").appendLine()
                append("广告位ID：${it.slotId}").appendLine()
                append("价格：${it.ecpm}").appendLine()
                append("流量分组ID：${it.segmentId}").appendLine()
                append("AB实验分组ID：${it.abTestId}").appendLine()
                append("渠道名称：${it.channel}").appendLine()
                append("子渠道名称：${it.subChannel}").appendLine()
                append("场景ID：${it.scenarioId}").appendLine()
            }
        }
    }

    /**
     * Removes the view from its parent before destroying the SDK ad, so the container no longer
     * holds it. Clearing the callbacks stops later bid reports. A repeat call does nothing to the
     * ad, because nativeAd is already null.
     */
    override fun destroy() {
        val adView = nativeAd?.adView
        (adView?.parent as? ViewGroup)?.removeView(adView)
        nativeAd?.destroy()
        nativeAd = null
        bidCallbacks.clear()
    }

    /**
     * Returns true only when a request was sent, and the outcome comes later through the listener.
     * A missing activity or a missing feed code fails at once, calling onLoadFail.
     */
    override fun load(): Boolean {
        val activity = weakActivity.get()
        if (activity == null) {
            logger.e("${logPrefix()} 没有可用广告位")
            listener?.onLoadFail(this)
            return false
        }
        // An empty option.codeId accepts any feed code. For example, with codes banner A, feed B
        // and feed C, an empty option gives B, and option "C" gives C.
        val codeId =
            media.codes?.firstOrNull { it.type == "feed" && (option.codeId.isNullOrEmpty() || it.codeId == option.codeId) }?.codeId
        if (codeId.isNullOrEmpty()) {
            listener?.onLoadFail(this)
            logger.e("${logPrefix()} 没有可用广告位")
            return false
        }
        val mediationSlot = MediationAdSlot.Builder().apply {
            setBidNotify(true)
            setWxAppId(provider.controller.wxAppId)
            // Hands this instance to the mediation layer under the key "GMFeedAd".
            setExtraObject(GMFeedAd::class.java.simpleName, this@GMFeedAd)
        }.build()
        // The width is option.width when positive, otherwise MATCH_PARENT. The height wraps
        // content, and only one ad is requested.
        val adSlot = AdSlot.Builder().setCodeId(codeId)
            .setImageAcceptedSize(if (option.width > 0) option.width else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setAdCount(1).setMediationAdSlot(mediationSlot).build()
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val dislikeCallback =
            object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {
                }

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    logger.d("${logPrefix()} onSelected, position = $position, value = $value")
                    listener?.onDislike(this@GMFeedAd, value)
                }

                override fun onCancel() {
                }
            }
        ttAdNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                logger.e("${logPrefix()} onError: $code, $message")
                callLoadFail()
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                if (ads.isNullOrEmpty()) {
                    callLoadFail()
                } else {
                    // The load timeout is cancelled only on a non-empty result; errors and empty
                    // lists go through callLoadFail.
                    cancelLoadTimeoutRunnable()
                    val feedAd = ads.first()
                    nativeAd = feedAd
                    feedAd.setDislikeCallback(activity, dislikeCallback)
                    val mediationManager = feedAd.mediationManager
                    // Only express ads get a render listener, so for other ads this class sends no
                    // show, click or render events.
                    if (mediationManager != null && mediationManager.isExpress) {
                        feedAd.setExpressRenderListener(FeedRenderListener(this@GMFeedAd, mediationManager))
                    }
                    listener?.onLoad(this@GMFeedAd)
                }
            }
        })
        logger.d("${logPrefix()} 开始加载")
        return true
    }

    /**
     * A later price for the same ad replaces the earlier one, and the contains check registers
     * each ad as a callback only once.
     */
    fun recordBid(ad: AdnAd, price: Double) {
        bidPrices[ad] = price
        if (!bidCallbacks.contains(ad)) {
            bidCallbacks.add(ad)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    /**
     * The ad's recorded price stays in bidPrices.
     */
    fun removeBidCallback(ad: AdnAd) {
        bidCallbacks.remove(ad)
    }

    /**
     * Rendering reports through FeedRenderListener. An exception from render is dropped, and no
     * listener method is called for it.
     */
    override fun show() {
        try {
            nativeAd?.render()
        } catch (ignore: Exception) {
        }
    }

    class FeedRenderListener(
        private val ad: GMFeedAd,
        private val manager: MediationNativeManager
    ) : MediationExpressRenderListener {
        override fun onAdClick() {
            ad.logger.d("${ad.logPrefix()} onAdClick")
            ad.listener?.onClicked(ad)
        }

        override fun onAdShow() {
            ad.logger.d("${ad.logPrefix()} onAdShow")
            ad.listener?.onShow(ad)
            manager.adLoadInfo?.let {
                ad.logger.d("${ad.logPrefix()} 加载的广告信息：${'\n'}${ad.describeLoads(it)}${'\n'}")
            }
            // Bid callbacks are notified and the display time is saved only when the SDK reports a
            // shown eCPM.
            manager.showEcpm?.let {
                ad.logger.d("${ad.logPrefix()} 展示的广告信息：${'\n'}${ad.describeEcpms(listOf(it))}")
                for (row in ad.bidCallbacks) {
                    try {
                        // Each callback gets the resolved ADN name, the eCPM as a Double and all
                        // recorded prices. An exception inside one callback does not stop the
                        // others.
                        row.onBiddingResult(AdnNameResolver.resolveAdnName(ad.provider.config.adns!!, it.sdkName), it.ecpm.toDouble(), ad.bidPrices)
                    } catch (_: Exception) {

                    }
                }
                ad.saveDisplayTime()
            }
        }

        override fun onRenderFail(view: View?, message: String?, code: Int) {
            ad.logger.e("${ad.logPrefix()} onRenderFail: $code, $message")
            ad.listener?.onRenderFail(ad)
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
            ad.logger.d("${ad.logPrefix()} onRenderSuccess: width = $width, height = $height")
            ad.listener?.onRenderSuccess(ad)
            // Android forbids adding a view that already has a parent, so the view is detached
            // first. Clearing the container leaves this ad view as its only child.
            ad.nativeAd?.adView?.run {
                (parent as? ViewGroup)?.removeView(this)
                ad.container.removeAllViews()
                ad.container.addView(this)
            }
        }
    }
}
