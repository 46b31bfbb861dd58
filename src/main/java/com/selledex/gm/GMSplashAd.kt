/*
 * Loads a mediated splash ad through TTAdSdk, puts its view into the container, and relays load,
 * show, click and close events to the inherited listener. requestAd picks a splash code, builds
 * the slot, creates both listeners and starts the load. Load success caches the ad, and render
 * success attaches showListener and the view. On show, the winning ecpm is reported to every
 * registered bidding callback together with the recorded ecpms. The resumed flag, set by onStop
 * and onResume, makes a return from a stop call handleCallback(true), and destroy releases the ad
 * and clears the callbacks.
 */
package com.selledex.gm

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo
import cn.wandersnail.commons.util.p0_2
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.BaseGroMoreSplashAd
import com.github.fendarel.ad.SplashAdOption
import com.google.gson.Gson
import com.selledex.adn.AdnAd
import com.selledex.adn.BiddingResultCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import mapping.AdnNameMapper
import util.AdnNameResolver

/**
 * 穿山甲开屏广告
 */
class GMSplashAd(
    activity: ComponentActivity,
    val provider: GMAdProvider,
    container: ViewGroup,
    val option: SplashAdOption,
    logger: AdLogger
) : BaseGroMoreSplashAd(activity, provider.media, container, logger) {

    /**
     * Holds the first ad from load or render success; cacheSplashAd never replaces it, and only
     * destroy sets it back to null.
     */
    private var splashAd: CSJSplashAd? = null
    private var loadListener: TTAdNative.CSJSplashAdListener? = null
    private var showListener: CSJSplashAd.SplashAdListener? = null
    /**
     * Ecpm per AdnAd, filled by recordEcpm and passed whole to each bidding callback when an ad is
     * shown.
     */
    private val adnEcpms = ConcurrentHashMap<AdnAd, Double>()
    private val biddingCallbacks = CopyOnWriteArrayList<BiddingResultCallback>()
    /**
     * Three states: null before the first onResume, false after onStop, true after any onResume.
     */
    private var resumed: Boolean? = null

    /**
     * 创建回调
     */
    private fun createListeners() {

        // 加载回调
        loadListener = object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                val stats = ad?.mediaExtraInfo
                if (stats == null) {
                    logger.d("${logPrefix()} onSplashLoadSuccess")
                } else {
                    logger.d("${logPrefix()} onSplashLoadSuccess：${Gson().toJson(stats)}")
                }
                // The ad is cached here and again in showSplashView; whichever call comes first is
                // kept.
                cacheSplashAd(ad)
                listener?.onLoad(this@GMSplashAd)
            }

            override fun onSplashLoadFail(e: CSJAdError?) {
                reportLoadError(e)
            }

            // The view is attached only on render success; a render failure takes the same path as
            // a load failure, so onLoadFail can follow an earlier onLoad.
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                logger.d("${logPrefix()} onSplashRenderSuccess：${ad?.interactionType}")
                showSplashView(ad)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, e: CSJAdError?) {
                logger.e("${logPrefix()} onSplashRenderFail，code = ${e?.code}, msg = ${e?.msg}")
                reportLoadError(e)
            }
        }

        // 展示回调
        showListener = object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd?) {
                logger.d("${logPrefix()} onAdShow")
                listener?.onShow(this@GMSplashAd)
                // Load and show details are logged only when the ad has a mediation manager.
                ad?.mediationManager?.let {
                    it.adLoadInfo?.let { info ->
                        logger.d("${logPrefix()} 加载的广告信息：\n${formatLoadInfos(info)}\n")
                    }
                    it.showEcpm?.let { ecpm ->
                        logger.d("${logPrefix()} 展示的广告信息：\n${formatEcpmInfos(listOf(ecpm))}")
                        // Each callback gets the ADN name resolved from config.adns and the ecpm's
                        // sdkName, the shown price as a Double, and the whole adnEcpms map; an
                        // exception in one callback does not stop the rest.
                        biddingCallbacks.forEach { callback ->
                            try {
                                val name = AdnNameResolver.resolveAdnName(provider.config.adns!!, ecpm.sdkName)
                                callback.onBiddingResult(
                                    name,
                                    ecpm.ecpm.toDouble(),
                                    adnEcpms
                                )
                            } catch (_: Exception) {

                            }
                        }
                        // Reached only when the mediation manager reports a show ecpm.
                        saveDisplayTime()
                    }
                }
            }

            override fun onSplashAdClick(ad: CSJSplashAd?) {
                logger.d("${logPrefix()} onSplashAdClick")
                listener?.onClicked(this@GMSplashAd)
            }

            /**
             * @param closeType 开屏广告关闭方式  1：点击跳过；2：倒计时结束； 3：点击跳转
             */
            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                logger.d("${logPrefix()} onSplashAdClose，closeType = $closeType")
                when (closeType) {
                    1 -> {
                        logger.d("${logPrefix()} 点击跳过")
                    }

                    2 -> {
                        logger.d("${logPrefix()} 倒计时结束")
                    }

                    3 -> {
                        logger.d("${logPrefix()} 点击跳转")
                    }
                }
                // onClose is skipped once isHandled is set, but handleCallback(true) runs on every
                // close.
                if (!isHandled) {
                    listener?.onClose(this@GMSplashAd)
                }
                handleCallback(true)
            }
        }
    }

    /**
     * 竞价数据日志
     */
    private fun formatEcpmInfos(adEcpmInfos: List<MediationAdEcpmInfo>): String {
        val sb = StringBuilder()
        adEcpmInfos.forEachIndexed { index, m ->
            if (index > 0) sb.append("\n")
            // Matches the configured adnId against sdkName; a match such as adnName "X" for id
            // "x1" prints "X【x1】" plus the custom name, otherwise only the raw sdkName is printed.
            val adn = provider.config.adns?.firstOrNull {
                it.adnId == m.sdkName
            }
            if (adn != null) {
                sb.append("ADN平台：${adn.adnName}【${m.sdkName}】").append("\n")
                    .append("ADN平台自定义名称：${m.customSdkName}").append("\n")
            } else {
                sb.append("ADN平台：${m.sdkName}").append("\n")
            }
            sb.append("广告位类型：${m.ritType}").append("\n")
                .append("广告位ID：${m.slotId}").append("\n")
                .append("价格：${m.ecpm}").append("\n")
                .append("流量分组ID：${m.segmentId}").append("\n")
                .append("AB实验分组ID：${m.abTestId}").append("\n")
                .append("渠道名称：${m.channel}").append("\n")
                .append("子渠道名称：${m.subChannel}").append("\n")
                .append("场景ID：${m.scenarioId}").append("\n")
        }
        return sb.toString()
    }

    /**
     * 加载信息日志
     */
    private fun formatLoadInfos(adLoadInfos: List<MediationAdLoadInfo>): String {
        val sb = StringBuilder()
        adLoadInfos.forEachIndexed { index, m ->
            if (index > 0) sb.append("\n")
            // Same lookup as formatEcpmInfos, but matched against the load info's adnName and
            // without the custom-name line.
            val adn = provider.config.adns?.firstOrNull {
                it.adnId == m.adnName
            }
            if (adn != null) {
                sb.append("ADN平台：${adn.adnName}【${m.adnName}】").append("\n")
            } else {
                sb.append("ADN平台：${m.adnName}").append("\n")
            }
            sb.append("广告位类型：${m.adType}").append("\n")
                .append("广告位ID：${m.mediationRit}").append("\n")
                .append("错误码：${m.errCode}").append("\n")
                .append("错误信息：${m.errMsg}").append("\n")
        }
        return sb.toString()
    }

    /**
     * A later call for the same ad overwrites its ecpm; the ad itself is the bidding callback, and
     * the contains check registers it only once.
     */
    fun recordEcpm(ad: AdnAd, ecpm: Double) {
        adnEcpms[ad] = ecpm
        if (!biddingCallbacks.contains(ad)) {
            biddingCallbacks.add(ad)
        }
    }

    /**
     * 恢复事件回调
     */
    private fun resumeCallback() {
        // From onResume the flag is already true here, so that path always reaches
        // handleCallback(true); only a call while resumed is false just sets it.
        if (resumed != false) {
            handleCallback(true)
        } else {
            resumed = true
        }
    }

    /**
     * 回收后，避免回调
     */
    override fun destroy() {
        // Releases the mediation manager and drops the cached ad; with the callbacks cleared, a
        // later show reports to no one.
        splashAd?.mediationManager?.destroy()
        splashAd = null
        biddingCallbacks.clear()
    }

    /**
     * 上报加载异常
     */
    private fun reportLoadError(e: CSJAdError?) {
        logger.e("${logPrefix()} onError: ${e?.code}, ${e?.msg}")
        // Marks the request handled as failed before telling the listener.
        handleCallback(false)
        listener?.onLoadFail(this@GMSplashAd)
    }

    /**
     * 缓存开屏资源
     */
    private fun cacheSplashAd(ad: CSJSplashAd?) {
        // First ad wins; a second load or render success with another ad does not replace it.
        if (splashAd == null) {
            splashAd = ad
        }
    }

    /**
     * 展示开屏
     */
    private fun showSplashView(ad: CSJSplashAd?) {
        cacheSplashAd(ad)
        ad?.setSplashAdListener(showListener)
        // Clears the container first so only one splash view is shown; a null splashView leaves it
        // empty.
        container.removeAllViews()
        ad?.splashView?.let { container.addView(it) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Lifecycle destruction reuses the same cleanup as an explicit destroy.
        destroy()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Only a resume after a stop (the user left for another page) re-enters resumeCallback;
        // the first onResume and one after a brief pause just mark the state.
        if (resumed == false) {
            resumed = true
            resumeCallback()
        }
        // Also covers the first resume (null) and a resume without a stop (true).
        resumed = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // After a stop, the next onResume sees false and fires handleCallback.
        resumed = false
    }

    override fun requestAd() {
        // The activity is held weakly; if it is gone, the load fails at once without calling the
        // SDK.
        val activity = weakActivity.get() as? ComponentActivity
        if (activity == null) {
            handleCallback(false)
            listener?.onLoadFail(this)
            return
        }
        // Picks the first "splash" code; an empty option.codeId matches any. Example: codes A and
        // B with option.codeId "B" picks B, and with an empty codeId picks A.
        val splashCode = media.codes?.firstOrNull {
            it.type == "splash" && (if (option.codeId.isNullOrEmpty()) true else it.codeId == option.codeId)
        }
        // A matched code with an empty codeId fails the same way as no match.
        if (splashCode == null || splashCode.codeId.isNullOrEmpty()) {
            handleCallback(false)
            listener?.onLoadFail(this@GMSplashAd)
            logger.e("${logPrefix()} 没有可用广告位")
            return
        }
        val codeId = splashCode.codeId!!
        val slotBuilder = AdSlot.Builder()
        slotBuilder.setCodeId(codeId)
        slotBuilder.setImageAcceptedSize(p0_2.g(), option.height)
        // Passes this instance as the extra object keyed by the class's simple name, "GMSplashAd",
        // with bid notify on.
        val splashRequestInfo = MediationAdSlot.Builder()
            .setSplashShakeButton(provider.controller.shakable())
            .setBidNotify(true)
            .setExtraObject(GMSplashAd::class.java.simpleName, this)
            .setWxAppId(provider.controller.wxAppId)
        // When the code has an adnCode, its name is mapped by AdnNameMapper and sent with that
        // code's codeId and appId as the mediation splash request info.
        splashCode.adnCode?.let {
            val adn = AdnNameMapper.to(it.name)
            splashRequestInfo.setMediationSplashRequestInfo(
                SplashRequestInfo(adn, it.codeId, it.appId)
            )
        }
        slotBuilder.setMediationAdSlot(splashRequestInfo.build())
        val ad = TTAdSdk.getAdManager().createAdNative(activity)
        // Must run before loadSplashAd; otherwise loadListener would still be null on the first
        // request.
        createListeners()
        // The third argument, 5000, is passed to the SDK as the load timeout.
        ad.loadSplashAd(slotBuilder.build(), loadListener, 5000)
    }

    /**
     * Stops future bidding reports to this ad, but its recorded ecpm stays in adnEcpms.
     */
    fun removeBiddingCallback(adnAd: AdnAd) {
        biddingCallbacks.remove(adnAd)
    }
}
