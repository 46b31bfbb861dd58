/*
 * Contract for one ad platform, exposed as an ARouter IProvider with a weight. A caller
 * initializes it with an account, controller and logger, checks getInitState and isAdSupported,
 * then asks the matching create method for an ad; any create method may return null.
 */
package com.github.fendarel.ad

import android.app.Application
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.facade.template.IProvider

@Suppress("UNUSED")
interface PlatformAdProvider : IProvider, IWeight {
    fun getInitState(): Int

    fun account(): AdAccount

    fun initialize(application: Application, router: AdController, account: AdAccount, count: Int, destinationActivityPath: String, logger: AdLogger)

    /**
     * provider是否支持该广告类型
     */
    fun isAdSupported(type: String): Boolean

    fun createSplashAd(activity: ComponentActivity, container: ViewGroup, height: Int): SplashAd?

    fun createInstlAd(activity: ComponentActivity): InstlAd?

    fun createRewardVideoAd(activity: ComponentActivity, loadDialog: ILoadingDialog): RewardVideoAd?

    fun createBannerAd(activity: ComponentActivity, container: ViewGroup): BannerAd?

    fun createNativeAd(activity: ComponentActivity, container: ViewGroup, width: Int): NativeAd?
}
