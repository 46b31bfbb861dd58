/*
 * Base for custom splash loaders under the mediation bridge. load stores the context and config
 * and fails at once when GMAdProvider has no provider. Otherwise a pool task takes the GMSplashAd
 * from the slot's extras, runs GdtInitializer for "gdt", copies the accepted image height and
 * calls the subclass's two-argument load. Subclasses can start a 3500 ms main-thread timeout that
 * fails the load unless they cancel it. The callSuper helpers make sure only the first of success,
 * failure or timeout is reported.
 */
package com.selledex.adn

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.google.gson.Gson
import com.selledex.gm.GMAdProvider
import com.selledex.gm.GMSplashAd
import k0.GdtInitializer
import k0.ThreadPoolRunner

abstract class BaseAdnSplashLoader : MediationCustomSplashLoader(),
    AdnAd {

    /**
     * Set at the start of load, so getCodeId returns null before that.
     */
    protected var config: MediationCustomServiceConfig? = null
    protected var context: Context? = null
    protected var adProvider: GMAdProvider? = null
    /**
     * Public to read but written only by the pool task once the GMSplashAd lookup succeeds.
     */
    var gmSplashAd: GMSplashAd? = null
        protected set

    protected var winnerAdnName: String? = null
    protected var winnerPrice: Double? = null
    /**
     * Null until onBiddingResult stores the winner, its price and each bidder's price.
     */
    protected var biddingAdns: Map<AdnAd, Double>? = null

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
     * The first call to any of the three helpers sets the flag and later calls are dropped. This
     * also lets the timeout and a late network callback race without a double report.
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
     * Forwards the network's price unchanged to callLoadSuccess.
     */
    fun callSuperLoadSuccess(price: Double) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadSuccess(price)
        }
    }

    /**
     * Stays 0 until the pool task copies imgAcceptedHeight from the slot, just before the subclass
     * load runs.
     */
    protected var height: Int = 0

    override fun load(
        context: Context,
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    ) {
        this.config = config
        this.context = context
        // Checked on the caller's thread, so a missing provider fails before any pool work starts.
        val adProvider = GMAdProvider.adProvider
        if (adProvider == null) {
            callSuperLoadFail(9999, "没有广告返回")
            return
        }

        this.adProvider = adProvider
        ThreadPoolRunner.runOnThreadPool {
            // Keyed by the simple class name. Absent extras, no entry or another type all give
            // null through the safe cast.
            val gmSplashAd =
                adSlot.mediationAdSlot?.extraObject?.get(GMSplashAd::class.java.simpleName) as? GMSplashAd
            if (gmSplashAd == null) {
                logE("gmSplashAd = null")
                callSuperLoadFail(9999, "没有广告返回")
                return@runOnThreadPool
            }

            this.gmSplashAd = gmSplashAd
            // Done before the subclass load so "gdt" setup comes first; a null adn() skips it.
            adn()?.let { adn ->
                if (adn.adnName == "gdt") {
                    GdtInitializer.init(adProvider)
                }
            }

            height = adSlot.imgAcceptedHeight

            load(adSlot, config)
        }
    }

    abstract fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    )

    override fun toString(): String = "${adn()?.adnName}【${adn()?.adnId}】"

    override fun logD(msg: String) {
        super<AdnAd>.logD(msg)
    }

    override fun logE(msg: String) {
        super<AdnAd>.logE(msg)
    }

    /**
     * Bound to the main looper, so the timeout fires on the main thread whichever thread starts
     * it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Goes through callSuperLoadFail with code -1, so it has no effect if a result was already
     * reported.
     */
    private val timeoutRunnable = Runnable {
        logE("加载超时")
        callSuperLoadFail(-1, "广告加载超时")
    }

    /**
     * Subclasses call this when the network answers; removing a runnable that is not pending has
     * no effect.
     */
    fun cancelTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Posts the timeout 3500 ms ahead. Two calls without a cancel queue two posts, but the guard
     * flag lets only one report.
     */
    protected fun startTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        handler.postDelayed(timeoutRunnable, 3500)
    }

    /**
     * Passing null removes every pending callback and message, including the timeout.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }
}
