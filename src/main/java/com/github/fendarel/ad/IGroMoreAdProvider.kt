/*
 * An ARouter provider contract that initialises the ad backend and creates the four ad kinds.
 * initialize receives the application, the controller, the config, the version and a logger.
 * getInitState reports the setup state as an Int whose values are not defined here. Each create
 * method returns a nullable base ad, so callers must handle a null result.
 */
package com.github.fendarel.ad

import android.app.Application
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.facade.template.IProvider

interface IGroMoreAdProvider : IProvider {
    fun initialize(
        application: Application,
        controller: AdController,
        config: GroMoreConfig,
        version: String,
        logger: AdLogger
    )

    fun getInitState(): Int

    /**
     * Feed and splash ads take a parent ViewGroup, interstitial ads take only the activity, and
     * reward ads also take a loading dialog.
     */
    fun createFeedAd(
        activity: ComponentActivity,
        parent: ViewGroup,
        option: FeedAdOption
    ): BaseGroMoreFeedAd?

    fun createSplashAd(
        activity: ComponentActivity,
        parent: ViewGroup,
        option: SplashAdOption
    ): BaseGroMoreSplashAd?

    fun createInstlAd(
        activity: ComponentActivity,
        option: InstlAdOption
    ): BaseGroMoreInstlAd?

    fun createRewardAd(
        activity: ComponentActivity,
        loadingDialog: ILoadingDialog,
        option: RewardAdOption
    ): BaseGroMoreRewardAd?
}
