/*
 * Base for custom-network native feed loaders called by the mediation SDK. load() stores the
 * context and config and fails at once if no GMAdProvider is set. Otherwise, on a pool thread, it
 * takes the GMFeedAd from the slot's extra objects, calls GdtInitializer.init for the "gdt"
 * network, and hands off to the subclass's two-argument load(). Outcomes go through
 * callSuperLoadFail/callSuperLoadSuccess, which pass only the first one on, so a main-thread
 * timeout and a late real result cannot both reach the SDK. Bidding results are stored for
 * subclasses.
 */
package com.selledex.adn

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.google.gson.Gson
import com.selledex.gm.GMAdProvider
import com.selledex.gm.GMFeedAd
import k0.GdtInitializer
import k0.ThreadPoolRunner

abstract class BaseAdnFeedLoader : MediationCustomNativeLoader(),
        AdnAd {

    protected var config: MediationCustomServiceConfig? = null
    protected var context: Context? = null
    protected var adProvider: GMAdProvider? = null
    var gmFeedAd: GMFeedAd? =
            null
        protected set
    /**
     * Never reset, so one loader instance reports at most one outcome.
     */
    private var hasCallLoadResult = false
    protected var winnerAdnName: String? = null
    protected var winnerPrice: Double? = null
    protected var biddingAdns: Map<AdnAd, Double>? = null

    override fun load(
            context: Context,
            adSlot: AdSlot,
            config: MediationCustomServiceConfig
    ) {
        this.config = config
        this.context = context
        val adProvider = GMAdProvider.adProvider

        if (adProvider == null) {
            // This runs on the caller's thread before any hand-off, so the failure is reported
            // synchronously.
            callSuperLoadFail(9999, "没有广告返回")
            return
        }

        this.adProvider = adProvider
        ThreadPoolRunner.runOnThreadPool {
            // The extras are keyed by the class's simple name. A missing entry or an object of
            // another type both give null through as?.
            val ad = adSlot.mediationAdSlot?.getExtraObject()?.get(
                    GMFeedAd::class.java.simpleName
            ) as? GMFeedAd

            if (ad == null) {
                logE("gmFeedAd = null")
                callSuperLoadFail(9999, "没有广告返回")
                return@runOnThreadPool
            }
            gmFeedAd = ad

            if (adn()?.adnName == "gdt") {
                GdtInitializer.init(adProvider)
            }

            // This runs on the pool thread, so subclasses must not assume the main thread here.
            load(adSlot, config)
        }
    }

    abstract fun load(
            adSlot: AdSlot,
            config: MediationCustomServiceConfig
    )

    fun callSuperLoadFail(code: Int, msg: String?) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadFail(code, msg)
        }
    }

    fun callSuperLoadSuccess(list: List<MediationCustomNativeAd>) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadSuccess(list)
        }
    }

    override fun logD(msg: String) {
        super<AdnAd>.logD(msg)
    }

    override fun logE(msg: String) {
        super<AdnAd>.logE(msg)
    }

    override fun onBiddingResult(
            winnerAdnName: String,
            price: Double,
            adns: Map<AdnAd, Double>
    ) {
        this.winnerAdnName = winnerAdnName
        this.winnerPrice = price
        this.biddingAdns = adns
        logD("onBiddingResult，winner = $winnerAdnName，price = $price，adns = ${Gson().toJson(adns)}")
    }

    /**
     * Null until load() has stored a config.
     */
    override fun getCodeId(): String? {
        return config?.adnNetworkSlotId
    }

    override fun toString(): String {
        return "${adn()?.adnName}【${adn()?.adnId}】"
    }

    /**
     * Bound to the main looper, so the timeout always fires on the main thread, whatever thread
     * started it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun cancelLoadTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    protected fun startLoadTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        // A fixed 3000 ms timeout. If it fires first, the failure takes hasCallLoadResult and a
        // success that arrives at 3500 ms is dropped.
        handler.postDelayed(loadTimeoutRunnable, 3 * 1000L)
    }

    private val loadTimeoutRunnable = Runnable {
        logE("加载超时")
        callSuperLoadFail(9999, "广告加载超时")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback on this handler, including a timeout that
        // has not yet fired.
        handler.removeCallbacksAndMessages(null)
    }
}
