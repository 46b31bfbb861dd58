package galbedex.lib.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyManager
import com.github.fendarel.ad.AdData
import com.github.fendarel.ad.AdProvider
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.LocationOption
import galbedex.lib.entity.Theme
import galbedex.lib.helper.MarketVersionChecker
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.iter.OrderCache
import galbedex.lib.net.Api
import galbedex.lib.utils.IPGeoUtil
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Executors

class MKMPImpl : MKMP {
    private lateinit var application: Application
    override lateinit var appInfoProvider: InitDataProvider
    override val clientId: String? = null
    private var debugMode = false
    private var theme = Theme()
    private var logEnabled = false
    private var useCacheIpGeoOnly = false
    private val ioExecutor = Executors.newCachedThreadPool()
    private val orderCache = OrderCache()
    private val locationOption = LocationOption()
    private val marketVersionChecker = MarketVersionChecker()
    private val api by lazy { Api() }

    /**
     * Opens the key-value store, notes the first run, fetches the app info, config and refund config, and
     * watches the app come back to the foreground.
     */
    override fun initialize(application: Application, appKey: String, dataProvider: InitDataProvider) {
        // application is lateinit, so context() before initialize throws
        // UninitializedPropertyAccessException.
        this.application = application
        this.appInfoProvider = dataProvider
        // The watcher is registered first so it sees every activity start from here on.
        application.registerActivityLifecycleCallbacks(ForegroundWatcher())
        // MMKV must be initialized before getMMKV is first used. defaultMMKV fails before that.
        MMKV.initialize(application)
        // Written only while the key is unset, which reads as 0, so the stored timestamp stays
        // that of the first run.
        if (getMMKV().decodeLong(KEY_FIRST_RUN) == 0L) {
            getMMKV().encode(KEY_FIRST_RUN, System.currentTimeMillis())
        }
        // These requests are sent without waiting for them, and initialize returns before any
        // reply arrives.
        api().getAppInfo(null)
        api().getRefundConfig(null)
        api().getAppConfig(true) {}
    }

    override fun context(): Context = application

    override fun appFirstRunTimestamp(): Long = getMMKV().decodeLong(KEY_FIRST_RUN)

    override fun isDebugMode(): Boolean = debugMode

    override fun setDebugMode(debugMode: Boolean) {
        this.debugMode = debugMode
    }

    override fun isPolicyAgreed(): Boolean = getMMKV().decodeBool(KEY_POLICY_AGREED)

    override fun submitPolicyAgreed(agreed: Boolean) {
        getMMKV().encode(KEY_POLICY_AGREED, agreed)
    }

    override fun setTheme(theme: Theme) {
        this.theme = theme
    }

    override fun getTheme(): Theme = theme

    override fun getMMKV(): MMKV = MMKV.defaultMMKV()

    override fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    override fun runOnIoThread(task: Runnable) {
        ioExecutor.execute(task)
    }

    /**
     * Locates the device by its IP (IPGeoUtil.geoAddress); while only the cached location may be used, the
     * address last found stays.
     */
    override fun locateByIp() {
        // While only the cached location may be used, no new lookup is made and the address last
        // found stays.
        if (!useCacheIpGeoOnly) {
            IPGeoUtil.locate()
        }
    }

    override fun setUseCacheIpGeoOnly(useCacheOnly: Boolean) {
        useCacheIpGeoOnly = useCacheOnly
    }

    /**
     * Starts the ad networks of the app config's ad data (none until the policy is agreed, see
     * AdControllerImpl.canInit); the app's channel is its manifest's APP_CHANNEL.
     */
    override fun initEasyAds() {
        api().getAppConfig(false) {
            val info = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            // The ad data falls back to an empty AdData when the config has none. The channel
            // falls back to "" when the manifest has no APP_CHANNEL.
            AdProvider.initialize(application, AdControllerImpl(), api().appConfig?.adData ?: AdData(), info.metaData?.getString("APP_CHANNEL") ?: "")
        }
    }

    /**
     * Ads are shown once the policy is agreed and the server's app config allows them.
     */
    override fun canShowAd(): Boolean = isPolicyAgreed() && api().appConfig?.adEnabled == true

    override fun getLocationOption(): LocationOption = locationOption

    override fun hasSimCard(): Boolean? {
        // Returns null when there is no telephony service. Only SIM_STATE_READY counts, so an
        // absent or locked SIM gives false.
        val manager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return null
        return manager.simState == TelephonyManager.SIM_STATE_READY
    }

    override fun getCurrencyCnNames(): Map<String, String> = emptyMap()

    override fun getOrderCache(): OrderCache = orderCache

    override fun api(): Api = api

    override fun getMarketVersionChecker(): MarketVersionChecker = marketVersionChecker

    /**
     * Posts ACTION_ON_SHOW_SPLASH_AD when an activity starts after all had stopped (the app was in the
     * background); an activity recreated for a configuration change does not count.
     */
    private class ForegroundWatcher : Application.ActivityLifecycleCallbacks {
        /**
         * This counts activities started but not yet stopped.
         */
        private var started = 0
        /**
         * Starts as false, so a cold start posts no event.
         */
        private var inBackground = false

        override fun onActivityStarted(activity: Activity) {
            // started++ compares the old value. Example: A stops (count 0, background), then B
            // starts (0 becomes 1) and the event is posted.
            if (started++ == 0 && inBackground) {
                inBackground = false
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_SHOW_SPLASH_AD")
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // When the last stop is a configuration change, inBackground stays false, so the
            // recreated activity's start posts nothing.
            if (--started == 0 && !activity.isChangingConfigurations) inBackground = true
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private companion object {
        const val KEY_FIRST_RUN = "first_run_timestamp"
        const val KEY_POLICY_AGREED = "policy_agreed"
    }
}
