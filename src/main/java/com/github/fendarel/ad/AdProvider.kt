/*
 * Routes each ad request either to GroMore or to a weighted pick among the platform providers.
 * initialize stores the controller and data, builds the provider list from each account's ARouter
 * path and looks up GroMore when a GroMore config exists. Each show method takes the platform
 * waterfall when ads may show and GroMore is not ready, and otherwise asks GroMore for an ad
 * within GroMore's own limits. The loadAndShow methods pick a provider and hand the result,
 * possibly null, to a per-type callback object together with the provider list.
 */
package com.github.fendarel.ad

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import kotlin.random.Random

/**
 * The hub: finds the platform providers ("/<account.platform>ad/provider") and the GroMore provider
 * ("/gromoread/provider") through ARouter, which must be initialised first, and runs the waterfall over the platform
 * providers when GroMore is not ready. A request that cannot be served ends in the listener's
 * onLoadFail.
 */
object AdProvider {
    /**
     * Passed to each provider and to GroMore in initialize; its enabled flag is reset from the
     * controller on every initialize.
     */
    val logger = AdLogger()
    /**
     * The getter calls MMKV.defaultMMKV() again on every read.
     */
    val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    private var data = AdData()
    private var controller: AdController? = null
    /**
     * Platform providers that ARouter found and initialised, in account order.
     */
    private val providers = mutableListOf<PlatformAdProvider>()
    private var groMoreProvider: IGroMoreAdProvider? = null

    /**
     * Can be called again: providers and GroMore are reset first, so if canInit() is then false no
     * provider remains and onInitComplete is not called.
     */
    fun initialize(application: Application, controller: AdController, data: AdData, channel: String) {
        this.controller = controller
        this.data = data
        providers.clear()
        groMoreProvider = null
        // Set before the canInit check so logging follows the controller even when initialisation
        // stops there.
        logger.enabled = controller.isLogEnabled()
        if (!controller.canInit()) return
        // For platform "csj" the path is "/csjad/provider"; an account whose path resolves to no
        // PlatformAdProvider is logged and skipped.
        data.accounts?.forEach { account ->
            val provider = ARouter.getInstance().build("/${account.platform}ad/provider").navigation() as? PlatformAdProvider
            if (provider == null) {
                logger.e("没有找到广告平台：${account.platform}")
            } else {
                provider.initialize(application, controller, account, account.weightValue(), channel, logger)
                providers.add(provider)
            }
        }
        // A missing GroMore route leaves groMoreProvider null, so requests that may show go to the
        // waterfall.
        data.groMoreConfig?.let { config ->
            groMoreProvider = ARouter.getInstance().build("/gromoread/provider").navigation() as? IGroMoreAdProvider
            groMoreProvider?.initialize(application, controller, config, channel, logger)
        }
        controller.onInitComplete()
    }

    /**
     * A null canShow in the data, or no controller yet, counts as allowed; an explicit false from
     * either blocks ads.
     */
    private fun canShow() = data.canShow != false && controller?.canAdShow() != false

    /**
     * GroMore counts as ready when its init state is 1; otherwise null, which sends allowed
     * requests to the waterfall.
     */
    private fun readyGroMore() = groMoreProvider?.takeIf { it.getInitState() == 1 }

    /**
     * forceShow skips the show interval; ignoreLimit skips the interval and the daily maximum.
     */
    private fun groMoreAllowed(type: String, forceShow: Boolean, ignoreLimit: Boolean): Boolean {
        val config = data.groMoreConfig ?: return false
        val max = config.getDailyMaxTimes(type)
        // Example: a 30000 ms interval with the last display 10 s ago fails unless forceShow or
        // ignoreLimit is set; a negative daily maximum means no daily cap.
        return (forceShow || ignoreLimit || System.currentTimeMillis() - ShowHistory.getGroMoreDisplayTime(type) >= config.getShowInterval(type)) &&
                (ignoreLimit || max < 0 || ShowHistory.getGroMoreDailyDisplayTimes(type) < max)
    }

    private fun allowed(account: AdAccount, type: String, forceShow: Boolean, ignoreLimit: Boolean): Boolean {
        // Display history is kept per account id, so an account without one is not allowed.
        val id = account.id ?: return false
        val config = data.config ?: AdConfig()
        val max = config.getDayMaxTimes(type)
        return (forceShow || ignoreLimit || System.currentTimeMillis() - ShowHistory.getDisplayTime(id, type) >= config.getInterval(type)) &&
                (ignoreLimit || max < 0 || ShowHistory.getDayDisplayTimes(id, type) < max)
    }

