/*
 * Registers the 穿山甲 ad platform as a routed PlatformAdProvider. initialize stores the account,
 * weight, logger and controller, builds a TTAdConfig from them and posts SDK start-up to the main
 * thread. The start callback writes initState, which stays -1 until then and ends as 1 only when
 * start succeeds and the SDK reports ready. Every create method checks that state and the
 * controller's geo address before it builds a CSJ ad object, so requests made before the callback
 * get null. ControllerAdapter answers the SDK's privacy and device-info queries from the same
 * controller.
 */
package com.github.ad.csj

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdController
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.AdUtil
import com.github.fendarel.ad.BannerAd
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.InstlAd
import com.github.fendarel.ad.NativeAd
import com.github.fendarel.ad.PlatformAdProvider
import com.github.fendarel.ad.RewardVideoAd
import com.github.fendarel.ad.SplashAd
import org.json.JSONArray
import org.json.JSONObject

/**
 * 穿山甲广告
 */
@Route(path = "/csjad/provider")
class CSJAdProvider : PlatformAdProvider {

    /**
     * Stays -1 until the SDK start callback runs, which sets 1 for ready or 0 for failure;
     * initialize also sets 0 when its early logging step throws. Read by getInitState and
     * shouldBlockAds.
     */
    private var initState = -1

    /**
     * Defaults to 1 until initialize overwrites it; weightValue returns it unchanged.
     */
    private var weight = 1

    private lateinit var logger : AdLogger

    private lateinit var controller : AdController

    /**
     * logger, controller and account are set only in initialize, so account() called earlier
     * throws UninitializedPropertyAccessException. The create methods never reach these fields
     * before then, because shouldBlockAds sees initState -1 first.
     */
    private lateinit var account : AdAccount

    override fun initialize(
        application: Application,
        controller : AdController,
        account: AdAccount,
        weight: Int,
        channel: String,
        logger: AdLogger
    ) {
        this.account = account
        this.weight = weight
        this.logger = logger
        this.controller = controller
        // If this logging call throws, the provider is marked failed (0) and no SDK config is
        // built or started.
        try {
            logger.d("穿山甲SDK版本：6.1.2.5")
        } catch (t : Throwable) {
            logger.e("穿山甲初始化失败，穿山甲SDK未接入")
            initState = 0
            return
        }
        // The builder is passed on unbuilt; initSdk calls build() on the main thread.
        val config = TTAdConfig.Builder().apply {
            appId(account.unionAppId)
            appName(account.unionAppName)
            titleBarTheme(1)
            allowShowNotify(true)
            supportMultiProcess(controller.supportMultiProcess())
            directDownloadNetworkType()
            useMediation(false)
            debug(logger.enabled)
            customController(ControllerAdapter(controller))
            // A blank result means building the JSON threw, and the data call is skipped.
            val data = buildConfigJson()
            if(data.isNotBlank()) {
                data(data)
            }
        }
        // Start-up is posted even when initialize already runs on the main thread, so initState is
        // still -1 when this method returns.
        Handler(Looper.getMainLooper()).post {
            //在主线程中初始化SDK
            initSdk(application, config, this, logger, account)
        }
    }

    /**
     * Builds a JSON array of name/value pairs from the controller's switches. For example,
     * personalized ads on and shaking off gives
     * [{"name":"personal_ads_type","value":"1"},{"name":"is_shake_ads","value":"0"}]. Returns an
     * empty string if any step throws.
     */
    private fun buildConfigJson() : String {
        try {
            val array = JSONArray()
            val personalAdsType = JSONObject().apply {
                put("name", "personal_ads_type")
                //1为开启个性化推荐，0为关闭
                put("value", if(controller.isPersonalAdsEnabled()) "1" else "0")
            }
            
            val isShakeAds = JSONObject().apply {
                put("name", "is_shake_ads")
                //是否允许SDK摇一摇广告; 1:允许,0:禁止
                put("value", if(controller.shakable()) "1" else "0")
            }
            array.put(personalAdsType)
            array.put(isShakeAds)
            return array.toString()
        } catch (e : Exception) {
            return ""
        }
    }

    override fun init(context: Context?) {

    }

    override fun getInitState(): Int {
        return initState
    }

    override fun weightValue(): Int {
        return weight
    }

