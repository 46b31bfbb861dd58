/*
 * Sets up the GroMore mediation stack and hands out ad objects once it is ready. initialize stores
 * its arguments, builds the Pangle config with privacy callbacks that read from the AdController,
 * posts the Pangle start to the main thread, and queues the Baidu, Kuaishou, GDT and Beizi setups
 * on a cached thread pool. Each setup records a true or false outcome per ADN name through
 * setAdnState, which is synchronized and recomputes initState after every write. The create*Ad
 * factories build an ad only when initState is 1 and the region check passes, and return null
 * otherwise.
 */
package com.selledex.gm

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.activity.ComponentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mobads.sdk.api.AdSettings
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.beizi.fusion.BeiZiCustomController
import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.github.fendarel.ad.AdController
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.AdUtil
import com.github.fendarel.ad.BaseGroMoreFeedAd
import com.github.fendarel.ad.BaseGroMoreInstlAd
import com.github.fendarel.ad.BaseGroMoreRewardAd
import com.github.fendarel.ad.BaseGroMoreSplashAd
import com.github.fendarel.ad.FeedAdOption
import com.github.fendarel.ad.GroMoreConfig
import com.github.fendarel.ad.GroMoreMedia
import com.github.fendarel.ad.IGroMoreAdProvider
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.InstlAdOption
import com.github.fendarel.ad.RewardAdOption
import com.github.fendarel.ad.SplashAdOption
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.SdkConfig
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.SDKStatus

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import k0.ThreadPoolRunner

import org.json.JSONObject

/**
 * 穿山甲实现类
 */
@Route(path = "/gromoread/provider")
class GMAdProvider : IGroMoreAdProvider {

