/*
 * Registers under an ARouter route a PlatformAdProvider that configures the GDT ad SDK once and
 * then builds one ad object per request for each format. initialize must run first: it stores the
 * account, weight, logger and controller that the other methods read, passes the controller's
 * privacy consents and a channel code into GlobalSetting, and starts the SDK asynchronously.
 * initState leaves -1 only in initialize or its start listener, and each create method returns
 * null until it is 1. Before building an ad, each create method refreshes the SDK's extra user
 * data from the controller's current values.
 */
package com.github.ad.tencent

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdController
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.BannerAd
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.InstlAd
import com.github.fendarel.ad.NativeAd
import com.github.fendarel.ad.PlatformAdProvider
import com.github.fendarel.ad.RewardVideoAd
import com.github.fendarel.ad.SplashAd
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.SDKStatus
import java.util.Locale

/**
 * 腾讯广告平台提供者
 */
@Route(path = "/tencentad/provider")
class TencentAdProvider : PlatformAdProvider {

    /**
     * Set only by initialize, so account() before that throws because the lateinit field is unset;
     * the create methods return null first because initState is still -1.
     */
    private lateinit var account: AdAccount

    /**
     * Defaults to 1 and is overwritten by the value given to initialize; weightValue returns it
     * without any range check.
     */
    private var weight = 1
    // -1：未初始化 0：初始化失败 1：初始化成功
    private var initState = -1
    /**
     * Both logger and controller are set in initialize; applyExtraUserData reads controller and is
     * only reached once initState is 1, which happens after they are assigned.
     */
    private lateinit var logger: AdLogger
    private lateinit var controller: AdController

    /**
     * Left empty; all setup happens in initialize, which receives the Application.
     */
    override fun init(context: Context?) {
    }

    override fun account(): AdAccount {
        return account
    }

    override fun weightValue(): Int {
        return weight
    }

    override fun getInitState(): Int {
        return initState
    }

    /**
     * Returns true for any type string, including an empty one.
     */
    override fun isAdSupported(type: String): Boolean {
        return true
    }

    override fun createSplashAd(
        activity: ComponentActivity,
        adContainer: ViewGroup,
        timeout: Int
    ): SplashAd? {
        // Before initialize, while the asynchronous start is pending, or after a failed start,
        // initState is not 1 and no ad object is built.
        if (initState != 1) {
            return null
        }
        // Called on each creation so location, openId and shake settings reflect the controller at
        // that moment rather than at initialize.
        applyExtraUserData()
        return TencentSplashAd(activity, account, adContainer, timeout, logger)
    }

    override fun createNativeAd(
        activity: ComponentActivity,
        adContainer: ViewGroup,
        adCount: Int
    ): NativeAd? {
        if (initState != 1) {
            return null
        }
        applyExtraUserData()
        return TencentNativeAd(activity, account, adContainer, adCount, logger)
    }

    override fun createRewardVideoAd(
        activity: ComponentActivity,
        loadDialog: ILoadingDialog
    ): RewardVideoAd? {
        if (initState != 1) {
            return null
        }
        applyExtraUserData()
        return TencentRewardVideoAd(activity, account, loadDialog, logger)
    }

    override fun createBannerAd(activity: ComponentActivity, adContainer: ViewGroup): BannerAd? {
        if (initState != 1) {
            return null
        }
        applyExtraUserData()
        return TencentBannerAd(activity, account, adContainer, logger)
    }

    override fun createInstlAd(activity: ComponentActivity): InstlAd? {
        if (initState != 1) {
            return null
        }
        applyExtraUserData()
        return TencentInstlAd(activity, account, logger)
    }

    override fun initialize(
        application: Application,
        controller: AdController,
        account: AdAccount,
        weight: Int,
        channel: String,
        logger: AdLogger
    ) {
        this.account = account
        this.weight = weight
        this.logger = logger
        this.controller = controller

        // The version call works as a probe: if the SDK classes are absent, the Throwable is
        // caught, initState becomes 0, and no GlobalSetting or start call runs.
        try {
            logger.d("优量汇SDK版本：" + SDKStatus.getIntegrationSDKVersion())
        } catch (t: Throwable) {
            logger.e("优量汇初始化失败，优量汇SDK未接入")
            initState = 0
            return
        }

        // Personalization is passed as 1 when the controller allows personal ads and 0 otherwise.
        GlobalSetting.setPersonalizedState(if (controller.isPersonalAdsEnabled()) 1 else 0)

        // 是否允许采集应用安装状态
        GlobalSetting.setEnableCollectAppInstallStatus(controller.canReadAppList())

        // Each key maps to the controller's current consent for that kind of device data, and all
        // four keys are set on every initialize.
        val infoSettings: MutableMap<String, Boolean> = HashMap()
        infoSettings["mac_address"] = controller.canReadMacAddress()
        infoSettings["android_id"] = controller.canUseAndroidId()
        infoSettings["device_id"] = controller.canReadPhoneState()
        infoSettings["location"] = controller.canReadLocation() // gps定位（gps定位和基站定位）
        GlobalSetting.setAgreeReadPrivacyInfo(infoSettings)

        // This agreement is passed as true whatever the controller reports.
        GlobalSetting.setAgreePrivacyStrategy(true)

        // Channel names are matched exactly and case-sensitively; any other string, including an
        // empty one or "Tencent", falls to 999.
        when (channel) {
            "tencent" -> GlobalSetting.setChannel(9)
            "huawei" -> GlobalSetting.setChannel(8)
            "oppo" -> GlobalSetting.setChannel(6)
            "vivo" -> GlobalSetting.setChannel(7)
            "xiaomi" -> GlobalSetting.setChannel(10)
            "baidu" -> GlobalSetting.setChannel(12)
            "meizu" -> GlobalSetting.setChannel(13)
            else -> GlobalSetting.setChannel(999)
        }

        GDTAdSdk.initWithoutStart(application, account.unionAppId)
        // start reports through this listener later, so initState stays -1 until one callback
        // fires, and create calls made in that window return null.
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
            override fun onStartFailed(e: Exception?) {
                initState = 0
                logger.e("优量汇初始化失败，appid = " + account.unionAppId)
            }

            override fun onStartSuccess() {
                initState = 1
                logger.d("优量汇初始化成功，appid = " + account.unionAppId)
            }
        })
    }

    /**
     * Builds a fresh map on each call; only shakable is always present, while the location and
     * openId keys appear only when their values are set.
     */
    private fun applyExtraUserData() {
        val userData: MutableMap<String, String> = HashMap()

        // 设置纬度、经度及获取定位信息的时间
        if (controller.locationTime != null && controller.latitude != null && controller.longitude != null) {
            // All three location values must be non-null; coordinates are formatted with six
            // decimals and an ENGLISH locale so the separator is a dot, for example 31.2304
            // becomes "31.230400".
            userData["lat"] = String.format(Locale.ENGLISH, "%.6f", controller.latitude)
            userData["lng"] = String.format(Locale.ENGLISH, "%.6f", controller.longitude)
            userData["loc_time"] = controller.locationTime.toString()
        }

        // 设置微信 openId
        if (!controller.wxOpenId.isNullOrEmpty()) {
            // This reads wxOpenId a second time; the !! assumes it still returns the
            // non-empty value just checked.
            userData["wxopenid"] = controller.wxOpenId!!
        }

        // 是否允许摇一摇，"1" 表示可以 "0" 表示不可以
        userData["shakable"] = if (controller.shakable()) "1" else "0"
        // The map is passed even when it holds nothing but shakable.
        GlobalSetting.setExtraUserData(userData)
    }
}