    /**
     * Picks one initialised provider that supports the type and is within its limits, by weight.
     */
    private fun pick(ads: List<PlatformAdProvider>, type: String, forceShow: Boolean, ignoreLimit: Boolean): PlatformAdProvider? {
        val usable = ads.filter { it.getInitState() == 1 && it.isAdSupported(type) && allowed(it.account(), type, forceShow, ignoreLimit) }
        // With weights 3 and 1, r is 0 to 3; r of 0, 1 or 2 goes below 0 after subtracting 3 and
        // picks the first provider, r = 3 picks the second, so the odds are 3 in 4. A total of 0
        // is raised to 1 so nextInt gets a positive bound.
        var r = Random.nextInt(usable.sumOf { it.weightValue() }.coerceAtLeast(1))
        // If no running total drops below 0, as when every weight is 0, the first usable provider
        // is taken; no usable provider gives null.
        return usable.firstOrNull { r -= it.weightValue(); r < 0 } ?: usable.firstOrNull()
    }

    /**
     * If ads may not show, the waterfall is skipped and the GroMore branch below gets a null ad,
     * so the listener receives onLoadFail(null).
     */
    fun showInstlAd(activity: ComponentActivity, option: InstlAdOption) {
        val groMore = readyGroMore()
        if (canShow() && groMore == null) {
            // toMutableList gives the callback its own list, so changes to it leave providers as
            // they are.
            return loadAndShowInstlAd(providers.toMutableList(), System.currentTimeMillis(), activity, option.fullScreen, option.vertical,
                option.forceShow, option.ignoreLimit, option.loadTimeoutMillis, option.onCreated, option.listener)
        }
        // GroMore limits are keyed by size and orientation, e.g. full screen and landscape give
        // "full_instl_l", while the waterfall uses "inst".
        val type = (if (option.fullScreen) "full_instl_" else "half_instl_") + if (option.vertical) "v" else "l"
        val ad = if (canShow() && groMoreAllowed(type, option.forceShow, option.ignoreLimit)) groMore?.createInstlAd(activity, option) else null
        // Also reached when GroMore is past its interval or daily maximum, or created no ad.
        if (ad == null) {
            option.listener?.onLoadFail(null)
            return
        }
        // Listener and timeout are set before onCreated and show() so the caller's hook and the
        // ad's run see the option's values.
        ad.listener = option.listener
        ad.loadTimeoutMillis = option.loadTimeoutMillis
        option.onCreated(ad)
        ad.show()
    }

    fun showRewardAd(activity: ComponentActivity, loadDialog: ILoadingDialog, option: RewardAdOption) {
        val groMore = readyGroMore()
        if (canShow() && groMore == null) {
            return loadAndShowRewardVideoAd(providers.toMutableList(), System.currentTimeMillis(), activity, loadDialog, option.vertical,
                option.forceShow, option.ignoreLimit, option.loadTimeoutMillis, option.listener)
        }
        // GroMore limits use "reward_v" or "reward_l", while the waterfall uses "reward_video".
        val type = if (option.vertical) "reward_v" else "reward_l"
        val ad = if (canShow() && groMoreAllowed(type, option.forceShow, option.ignoreLimit)) groMore?.createRewardAd(activity, loadDialog, option) else null
        if (ad == null) {
            option.listener?.onLoadFail(null)
            return
        }
        ad.listener = option.listener
        ad.loadTimeoutMillis = option.loadTimeoutMillis
        option.onCreated(ad)
        ad.show()
    }

    fun showFeedAd(activity: ComponentActivity, container: ViewGroup, option: FeedAdOption) {
        val groMore = readyGroMore()
        if (canShow() && groMore == null) {
            return loadAndShowNativeAd(providers.toMutableList(), System.currentTimeMillis(), activity, container, option.width,
                option.forceShow, option.ignoreLimit, option.loadTimeoutMillis, option.onCreated, option.listener)
        }
        val ad = if (canShow() && groMoreAllowed("feed", option.forceShow, option.ignoreLimit)) groMore?.createFeedAd(activity, container, option) else null
        if (ad == null) {
            option.listener?.onLoadFail(null)
            return
        }
        // The caller's listener is wrapped with the ad in FeedAdLoadListener, and the feed ad
        // starts with load() rather than show().
        ad.listener = FeedAdLoadListener(ad, option.listener)
        ad.loadTimeoutMillis = option.loadTimeoutMillis
        option.onCreated(ad)
        ad.load()
    }