    /**
     * Holds the single provider reference and the per-ADN init routines. Each routine receives the
     * provider as an argument, so it can run on a pool thread and write its result back through
     * setAdnState.
     */
    companion object {

        /**
         * Assigned first thing in initialize, so adProvider returns null before initialize runs
         * and afterwards returns the provider most recently initialized.
         */
        private var instance: GMAdProvider? = null


        //初始化百度SDK
        private fun initBaidu(provider: GMAdProvider) {
            // The checks run in a fixed order: SDK present, then mediation adapter present, then
            // ADN configured and enabled. The first condition that decides the outcome records it
            // and returns, so a present adapter counts as success even with no "baidu" entry in
            // config.
            if (!provider.isBaiduSdkAvailable()) {
                provider.logger.e("百度SDK未接入，判定为初始化失败")
                provider.setAdnState("baidu", false)
                return
            }
            // When the GroMore adapter class is on the classpath, the Baidu SDK is not started
            // here and Baidu is simply marked ready.
            if (provider.hasBaiduAdapter()) {
                provider.logger.d("存在百度Adapter，忽略初始化，判定为初始化成功")
                provider.setAdnState("baidu", true)
                return
            }
            // Only the first entry named "baidu" is used. A null adns list, or enabled being null
            // or false, counts as not configured.
            val adn = provider.config.adns?.firstOrNull { it.adnName == "baidu" }
            if (adn == null || adn.enabled != true) {
                provider.logger.e("百度ADN未配置或未启用，判定为初始化失败")
                provider.setAdnState("baidu", false)
                return
            }
            val dialogType = 0
            val dialogAnimStyle = 0
            val dialogParams =
                BDDialogParams.Builder().setDlDialogType(dialogType).setDlDialogAnimStyle(dialogAnimStyle).build()
            val builder = BDAdConfig.Builder().setAppsid(adn.adnAppId)
                .setDialogParams(dialogParams)
                .setDebug(provider.controller.isDebugMode())
                .setLpMultiProcess(provider.controller.supportMultiProcess())
                .setCloseShake(!provider.controller.shakable())
                .setWXAppid(provider.controller.wxAppId)
            // Only these two callbacks record a Baidu result on this path. Until one fires,
            // adnStates has no "baidu" key, and updateInitState keeps initState unchanged.
            builder.setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
                override fun fail() {
                    provider.logger.e("ADN百度初始化失败，appsid = " + adn.adnAppId)
                    provider.setAdnState("baidu", false)
                    provider.updateInitState()
                }

                override fun success() {
                    provider.logger.d("ADN百度初始化成功，appsid = " + adn.adnAppId)
                    provider.setAdnState("baidu", true)
                    provider.updateInitState()
                }
            })
            // The app is built with the listener already attached, so init() reports through the
            // callbacks above.
            val adConfig = builder.build(provider.application)
            adConfig.init()
            // These permission flags are applied after init() is called. Each one mirrors an
            // AdController switch, and the personal-ads limit is the inverse of
            // isPersonalAdsEnabled.
            MobadsPermissionSettings.setPermissionAppList(provider.controller.canReadAppList())
            MobadsPermissionSettings.setPermissionLocation(provider.controller.canReadLocation())
            MobadsPermissionSettings.setPermissionReadDeviceID(provider.controller.canReadPhoneState())
            MobadsPermissionSettings.setPermissionStorage(provider.controller.canUseStorage())
            MobadsPermissionSettings.setLimitPersonalAds(!provider.controller.isPersonalAdsEnabled())
        }

        /**
         * 初始化倍孜SDK
         * 注意：初始化前需要先获取到OAID
         */
        private fun initBeizi(provider: GMAdProvider) {
            // Same check order as Baidu, but with no adapter step, so Beizi is always started
            // directly when configured.
            if (!provider.isBeiziSdkAvailable()) {
                provider.logger.e("倍孜SDK未接入，判定为初始化失败")
                provider.setAdnState("beizi", false)
                return
            }
            val adn = provider.config.adns?.firstOrNull { it.adnName == "beizi" }
            if (adn == null || adn.enabled != true) {
                provider.logger.e("倍孜ADN未配置或未启用，判定为初始化失败")
                provider.setAdnState("beizi", false)
                return
            }
            //至多等待1秒获取到OAID，如果获取不到，则放弃初始化
            var oaid: String? = null
            val startTime = System.currentTimeMillis()
            // Polls controller.oaid about every 50 ms for up to 1000 ms, blocking this executor
            // thread meanwhile. An OAID that becomes available at 120 ms is seen on the read at
            // about 150 ms.
            while (System.currentTimeMillis() - startTime < 1000L) {
                oaid = provider.controller.oaid
                if (!oaid.isNullOrEmpty()) break
                Thread.sleep(50)
            }
            // An empty string is treated the same as null, and Beizi is marked failed without
            // being started.
            if (oaid.isNullOrEmpty()) {
                provider.logger.e("OAID获取失败，无法初始化倍孜SDK")
                provider.setAdnState("beizi", false)
                return
            }
            // A val copy for doInit to capture, so the value passed to BeiZis.init is the one
            // checked above.
            val newOaid = oaid
            /**
             * 执行初始化逻辑
             */
            fun doInit() {
                // The polled OAID is passed in directly, while the controller tells Beizi that
                // phone state and OAID access are not allowed.
                BeiZis.init(provider.application, adn.adnAppId, object : BeiZiCustomController() {
                    override fun isCanUseLocation(): Boolean {
                        return provider.controller.canReadLocation()
                    }

                    override fun isCanUsePhoneState(): Boolean {
                        return false
                    }

                    override fun isCanUseAppList(): Boolean {
                        return provider.controller.canReadAppList()
                    }

                    override fun isCanUseOaid(): Boolean {
                        return false
                    }
                }, null, newOaid)

                // The limit flag is derived from the programmatic-ads switch, while the
                // personalization flag comes from the personal-ads switch.
                @Suppress("DEPRECATION")
                BeiZis.setLimitPersonalAds(!provider.controller.isProgrammaticAdsEnabled())
                BeiZis.setSupportPersonalized(provider.controller.isPersonalAdsEnabled())
                provider.logger.d("ADN倍孜初始化成功，appId = " + adn.adnAppId)
                // Success is recorded once BeiZis.init returns, with no listener involved.
                // updateInitState does not consult the "beizi" entry, so this result never gates
                // initState.
                provider.setAdnState("beizi", true)
            }
            // Hands the actual init to ThreadPoolRunner, so the executor thread that did the
            // polling finishes right after this call.
            ThreadPoolRunner.runOnThreadPool {
                doInit()
            }
        }

        /**
         * 初始化优量汇SDK
         */
        private fun initGdt(provider: GMAdProvider) {
            // Same order as Baidu: SDK present, adapter present, then config enabled.
            if (!provider.isGdtSdkAvailable()) {
                provider.logger.e("优量汇SDK未接入，判定为初始化失败")
                provider.setAdnState("gdt", false)
                return
            }
            if (provider.hasGdtAdapter()) {
                provider.logger.d("存在优量汇Adapter，忽略初始化，判定为初始化成功")
                provider.setAdnState("gdt", true)
                return
            }
            val adn = provider.config.adns?.firstOrNull { it.adnName == "gdt" }
            if (adn == null || adn.enabled != true) {
                provider.logger.e("优量汇ADN未配置或未启用，判定为初始化失败")
                provider.setAdnState("gdt", false)
                return
            }
            //设置个性化广告状态及是否允许获取安装列表
            GlobalSetting.setPersonalizedState(if (provider.controller.isPersonalAdsEnabled()) 0 else 1)
            GlobalSetting.setEnableCollectAppInstallStatus(provider.controller.canReadAppList())
            // Each key in this map mirrors one controller permission and is handed to
            // GlobalSetting in a single call.
            val privacy = HashMap<String, Boolean>()
            privacy["mac_address"] = provider.controller.canReadMacAddress()
            privacy["android_id"] = provider.controller.canUseAndroidId()
            privacy["device_id"] = provider.controller.canReadPhoneState()
            privacy["location"] = provider.controller.canReadLocation()
            GlobalSetting.setAgreeReadPrivacyInfo(privacy)
            GlobalSetting.setAgreePrivacyStrategy(true)
            // Maps the distribution channel name to a fixed numeric code. Any name not listed,
            // including a different casing such as "Huawei", falls through to 999.
            when (provider.channel) {
                "huawei" -> GlobalSetting.setChannel(8)
                "xiaomi" -> GlobalSetting.setChannel(10)
                "oppo" -> GlobalSetting.setChannel(6)
                "vivo" -> GlobalSetting.setChannel(7)
                "tencent" -> GlobalSetting.setChannel(9)
                "baidu" -> GlobalSetting.setChannel(12)
                "meizu" -> GlobalSetting.setChannel(13)
                else -> GlobalSetting.setChannel(999)
            }
            // initWithoutStart registers the app id. The start call below is what begins the SDK
            // and reports back through its listener.
            GDTAdSdk.initWithoutStart(provider.application, adn.adnAppId)
            //开始初始化
            GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                override fun onStartFailed(e: Exception?) {
                    provider.logger.e("ADN优量汇初始化失败，appId = " + adn.adnAppId)
                    provider.setAdnState("gdt", false)
                    provider.updateInitState()
                }

                override fun onStartSuccess() {
                    provider.logger.d("ADN优量汇初始化成功，appId = " + adn.adnAppId)
                    provider.setAdnState("gdt", true)
                    provider.updateInitState()
                }
            })
        }

        /**
         * 初始化快手SDK
         */
        private fun initKs(provider: GMAdProvider) {
            if (!provider.isKsSdkAvailable()) {
                provider.logger.e("快手SDK未接入，判定为初始化失败")
                provider.setAdnState("ks", false)
                return
            }
            if (provider.hasKsAdapter()) {
                provider.logger.d("存在快手Adapter，忽略初始化，判定为初始化成功")
                provider.setAdnState("ks", true)
                return
            }
            // Same order as GDT, applied to the "ks" entry.
            val adn = provider.config.adns?.firstOrNull { it.adnName == "ks" }
            if (adn == null || adn.enabled != true) {
                provider.logger.e("快手ADN未配置或未启用，判定为初始化失败")
                provider.setAdnState("ks", false)
                return
            }
            // showNotification is fixed to true, and debug output follows logger.enabled.
            val builder = SdkConfig.Builder()
                .appId(adn.adnAppId)
                .showNotification(true)
                .debug(provider.logger.enabled)

            @Suppress("DEPRECATION")
            builder.customController(object : KsCustomController() {
                override fun canReadLocation(): Boolean {
                    return provider.controller.canReadLocation()
                }

                // Builds a location only when both coordinates are non-null. locationTime is
                // multiplied by 1000 into Location.time, which is in milliseconds, so 1000 becomes
                // 1000000, and a null time gives 0.
                override fun getLocation(): Location? {
                    var location: Location? = null
                    if (provider.controller.latitude != null && provider.controller.longitude != null) {
                        location = Location("gps")
                        location.latitude = provider.controller.latitude!!
                        location.longitude = provider.controller.longitude!!
                        location.time = (provider.controller.locationTime ?: 0) * 1000L
                    }
                    return location
                }

                override fun canUsePhoneState(): Boolean {
                    return provider.controller.canReadPhoneState()
                }

                // These overrides return a non-null String, so missing controller values are
                // passed as "".
                override fun getImei(): String {
                    return provider.controller.imei ?: ""
                }

                override fun getOaid(): String {
                    return provider.controller.oaid ?: ""
                }

                override fun canUseOaid(): Boolean {
                    return provider.controller.oaid.isNullOrEmpty()
                }

                override fun getMacAddress(): String {
                    return provider.controller.macAddress ?: ""
                }

                override fun canUseMacAddress(): Boolean {
                    return provider.controller.canReadMacAddress()
                }

                override fun canReadInstalledPackages(): Boolean {
                    return provider.controller.canReadAppList()
                }

                override fun canUseStoragePermission(): Boolean {
                    return provider.controller.canUseStorage()
                }
            })

            //设置是否允许个性化广告推荐
            KsAdSDK.setPersonalRecommend(provider.controller.isPersonalAdsEnabled())
            //设置是否允许程序化广告推荐
            KsAdSDK.setProgrammaticRecommend(provider.controller.isProgrammaticAdsEnabled())
            // The callback is attached to the builder before build(), so it is part of the config
            // handed to init.
            builder.setStartCallback(object : KsInitCallback {
                override fun onFail(code: Int, msg: String?) {
                    provider.logger.e("ADN快手初始化失败，appId = " + adn.adnAppId)
                    provider.setAdnState("ks", false)
                    provider.updateInitState()
                }

                override fun onSuccess() {
                    provider.logger.d("ADN快手初始化成功，appId = " + adn.adnAppId)
                    provider.setAdnState("ks", true)
                    provider.updateInitState()
                }
            })
            // init registers the config and start begins the SDK. The outcome arrives in the
            // callback above, not as a return value.
            KsAdSDK.init(provider.application, builder.build())
            KsAdSDK.start()
        }

        /**
         * 初始化穿山甲SDK
         */
        private fun initPangle(
            application: Application,
            builder: TTAdConfig.Builder,
            logger: AdLogger,
            provider: GMAdProvider
        ) {
            // The builder is only built here, after initialize has attached the custom controller
            // and mediation config.
            TTAdSdk.init(application, builder.build())
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    logger.d("GroMore内置ADN初始化成功，appId = " + provider.media.adnAppId)
                    // Even on success the recorded state is TTAdSdk.isSdkReady(), so Pangle can be
                    // recorded as false from this callback.
                    @Suppress("DEPRECATION")
                    provider.setAdnState("pangle", TTAdSdk.isSdkReady())
                    provider.updateInitState()
                }

                // The failure message from the SDK is included in the log, and Pangle is marked
                // false.
                override fun fail(code: Int, msg: String?) {
                    logger.e("GroMore内置ADN初始化失败：$msg，appId = " + provider.media.adnAppId)
                    provider.setAdnState("pangle", false)
                    provider.updateInitState()
                }
            })
        }

        /**
         * 获取实例化之后的SDK引用
         */
        internal val adProvider: GMAdProvider? get() = instance
    }

    /**
     * Like the other lateinit fields, this is set only in initialize, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var controller: AdController
    private lateinit var channel: String
    private lateinit var application: Application

    lateinit var media: GroMoreMedia
    lateinit var config: GroMoreConfig
    lateinit var logger: AdLogger

    //全局初始化状态  -1=未开始 0=已失败 1=已完成
    private var initState = -1
    //全局初始化线程池
    val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * 各ADN是否已经完成初始化，如果是，将其标记为是否成功
     *  - true：初始化成功
     *  - false：初始化失败
     *  - null：ADN尚未得出初始化结果
     */
    private val adnStates = HashMap<String, Boolean>()

    /**
     * Left empty. All setup happens in initialize.
     */
    override fun init(context: Context?) {
    }

    /**
     * 初始化GroMore内置SDK（穿山甲SDK）及各ADN
     */
    override fun initialize(
        application: Application,
        controller: AdController,
        config: GroMoreConfig,
        channel: String,
        logger: AdLogger
    ) {
        // Set before any SDK work starts, so adProvider returns this provider as soon as
        // initialize is entered.
        instance = this
        this.application = application
        this.config = config
        this.logger = logger
        this.channel = channel
        this.controller = controller
        // Throws if config.media is null, before any SDK is started or any state is recorded.
        media = config.media!!
        //检查穿山甲SDK是否接入
        try {
            logger.d("穿山甲SDK版本：6.1.2.5")
        } catch (e: Throwable) {
            initState = 0
            logger.e("穿山甲初始化失败，穿山甲SDK未接入")
            return
        }
        // The WeChat-related values come from the controller and are placed in the mediation
        // config nested inside TTAdConfig.
        val mediationConfig = MediationConfig.Builder()
            .setOpensdkVer(controller.opensdkVer())
            .setWxAppId(controller.wxAppId)
        // isWxInstalled is nullable. Null leaves the mediation default untouched, and otherwise
        // only an explicit true sets it to true.
        if (controller.isWxInstalled() != null) {
            mediationConfig.setWxInstalled(controller.isWxInstalled() == true)
        }
        //获取本地自定义配置
        try {
            // Any exception from the controller call is caught below and only logged, so
            // initialization continues without local config.
            val jsonConfig = controller.getGroMoreLocalConfig("6.1.2.5")
            if (jsonConfig != null) {
                var json: JSONObject? = null
                // Unparsable JSON leaves json null. That null is still passed to
                // setCustomLocalConfig, and success is still logged.
                try {
                    json = JSONObject(jsonConfig)
                } catch (ignore: Exception) {
                }
                mediationConfig.setCustomLocalConfig(json)
                logger.d("GroMore获取本地配置成功")
            } else {
                logger.w("GroMore未导入本地配置")
            }
        } catch (e: Exception) {
            logger.e("GroMore本地配置解析错误：" + e.message)
        }

        //创建穿山甲SDK配置
        val builder = TTAdConfig.Builder()
            .appId(media.adnAppId)
            .supportMultiProcess(controller.supportMultiProcess())
            .directDownloadNetworkType()
            .useMediation(true) //MSDK的配置
            .debug(logger.enabled) //日志
            .setMediationConfig(mediationConfig.build())
        // A named reference to this provider, used by the block posted to the main looper below.
        val provider = this
        @Suppress("DEPRECATION")
        builder.customController(object : TTCustomController() {

            // Tells mediation to limit personal ads when personal ads are disabled, and reports
            // OAID as unusable. getDevOaid below still supplies controller.oaid.
            override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
                return object : MediationPrivacyConfig() {
                    override fun isLimitPersonalAds(): Boolean {
                        return !controller.isPersonalAdsEnabled()
                    }

                    override fun isProgrammaticRecommend(): Boolean {
                        return controller.isProgrammaticAdsEnabled()
                    }

                    override fun isCanUseOaid(): Boolean {
                        return false
                    }
                }
            }

            override fun isCanUseAndroidId(): Boolean {
                return controller.canUseAndroidId()
            }

            override fun getDevOaid(): String? {
                return controller.oaid
            }

            override fun getDevImei(): String? {
                return controller.imei
            }

            override fun alist(): Boolean {
                return controller.canReadAppList()
            }

            override fun getMacAddress(): String? {
                return controller.macAddress
            }

            override fun isCanUseLocation(): Boolean {
                return controller.canReadLocation()
            }

            // Returns null when either coordinate is missing. The getters read the controller each
            // time they are called, so the !! operators rely on both coordinates still being
            // non-null at that moment.
            override fun getTTLocation(): LocationProvider? {
                return if (controller.latitude != null && controller.longitude != null) object : LocationProvider {
                    override fun getLatitude(): Double {
                        return controller.latitude!!
                    }

                    override fun getLongitude(): Double {
                        return controller.longitude!!
                    }
                } else null
            }

            override fun isCanUsePhoneState(): Boolean {
                return controller.canReadPhoneState()
            }

            // Wi-Fi state access follows the MAC address switch.
            override fun isCanUseWifiState(): Boolean {
                return controller.canReadMacAddress()
            }

            override fun isCanUseWriteExternal(): Boolean {
                return controller.canUseStorage()
            }
        })

        //初始化穿山甲SDK
        Handler(Looper.getMainLooper()).post {
            initPangle(
                application,
                builder,
                logger,
                provider
            )
        }
        // Submission order only. The cached pool runs each job on its own thread, so results can
        // arrive in any order.
        startBaiduInit()
        startKsInit()
        startGdtInit()
        startBeiziInit()
    }

    /**
     * Returns -1 while results are pending, 0 when Pangle failed or was missing, and 1 when Pangle
     * succeeded and the other gating ADNs have results.
     */
    override fun getInitState(): Int {
        return initState
    }

    /**
     * 隐私合规判断逻辑，出现以下情况时，将不再展示广告：
     * - SDK未完成初始化时
     * - 如果获取的地址信息不在中国大陆
     */
    private fun shouldBlock(): Boolean {
        // Blocks for both -1 (pending) and 0 (failed).
        if (initState != 1) {
            logger.e("GroMore实例化广告失败：SDK未完成初始化")
            return true
        }
        // A null or empty address never blocks. Only a non-empty region that
        // AdUtil.isChinaMainland rejects does.
        if (controller.geoAddress()?.isNotEmpty() == true) {
            val region: String = controller.geoAddress()!!
            //如果获取的地址信息不在中国大陆，则拦截逻辑
            if (!AdUtil.isChinaMainland(region)) {
                logger.e("非大陆流量，拦截")
                return true
            }
        }
        return false
    }

    /*-----------------已完成初始化 ↓ ---------------------*/


    /**
     * 创建Banner广告
     */
    override fun createFeedAd(
        activity: ComponentActivity,
        container: ViewGroup,
        option: FeedAdOption
    ): BaseGroMoreFeedAd? {
        // Each factory consults shouldBlock at call time, so an ad requested before initialization
        // finishes gets null rather than a pending object.
        return if (shouldBlock()) null else GMFeedAd(activity, this, container, option, logger)
    }

    /**
     * 创建插屏广告
     */
    override fun createInstlAd(activity: ComponentActivity, option: InstlAdOption): BaseGroMoreInstlAd? {
        return if (shouldBlock()) null else GMInstlAd(activity, this, option, logger)
    }

    /**
     * 创建激励视频广告
     */
    override fun createRewardAd(
        activity: ComponentActivity,
        loadDialog: ILoadingDialog,
        option: RewardAdOption
    ): BaseGroMoreRewardAd? {
        return if (shouldBlock()) null else GMRewardAd(activity, this, option, loadDialog, logger)
    }

    /**
     * 创建Splash广告
     */
    override fun createSplashAd(
        activity: ComponentActivity,
        container: ViewGroup,
        option: SplashAdOption
    ): BaseGroMoreSplashAd? {
        return if (shouldBlock()) null else GMSplashAd(activity, this, container, option, logger)
    }
    /**-----------------最终的初始化状态判断器 ↓ ---------------------*/

    @Synchronized
    private fun updateInitState() {
        //ADN已接入、无Adapter且尚未得出初始化结果时，继续等待
        if (isGdtSdkAvailable() && !hasGdtAdapter() && adnStates["gdt"] == null) return
        // GDT, Kuaishou and Baidu gate the result only when their SDK is present and no adapter
        // exists. For example, with GDT present, no GDT adapter, and no "gdt" entry yet, the
        // method returns and initState stays -1.
        if (isKsSdkAvailable() && !hasKsAdapter() && adnStates["ks"] == null) return
        if (isBaiduSdkAvailable() && !hasBaiduAdapter() && adnStates["baidu"] == null) return
        //穿山甲SDK必须已得出初始化结果
        @Suppress("DEPRECATION") val result = adnStates["pangle"] ?: return
        // Only Pangle decides the final value; the other ADNs just delay it. For example, "ks"
        // false with "pangle" true gives initState 1.
        initState = if (result) 1 else 0
    }

    /**
     * Every write recomputes initState, and the synchronized lock serializes callbacks arriving
     * from the main thread, pool threads and SDK threads. Writing the same name twice keeps the
     * last value.
     */
    @Synchronized
    fun setAdnState(adnName: String, state: Boolean) {
        adnStates[adnName] = state
        updateInitState()
    }

    @Synchronized
    fun getAdnState(adnName: String): Boolean? {
        return adnStates[adnName]
    }
    /*-----------------各SDK的初始异步启动代码 ↓ ---------------------*/
    private fun startGdtInit() {
        val provider = this
        // Each ADN setup runs as its own task on the shared cached pool.
        executor.execute { initGdt(provider) }
    }

    private fun startKsInit() {
        val provider = this
        executor.execute { initKs(provider) }
    }

    private fun startBeiziInit() {
        val provider = this
        executor.execute { initBeizi(provider) }
    }

    private fun startBaiduInit() {
        val provider = this
        executor.execute { initBaidu(provider) }
    }

    /*-----------------以下为SDK接入检测代码 ↓ ---------------------*/
    fun isBaiduSdkAvailable(): Boolean {
        // Each probe calls a static version method of the SDK, so a missing SDK surfaces as a
        // Throwable, such as a missing class error, and yields false.
        return try {
            AdSettings.getSDKVersion()
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun isBeiziSdkAvailable(): Boolean {
        return try {
            BeiZis.getSdkVersion()
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun isGdtSdkAvailable(): Boolean {
        return try {
            SDKStatus.getIntegrationSDKVersion()
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun isKsSdkAvailable(): Boolean {
        return try {
            KsAdSDK.getSDKVersion()
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun hasKsAdapter(): Boolean {
        return try {
            // Adapter probes only look up the GroMore adapter class by name, and any Throwable
            // from the lookup means there is no adapter.
            Class.forName("com.bytedance.msdk.adapter.ks.KsAdapterConfiguration")
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun hasBaiduAdapter(): Boolean {
        return try {
            Class.forName("com.bytedance.msdk.adapter.baidu.BaiduAdapterConfiguration")
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun hasGdtAdapter(): Boolean {
        return try {
            Class.forName("com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration")
            true
        } catch (_: Throwable) {
            false
        }
    }
}
