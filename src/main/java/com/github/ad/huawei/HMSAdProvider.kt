/*
 * Connects the Huawei ads SDK to a shared ad framework as a provider found by route path.
 * initialize must run first: it keeps the account, logger, controller and weight, sets the SDK
 * request options from the controller's location and personalization settings, starts the SDK and
 * marks the state as ready. Until then, every create method returns null. After that, each one
 * builds a Huawei ad object from the stored account and logger plus the controller's debug flag.
 */
package com.github.ad.huawei

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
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
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.RequestOptions

/**
 * 华为广告提供者
 */
@Route(path = "/huaweiad/provider")
class HMSAdProvider : PlatformAdProvider {
   /**
    * Starts at -1 and becomes 1 only at the end of initialize; getInitState reports it and
    * isNotInitialized checks it.
    */
   private var initState = -1
   /**
    * Defaults to 1 until initialize replaces it with the caller's weight.
    */
   private var weight = 1
   /**
    * Calling account() before initialize throws UninitializedPropertyAccessException, because this
    * lateinit field is still unset.
    */
   private lateinit var adAccount: AdAccount
   private lateinit var logger: AdLogger
   private var adController: AdController? = null

   // 未完成初始化时不创建任何广告
   private fun isNotInitialized(): Boolean {
      return initState != 1
   }

   override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
      if (isNotInitialized()) return null
      // A null controller counts as non-debug, because the safe call gives null and null == true
      // is false.
      val isDebug: Boolean = adController?.isDebugMode() == true
      return HMSBannerAd(adAccount, activity, container, logger, isDebug)
   }

   override fun createInstlAd(activity: Activity): InstlAd? {
      if (isNotInitialized()) return null
      val isDebug: Boolean = adController?.isDebugMode() == true
      return HMSInstlAd(adAccount, activity, logger, isDebug)
   }

   override fun createNativeAd(activity: Activity, width: Int): NativeAd? {
      if (isNotInitialized()) return null
      val isDebug: Boolean = adController?.isDebugMode() == true
      return HMSNativeAd(adAccount, activity, width, logger, isDebug)
   }

   override fun createRewardVideoAd(
      activity: Activity, loadDialog: ILoadingDialog
   ): RewardVideoAd? {
      if (isNotInitialized()) return null
      val isDebug: Boolean = adController?.isDebugMode() == true
      return HMSRewardVideoAd(adAccount, activity, loadDialog, logger, isDebug)
   }

   override fun createSplashAd(
      activity: Activity, container: ViewGroup, height: Int
   ): SplashAd? {
      if (isNotInitialized()) return null
      val isDebug: Boolean = adController?.isDebugMode() == true
      return HMSSplashAd(adAccount, activity, container, height, logger, isDebug)
   }

   override fun getInitState(): Int {
      return initState
   }

   override fun weightValue(): Int {
      return weight
   }

   /**
    * Returns true for every type string, so this provider never filters by ad type.
    */
   override fun isAdSupported(type: String): Boolean {
      return true
   }

   override fun account(): AdAccount {
      return adAccount
   }

   override fun initialize(
      application: Application,
      controller: AdController,
      account: AdAccount,
      weight: Int,
      channel: String,
      logger: AdLogger
    ) {
      // Each call overwrites these fields and runs the SDK setup again.
      adAccount = account
      this.logger = logger
      this.adController = controller
      this.weight = weight

      // 未开启个性化广告时请求非个性化广告（1），否则为 0
      val builder = RequestOptions.Builder().setRequestLocation(controller.canReadLocation())
         .setNonPersonalizedAd(if (controller.isPersonalAdsEnabled()) 0
         else 1).setHwNonPersonalizedAd(
            if (controller.isPersonalAdsEnabled()) 0
            else 1
         ).setThirdNonPersonalizedAd(
            if (controller.isPersonalAdsEnabled()) 0
            else 1
         ).build()
      // The location flag follows canReadLocation, and all three non-personalized settings above
      // share one value.
      HwAds.setRequestOptions(builder)
      HwAds.init(application)
      HwAds.setAppInstalledNotify(true)
      // This is set only after the SDK calls return, so if one throws, the state stays -1 and ads
      // are still not created.
      initState = 1
      logger.d("华为广告初始化，name = ${account.getUnionAppName()}，appId = ${account.getUnionAppId()}")
   }

   override fun init(context: Context?) {

   }
}