    /**
     * Splash failure is reported through onFinish(false) rather than a listener, and a GroMore
     * splash receives onFinish through show().
     */
    fun showSplashAd(activity: ComponentActivity, container: ViewGroup, option: SplashAdOption) {
        val groMore = readyGroMore()
        if (canShow() && groMore == null) {
            return loadAndShowSplashAd(Handler(Looper.getMainLooper()), providers.toMutableList(), activity, container, option.height,
                option.forceShow, option.ignoreLimit, option.loadTimeoutMillis, System.currentTimeMillis(), option.onCreated, option.onFinish)
        }
        val ad = if (canShow() && groMoreAllowed("splash", option.forceShow, option.ignoreLimit)) groMore?.createSplashAd(activity, container, option) else null
        if (ad == null) {
            option.onFinish(false)
            return
        }
        ad.listener = option.listener
        ad.loadTimeoutMillis = option.loadTimeoutMillis
        option.onCreated(ad)
        ad.show(option.onFinish)
    }

    /**
     * Banner has no GroMore branch; its timeout is an Int, and the loaded ad reaches onAdLoad as
     * an AdBean.
     */
    internal fun loadAndShowBannerAd(
        ads: MutableList<PlatformAdProvider>, startTime: Long, activity: ComponentActivity, container: ViewGroup, forceShow: Boolean,
        ignoreLimit: Boolean, loadTimeout: Int, onAdLoad: (AdBean<BannerAd>) -> Unit, listener: AdListener?
    ) {
        // When pick finds no provider, the callback is invoked with null.
        val provider = pick(ads, "banner", forceShow, ignoreLimit)
        BannerLoadCallback(loadTimeout, listener, onAdLoad, ads, startTime, this, activity, container, forceShow, ignoreLimit)
            .invoke(provider?.let { AdBean(it, it.createBannerAd(activity, container)) })
    }

    internal fun loadAndShowInstlAd(
        ads: MutableList<PlatformAdProvider>, startTime: Long, activity: ComponentActivity, fullScreen: Boolean, vertical: Boolean,
        forceShow: Boolean, ignoreLimit: Boolean, loadTimeout: Long, onCreated: (IAd) -> Unit, listener: AdListener?
    ) {
        val provider = pick(ads, "inst", forceShow, ignoreLimit)
        InstlLoadCallback(loadTimeout, fullScreen, vertical, listener, onCreated, ads, startTime, this, activity, forceShow, ignoreLimit)
            .invoke(provider?.let { AdBean(it, it.createInstlAd(activity)) })
    }

    internal fun loadAndShowNativeAd(
        ads: MutableList<PlatformAdProvider>, startTime: Long, activity: ComponentActivity, container: ViewGroup, width: Int,
        forceShow: Boolean, ignoreLimit: Boolean, loadTimeout: Long, onCreated: (IAd) -> Unit, listener: AdListener?
    ) {
        val provider = pick(ads, "native", forceShow, ignoreLimit)
        NativeLoadCallback(loadTimeout, listener, onCreated, ads, startTime, this, activity, container, width, forceShow, ignoreLimit)
            .invoke(provider?.let { AdBean(it, it.createNativeAd(activity, container, width)) })
    }

    internal fun loadAndShowRewardVideoAd(
        ads: MutableList<PlatformAdProvider>, startTime: Long, activity: ComponentActivity, loadDialog: ILoadingDialog, vertical: Boolean,
        forceShow: Boolean, ignoreLimit: Boolean, loadTimeout: Long, listener: RewardAdListener?
    ) {
        val provider = pick(ads, "reward_video", forceShow, ignoreLimit)
        RewardVideoLoadCallback(listener, loadTimeout, vertical, ads, startTime, this, activity, loadDialog, forceShow, ignoreLimit)
            .invoke(provider?.let { AdBean(it, it.createRewardVideoAd(activity, loadDialog)) })
    }

    internal fun loadAndShowSplashAd(
        handler: Handler, ads: MutableList<PlatformAdProvider>, activity: ComponentActivity, container: ViewGroup, height: Int,
        forceShow: Boolean, ignoreLimit: Boolean, timeout: Long, startTime: Long, onCreated: (IAd) -> Unit, onFinish: (Boolean) -> Unit
    ) {
        // Note the argument order: here timeout comes before startTime, while the other
        // loadAndShow methods take startTime right after the list.
        val provider = pick(ads, "splash", forceShow, ignoreLimit)
        SplashBeanHandler(onFinish, onCreated, handler, container, ads, startTime, timeout, this, activity, height, forceShow, ignoreLimit)
            .invoke(provider?.let { AdBean(it, it.createSplashAd(activity, container, height)) })
    }
}
