/*
 * Connects the Kuaishou ad SDK to the app's provider interface and builds the Kuaishou ad objects.
 * initialize must run before anything else. It stores account, weight, logger and controller,
 * checks that the SDK is present, then configures the SDK with the controller's privacy choices
 * and starts it. initState records the outcome, which the start callback sets asynchronously, and
 * each create method returns null until that value is 1. KuaiShouCustomController answers the
 * SDK's device-data questions by forwarding each one to the AdController.
 */
package com.github.ad.kuaishou

import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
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
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.SdkConfig

/**
 * The provider is registered under this route path, so it is found by path rather than constructed
 * directly.
 */
@Route(path = "/kuaishouad/provider")
class KuaiShouAdProvider : PlatformAdProvider {
    private lateinit var account: AdAccount
    private lateinit var logger: AdLogger
    private lateinit var controller: AdController
    private var weight = 1
    /**
     * -1 until initialize has an outcome, 0 when the version probe throws or start fails, 1 after
     * a successful start.
     */
    private var initState = -1

    /**
     * No setup happens here; all state comes from initialize.
     */
    override fun init(context: Context?) {}

    override fun initialize(
        application: Application,
        controller: AdController,
        account: AdAccount,
        weight: Int,
        channel: String,
        logger: AdLogger,
    ) {
        this.account = account
        this.weight = weight
        this.logger = logger
        this.controller = controller
        // Reading the version acts as a probe: any Throwable sets initState to 0 and skips all
        // configuration.
        try {
            logger.d("快手联盟SDK版本：${KsAdSDK.getSDKVersion()}")
        } catch (t: Throwable) {
            logger.e("快手联盟初始化失败，快手联盟SDK未接入")
            initState = 0
            return
        }
        val builder = SdkConfig.Builder().apply {
            appId(account.unionAppId)
            // A null app name falls back to a fixed default.
            appName(account.unionAppName ?: "Android tool app")
            showNotification(true)
            debug(logger.enabled)
        }
        builder.customController(KuaiShouCustomController(controller))
        // Both recommendation switches are set from the controller before init and start run.
        KsAdSDK.setPersonalRecommend(controller.isPersonalAdsEnabled())
        KsAdSDK.setProgrammaticRecommend(controller.isProgrammaticAdsEnabled())
        // initState changes only inside this callback, so create methods keep returning null until
        // onSuccess has run; onFail sets it to 0.
        builder.setStartCallback(object : KsInitCallback {
            override fun onFail(code: Int, msg: String?) {
                initState = 0
                logger.d("快手联盟初始化失败")
            }

            override fun onSuccess() {
                initState = 1
                logger.d("快手联盟初始化成功，appid = ${account.unionAppId}")
            }
        })
        val config = builder.build()
        KsAdSDK.init(application, config)
        KsAdSDK.start()
    }

    override fun getInitState(): Int = initState
    /**
     * Only "banner" is rejected, which agrees with createBannerAd always returning null; any other
     * type string is accepted.
     */
    override fun isAdSupported(type: String): Boolean {
        //快手不支持banner
        return when (type) {
            "banner" -> false
            else -> true
        }
    }

    override fun weightValue(): Int = weight
    override fun account(): AdAccount {
        return account
    }

    override fun createSplashAd(
        activity: ComponentActivity,
        container: ViewGroup,
        height: Int
    ): SplashAd? {
        // Unlike the other ad types, splash ads also receive the controller.
        if (initState != 1) return null
        return KuaiShouSplashAd(activity, controller, account, container, height, logger)
    }

    override fun createBannerAd(activity: ComponentActivity, container: ViewGroup): BannerAd? {
        //不支持banner
        return null
    }

    override fun createNativeAd(
        activity: ComponentActivity,
        container: ViewGroup,
        height: Int
    ): NativeAd? {
        if (initState != 1) return null
        return KuaiShouNativeAd(activity, account, container, height, logger)
    }

    override fun createInstlAd(activity: ComponentActivity): InstlAd? {
        if (initState != 1) return null
        return KuaiShouInstlAd(activity, account, logger)
    }

    override fun createRewardVideoAd(
        activity: ComponentActivity,
        loadDialog: ILoadingDialog
    ): RewardVideoAd? {
        if (initState != 1) return null
        return KuaiShouRewardVideoAd(activity, account, loadDialog, logger)
    }

    internal class KuaiShouCustomController(
        private val controller: AdController
    ) : KsCustomController() {
        override fun canReadLocation(): Boolean = controller.canReadLocation()

        override fun canUseMacAddress(): Boolean = controller.canReadMacAddress()

        override fun canUseStoragePermission(): Boolean = controller.canUseStorage()

        /**
         * A null value from the controller reaches the SDK as an empty string, here and in getImei
         * and getOaid.
         */
        override fun getMacAddress(): String {
            return controller.macAddress ?: ""
        }

        override fun canReadInstalledPackages(): Boolean = controller.canReadAppList()

        override fun canUsePhoneState(): Boolean = controller.canReadPhoneState()

        override fun getImei(): String {
            return controller.imei ?: ""
        }

        // Let the SDK read the OAID itself only when the app has none to supply
        override fun canUseOaid(): Boolean = controller.oaid.isNullOrEmpty()

        override fun getOaid(): String {
            return controller.oaid ?: ""
        }

        override fun getLocation(): Location? {
            // Both coordinates must be known; if either one is null, the SDK gets no location.
            if (controller.latitude == null || controller.longitude == null) {
                return null
            }
            return Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = controller.latitude!!
                longitude = controller.longitude!!
                // locationTime is truncated to Int and multiplied by 1000, so 120 becomes 120000;
                // a null time gives 0.
                time = (controller.locationTime?.toInt() ?: 0) * 1000L
            }
        }
    }
}
