/*
 * Base for custom-network full-screen video loaders, following the same path as the feed loader.
 * load() stores the config and context and fails at once without a GMAdProvider. Otherwise, on a
 * pool thread, it takes the GMInstlAd from the slot extras, calls GdtInitializer.init for "gdt",
 * and delegates to the subclass's load(). All outcomes pass through one guard flag, so the SDK
 * sees only the first success or failure. Bidding results are stored for subclasses.
 */
package com.selledex.adn

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.google.gson.Gson
import com.selledex.gm.GMAdProvider
import com.selledex.gm.GMInstlAd
import k0.GdtInitializer
import k0.ThreadPoolRunner

abstract class BaseAdnFullVideoLoader : MediationCustomFullVideoLoader(),
        AdnAd {

    protected var config: MediationCustomServiceConfig? = null
    protected var context: Context? = null
    protected var adProvider: GMAdProvider? = null
    /**
     * Assigned on the pool thread and null until then, or if the extras lack it.
     */
    protected var gmInstlAd: GMInstlAd? =
            null

    /**
     * Shared by the failure and both success paths, so whichever is called first wins.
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
            // Reported synchronously on the calling thread.
            callSuperLoadFail(9999, "没有广告返回")
            return
        }

        this.adProvider = adProvider
        ThreadPoolRunner.runOnThreadPool {
            // The extras are keyed by GMInstlAd's simple name. A missing or mistyped entry gives
            // null.
            val extraHashMap = adSlot.mediationAdSlot?.getExtraObject()
            val ad = extraHashMap?.get(
                    GMInstlAd::class.java.simpleName
            ) as? GMInstlAd
            if (ad == null) {
                logE("gmInstlAd = null")
                callSuperLoadFail(9999, "没有广告返回")
                return@runOnThreadPool
            }
            gmInstlAd = ad
            if (adn()?.adnName == "gdt") {
                GdtInitializer.init(adProvider)
            }
            // The subclass load runs on the pool thread.
            load(adSlot, config)
        }
    }

    abstract fun load(
            adSlot: AdSlot,
            config: MediationCustomServiceConfig
    )

    protected fun callSuperLoadFail(code: Int, msg: String?) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadFail(code, msg)
        }
    }

    protected fun callSuperLoadSuccess() {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadSuccess()
        }
    }

    /**
     * A variant that passes a price to callLoadSuccess. It shares the same one-shot guard as the
     * no-argument version.
     */
    protected fun callSuperLoadSuccess(price: Double) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadSuccess(price)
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
}
