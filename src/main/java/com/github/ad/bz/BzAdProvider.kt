/*
 * Plugs the BeiZi ad SDK into the app's ad framework as a provider found through an ARouter path.
 * initialize stores the account, weight, logger and controller, checks that the SDK is present by
 * asking for its version, then polls the controller for an OAID on a background thread and posts
 * SDK setup to the main thread. initState records how that went (-1 pending, 0 failed, 1 ready).
 * The native, interstitial and splash factories return null until it reaches 1, while the
 * reward-video and banner factories always return null.
 */
package com.github.ad.bz

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.beizi.fusion.BeiZiCustomController
import com.beizi.fusion.BeiZis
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
import java.util.concurrent.Executors

@Route(path = "/beiziad/provider")
class BzAdProvider : PlatformAdProvider {
    /**
     * Set only in initialize; account() reads this field directly, so calling it before initialize
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var account: AdAccount
    private var weight: Int = 1
    private lateinit var logger: AdLogger
    private lateinit var controller: AdController
    
    // 0 初始化失败，1 初始化成功，-1 等待初始化
    private var initState = -1

    /**
     * Runs only the OAID wait, which sleeps in a loop, so that waiting never blocks the thread
     * that called initialize.
     */
    private val executor = Executors.newCachedThreadPool()

    override fun isAdSupported(type: String): Boolean {
        return true
    }

    /**
     * Left empty; all setup happens in initialize, which receives the account and controller it
     * needs.
     */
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
        this.account = account
        this.weight = weight
        this.logger = logger
        this.controller = controller
        // Any Throwable here, including a missing SDK class, is taken to mean the SDK is not
        // linked, so the state becomes 0 and no OAID wait is started.
        try {
            logger.d("倍孜SDK版本：${BeiZis.getSdkVersion()}")
        } catch (ignored: Throwable) {
            logger.e("倍孜初始化失败，倍孜SDK未接入")
            initState = 0
            return
        }
        executor.execute {
            waitForOaid(controller, logger, application, account)
        }
    }

    /**
     * 轮询等待OAID，最多1秒，获取到后在主线程初始化倍孜
     */
    private fun waitForOaid(
        controller: AdController,
        logger: AdLogger,
        application: Application,
        account: AdAccount,
    ) {
        val start = System.currentTimeMillis()
        var oaid: String? = null
        while (true) {
            // Reads the OAID every 50 ms while less than 1000 ms have passed, so at most about 20
            // reads; the first non-empty value ends the loop early.
            if (System.currentTimeMillis() - start < 1000) {
                oaid = controller.oaid
                if (!oaid.isNullOrEmpty()) {
                    break
                }
            } else {
                break
            }
            Thread.sleep(50)
        }
        // An empty OAID counts as missing just like null, and ends in the failed state 0 without
        // touching the SDK.
        if (oaid.isNullOrEmpty()) {
            logger.e("倍孜初始化失败，OAID获取失败")
            initState = 0
            return
        }
        // BeiZis.init runs on the main thread; initState stays -1 until this posted task has run,
        // so the factories keep returning null in the meantime.
        Handler(Looper.getMainLooper()).post {
            initBeiZi(application, account, oaid, controller, logger)
        }
    }

    private fun initBeiZi(
        application: Application,
        account: AdAccount,
        oaid: String?,
        controller: AdController,
        logger: AdLogger
        ) {
        // The adapter passes the controller's privacy answers to the SDK, and the OAID found by
        // polling is handed in directly.
        BeiZis.init(
            application,
            account.unionAppId,
            AdControllerAdapter(controller),
            null,
            oaid
        )
        // Ad limiting is the inverse of the programmatic-ads flag, while personalization follows
        // the personal-ads flag as it is.
        BeiZis.setLimitPersonalAds(!controller.isProgrammaticAdsEnabled())
        BeiZis.setSupportPersonalized(controller.isPersonalAdsEnabled())
        // Set only after both privacy settings are applied, so ads are never created from a
        // half-configured SDK.
        initState = 1
        logger.d("倍孜初始化成功，appId = ${account.unionAppId}")
    }

    override fun getInitState(): Int {
        return initState
    }

    override fun account(): AdAccount {
        return this.account
    }

    override fun weightValue(): Int {
        return this.weight
    }

    override fun createRewardVideoAd(activity: ComponentActivity, loadDialog: ILoadingDialog): RewardVideoAd? {
        return null
    }

    override fun createNativeAd(activity: ComponentActivity, container: ViewGroup, width: Int): NativeAd? {
        // Both pending (-1) and failed (0) states give null, so callers cannot tell a slow start
        // from a failure here.
        if (initState != 1) {
            return null
        }
        return BzNativeAd(activity, account, container, width, logger)
    }

    override fun createBannerAd(activity: ComponentActivity, container: ViewGroup): BannerAd? {
        return null
    }

    override fun createInstlAd(activity: ComponentActivity): InstlAd? {
        if (initState != 1) {
            return null
        }
        return BzInstlAd(activity, account, logger)
    }

    override fun createSplashAd(activity: ComponentActivity, container: ViewGroup, height: Int): SplashAd? {
        if (initState != 1) {
            return null
        }
        return BzSplashAd(activity, account, container, height, logger)
    }

    /**
     * Location and app-list access follow the controller; phone state and the SDK's own OAID
     * reading are always refused, because the OAID is supplied to BeiZis.init instead.
     */
    class AdControllerAdapter(private val controller: AdController): BeiZiCustomController() {

        override fun isCanUseLocation(): Boolean {
            return controller.canReadLocation()
        }

        override fun isCanUseAppList(): Boolean {
            return controller.canReadAppList()
        }

        override fun isCanUsePhoneState(): Boolean {
            return false
        }

        override fun isCanUseOaid(): Boolean {
            return false
        }
    }

}
