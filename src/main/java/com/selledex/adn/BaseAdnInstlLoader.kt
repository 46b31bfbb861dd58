/*
 * Base for custom interstitial loaders under the mediation bridge. load stores the context and
 * config and fails at once when GMAdProvider has no provider. On a pool thread it then takes the
 * GMInstlAd from the slot's extra objects, runs GdtInitializer for the "gdt" network and hands off
 * to the subclass's two-argument load. Bidding results are kept for subclasses, and the callSuper
 * helpers let only the first load result reach the parent loader.
 */
package com.selledex.adn

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.google.gson.Gson
import com.selledex.gm.GMAdProvider
import com.selledex.gm.GMInstlAd
import k0.GdtInitializer
import k0.ThreadPoolRunner

abstract class BaseAdnInstlLoader : MediationCustomInterstitialLoader(),
    AdnAd {

    /**
     * Set first in load, so getCodeId returns null until load has been called.
     */
    protected var config: MediationCustomServiceConfig? = null
    protected var context: Context? = null
    protected var adProvider: GMAdProvider? = null
    /**
     * Readable from outside but written only here, on the pool thread, after the lookup in load
     * succeeds.
     */
    var gmInstlAd: GMInstlAd? = null
        protected set

    protected var winnerAdnName: String? = null
    protected var winnerPrice: Double? = null
    /**
     * All three bidding fields stay null until onBiddingResult runs; the map pairs each bidder
     * with its price.
     */
    protected var biddingAdns: Map<AdnAd, Double>? = null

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

    override fun getCodeId(): String? {
        return config?.adnNetworkSlotId
    }

    // Guards against reporting the load result more than once
    private var hasCallLoadResult: Boolean = false
    /**
     * The first call to this or to either success overload sets the flag. Every later call on the
     * same instance is ignored, so a failure and a later success cannot both be reported.
     */
    fun callSuperLoadFail(code: Int, msg: String?) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadFail(code, msg)
        }
    }

    fun callSuperLoadSuccess() {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadSuccess()
        }
    }

    /**
     * Use when the network returns a price; the value goes unchanged to callLoadSuccess.
     */
    fun callSuperLoadSuccess(price: Double) {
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
        // Checked on the calling thread, so a missing provider fails synchronously before any pool
        // work is queued.
        val adProvider = GMAdProvider.adProvider
        if (adProvider == null) {
            callSuperLoadFail(9999, "没有广告返回")
            return
        }

        this.adProvider = adProvider
        // Everything below runs asynchronously, so load returns before the subclass load starts.
        ThreadPoolRunner.runOnThreadPool {
            // The key is the simple class name. Null extras, a missing entry or an object of
            // another type all become null through the safe cast.
            val gmInstlAd = adSlot.mediationAdSlot?.extraObject
                ?.get(GMInstlAd::class.java.simpleName) as? GMInstlAd

            if (gmInstlAd == null) {
                logE("gmInstlAd = null")
                callSuperLoadFail(9999, "没有广告返回")
                return@runOnThreadPool
            }

            this.gmInstlAd = gmInstlAd

            // Runs before the subclass load so that network setup comes first; a null adn() skips
            // it.
            adn()?.let { adn ->
                if (adn.adnName == "gdt") {
                    GdtInitializer.init(adProvider)
                }
            }

            // Runs on the pool thread, with gmInstlAd, adProvider and config already set.
            load(adSlot, config)
        }
    }

    abstract fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    )

    /**
     * With adnName "gdt" and adnId 123 this gives gdt【123】; a null adn() gives null【null】.
     */
    override fun toString(): String = "${adn()?.adnName}【${adn()?.adnId}】"

    /**
     * The qualified super call picks AdnAd's implementation explicitly.
     */
    override fun logD(msg: String) {
        super<AdnAd>.logD(msg)
    }

    override fun logE(msg: String) {
        super<AdnAd>.logE(msg)
    }

}
