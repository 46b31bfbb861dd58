/*
 * Configures and starts the ad SDK from an account and host controller, then hands out banner,
 * interstitial, native, reward-video and splash ad objects. `initialize` must run first: it fills
 * the late-initialized fields and starts the SDK. The SDK reports its result through a callback
 * that sets `initState`. Every create method passes through `isBlockedRegion`, which reads that
 * state and the controller's geo address. When blocked, the create method returns null instead of
 * an ad object.
 */
package com.github.ad.bytedance

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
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

@Route(path = "/bytedancead/provider")
class ByteDanceAdProvider : PlatformAdProvider {

    /**
     * Set only by `initialize`. It stays null before that, but `isBlockedRegion` returns early in
     * that case and never reaches the geo lookup.
     */
    private var controller: AdController? = null
    /**
     * Calling `account()` before `initialize` throws `UninitializedPropertyAccessException`. The
     * create methods do not throw, because `initState` is still -1 and they return null first.
     */
    private lateinit var account: AdAccount
    private lateinit var logger: AdLogger
    private var weight = 1
    /**
     * Written only from the SDK init callback, so it stays -1 until the SDK reports back. Until
     * then every create method returns null.
     */
    private var initState = -1//-1：未初始化，0：初始化失败，1：初始化成功

    override fun init(context: Context?) {

    }

    override fun initialize(
        application: Application,
        controller: AdController,
        account: AdAccount,
        weight: Int,
        channel: String,
        logger: AdLogger,
    ) {
        // These fields are assigned before `TTAdSdk.init`, so the callback's log lines and later
        // create calls can rely on them.
        this.account = account
        this.weight = weight
        this.logger = logger
        this.controller = controller

        val builder = TTAdConfig.Builder()
            .appId(account.unionAppId)
            .useTextureView(false)
            .appName(account.unionAppName)
            .titleBarTheme(1)
            .allowShowNotify(true)
            .supportMultiProcess(controller.supportMultiProcess())
            .directDownloadNetworkType()
            .debug(logger.getEnabled())
        // Gives the SDK a privacy controller, so the host's `AdController` decides which device
        // data the SDK may read.
        val ttCustomController = ByteDanceCustomController(controller)
        builder.customController(ttCustomController)
        val config = builder.build()
        // The result comes back through this callback, not as a return value. A create call made
        // right after `initialize` can still see state -1 and get null.
        TTAdSdk.init(application, config, object : TTAdSdk.InitCallback {
            override fun success() {
                initState = 1
                logger.d("穿山甲初始化成功，name = ${account.unionAppName}，appId = ${account.unionAppId}")
            }

            // Only the message `p1` is logged; the numeric code `p0` is dropped.
            override fun fail(p0: Int, p1: String?) {
                initState = 0
                logger.e("穿山甲初始化失败：$p1，name = ${account.unionAppName}，appId = ${account.unionAppId}")
            }
        })
    }

    override fun account(): AdAccount {
        return account
    }

    override fun weightValue(): Int {
        return weight
    }

    /**
     * Returns -1 while the SDK has not reported yet, 0 after a failure and 1 after success.
     */
    override fun getInitState(): Int {
        return initState
    }

    override fun isAdSupported(type: String): Boolean {
        return true
    }

    /**
     * Returns null whenever `isBlockedRegion` is true; the other create methods below follow the
     * same rule.
     */
    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        return if (isBlockedRegion()) null else ByteDanceBannerAd(
            account,
            activity,
            container,
            logger
        )
    }

    override fun createInstlAd(activity: Activity): InstlAd? {
        return if (isBlockedRegion()) null else ByteDanceInstlAd(account, activity, logger)
    }

    override fun createNativeAd(activity: Activity, width: Int): NativeAd? {
        return if (isBlockedRegion()) null else ByteDanceNativeAd(account, activity, width, logger)
    }

    override fun createRewardVideoAd(
        activity: Activity,
        loadDialog: ILoadingDialog
    ): RewardVideoAd? {
        return if (isBlockedRegion()) null else ByteDanceRewardVideoAd(
            account,
            activity,
            loadDialog,
            logger
        )
    }

    override fun createSplashAd(
        activity: Activity,
        container: ViewGroup,
        height: Int
    ): SplashAd? {
        return if (isBlockedRegion()) null else ByteDanceSplashAd(
            account,
            activity,
            container,
            height,
            logger
        )
    }

    // No ads until the SDK is initialized, nor when the known location is outside mainland China
    private fun isBlockedRegion(): Boolean {
        // The init check comes first, so the geo address is only read after the SDK has succeeded.
        if (initState != 1) {
            return true
        }
        // A null or empty address counts as allowed. For example, after a successful init, an
        // address of "" makes this method return false, so ads are created.
        val address = controller?.geoAddress()
        if (address != null && address.isNotEmpty()) {
            if (!AdUtil.isChinaMainland(address)) {
                return true
            }
        }

        return false
    }
}