    /**
     * A true result makes every create method return null. The checks run in order: an SDK not in
     * state 1 blocks; a null or empty geo address allows ads; otherwise ads are allowed only when
     * AdUtil classifies the address as mainland China.
     */
    private fun shouldBlockAds() : Boolean {
        if (initState != 1) {
            return true
        }
        if (controller.geoAddress().isNullOrEmpty()) {
            return false
        }
        return !AdUtil.isChinaMainland(controller.geoAddress()!!)
    }

    /**
     * Every type is reported as supported; whether ads are available is decided per call by
     * shouldBlockAds.
     */
    override fun isAdSupported(type: String): Boolean {
        return true
    }

    override fun account(): AdAccount {
        return account
    }

    override fun createBannerAd(
        activity: ComponentActivity,
        container: ViewGroup
    ): BannerAd? {
        if (shouldBlockAds()) {
            return null
        }
        return CSJBannerAd(activity, account, container, logger)
    }

    override fun createNativeAd(
        activity: ComponentActivity,
        container: ViewGroup,
        position: Int
    ): NativeAd? {
        if (shouldBlockAds()) {
            return null
        }
        return CSJNativeAd(activity, account, container, position, logger)
    }

    override fun createInstlAd(activity: ComponentActivity): InstlAd? {
        if (shouldBlockAds()) {
            return null
        }
        return CSJInstlAd(activity, account, logger)
    }

    override fun createSplashAd(
        activity: ComponentActivity,
        container: ViewGroup,
        position: Int
    ): SplashAd? {
        if (shouldBlockAds()) {
            return null
        }
        return CSJSplashAd(activity, account, container, position, logger)
    }

    override fun createRewardVideoAd(
        activity: ComponentActivity,
        loadDialog: ILoadingDialog
    ): RewardVideoAd? {
        if (shouldBlockAds()) {
            return null
        }
        return CSJRewardVideoAd(activity, account, loadDialog, logger)
    }

    companion object {
        /**
         * Lets the start callback write the instance's private state; a companion object may
         * access its outer class's private members.
         */
        private fun setInitState(provider: CSJAdProvider, state : Int) {
            provider.initState = state
        }

        private fun initSdk(
            application : Application,
            config : TTAdConfig.Builder,
            provider: CSJAdProvider,
            logger: AdLogger,
            account: AdAccount
        ) {
            // init runs with the built config first, and start then registers the callback that
            // sets initState.
            TTAdSdk.init(application, config.build())
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    // A success callback still yields 0 when isSdkReady() is false.
                    setInitState(provider, if (TTAdSdk.isSdkReady()) 1 else 0)
                    logger.d("穿山甲初始化成功，name = ${account.unionAppName}，appId = ${account.unionAppId}")
                }
                override fun fail(code: Int, msg: String?) {
                    setInitState(provider, 0)
                    logger.e("穿山甲初始化失败：$msg，name = ${account.unionAppName}，appId = ${account.unionAppId}")
                }

            })
        }
    }

    /**
     * Answers each overridden TTCustomController permission and identifier query by reading the
     * app's AdController anew on every call.
     */
    private class ControllerAdapter(
        private val controller: AdController,
    ) : TTCustomController() {

        override fun isCanUseWifiState(): Boolean {
            return controller.canReadMacAddress()
        }

        override fun getMacAddress(): String? {
            return controller.macAddress
        }

        override fun isCanUsePhoneState(): Boolean {
            return controller.canReadPhoneState()
        }

        override fun getDevImei(): String? {
            return controller.imei
        }

        override fun alist(): Boolean {
            return controller.canReadAppList()
        }

        override fun isCanUseLocation(): Boolean {
            return controller.canReadLocation()
        }

        /**
         * Returns null unless both latitude and longitude are non-null; otherwise returns a
         * LocationAdapter built on the same controller.
         */
        override fun getTTLocation(): LocationProvider? {
            if (controller.latitude == null || controller.longitude == null) {
                return null
            }
            return LocationAdapter(controller)
        }

        override fun isCanUseAndroidId(): Boolean {
            return controller.canUseAndroidId()
        }

        override fun getDevOaid(): String? {
            return controller.oaid
        }

        override fun isCanUseWriteExternal(): Boolean {
            return controller.canUseStorage()
        }

        override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
            return PrivacyConfigAdapter(controller)
        }
    }


}
