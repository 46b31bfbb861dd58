/*
 * Base for custom rewarded-video loaders under the mediation bridge. load records the context and
 * config and fails straight away if GMAdProvider has no provider. Otherwise a pool task reads the
 * GMRewardAd from the slot's extra objects, runs GdtInitializer when the network is "gdt" and then
 * calls the subclass's two-argument load. Bidding outcomes are stored for subclasses, and the
 * protected callSuper helpers pass at most one load result to the parent loader.
 */
package com.selledex.adn

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.google.gson.Gson
import com.selledex.gm.GMAdProvider
import com.selledex.gm.GMRewardAd
import k0.GdtInitializer
import k0.ThreadPoolRunner

abstract class BaseAdnRewardLoader : MediationCustomRewardVideoLoader(),
    AdnAd {

    /**
     * Assigned at the start of load; getCodeId reads its slot id and returns null before then.
     */
    protected var config: MediationCustomServiceConfig? = null
    protected var context: Context? = null
    protected var adProvider: GMAdProvider? = null
    /**
     * Set only after the pool task finds a GMRewardAd, so it is non-null whenever the subclass
     * load runs.
     */
    protected var gmRewardAd: GMRewardAd? = null

    protected var winnerAdnName: String? = null
    protected var winnerPrice: Double? = null
    protected var biddingAdns: Map<AdnAd, Double>? = null

    /**
     * Stores the outcome for subclasses and logs the map as JSON; the three fields stay null until
     * this is called.
     */
    override fun onBiddingResult(winnerAdnName: String, price: Double, adns: Map<AdnAd, Double>) {
        this.winnerAdnName = winnerAdnName
        this.winnerPrice = price
        this.biddingAdns = adns

        logD("onBiddingResult，winner = $winnerAdnName，price = $price，adns = ${Gson().toJson(adns)}")
    }

    override fun getCodeId(): String? {
        return config?.adnNetworkSlotId
    }

    // Guards against reporting the load result more than once
    private var hasCallLoadResult: Boolean = false

    /**
     * Whichever of the three helpers runs first sets the flag, and all later calls on this
     * instance do nothing.
     */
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
     * Overload for networks that return a price, which is forwarded unchanged.
     */
    protected fun callSuperLoadSuccess(price: Double) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadSuccess(price)
        }
    }

    override fun load(
        context: Context,
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    ) {
        this.config = config
        this.context = context
        // Read on the calling thread, so without a provider load fails before anything is queued.
        val adProvider = GMAdProvider.adProvider
        if (adProvider == null) {
            callSuperLoadFail(9999, "没有广告返回")
            return
        }

        this.adProvider = adProvider
        // Work from here on is asynchronous; load returns before the subclass load begins.
        ThreadPoolRunner.runOnThreadPool {
            // Looked up by the simple class name. A missing entry, null extras or a wrong type all
            // yield null.
            val gmRewardAd =
                adSlot.mediationAdSlot?.extraObject?.get(GMRewardAd::class.java.simpleName) as? GMRewardAd
            if (gmRewardAd == null) {
                logE("gmRewardAd = null")
                callSuperLoadFail(9999, "没有广告返回")
                return@runOnThreadPool
            }

            this.gmRewardAd = gmRewardAd
            // Network setup for "gdt" must finish before the subclass load, so it comes first; a
            // null adn() skips it.
            adn()?.let { adn ->
                if (adn.adnName == "gdt") {
                    GdtInitializer.init(adProvider)
                }
            }

            // Called on the pool thread with config, adProvider and gmRewardAd already in place.
            load(adSlot, config)
        }
    }

    abstract fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    )

    /**
     * For adnName "gdt" and adnId 7 this prints gdt【7】.
     */
    override fun toString(): String = "${adn()?.adnName}【${adn()?.adnId}】"

    /**
     * Both log overrides select AdnAd's default through the qualified super call.
     */
    override fun logD(msg: String) {
        super<AdnAd>.logD(msg)
    }

    override fun logE(msg: String) {
        super<AdnAd>.logE(msg)
    }
}
