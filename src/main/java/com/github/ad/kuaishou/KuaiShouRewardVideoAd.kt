/*
 * Loads a Kuaishou rewarded video through KsAdSDK, plays it as soon as it arrives, and reports
 * each step to the RewardVideoAd base class. loadAndShow reads the slot id from the account,
 * starts the base load timeout and sends the request. The anonymous load listener then either
 * fails through callLoadFail or attaches a RewardInteractionListener and shows the ad. That
 * listener drives the rest of the lifecycle: onVideoPlayStart cancels the timeout and sets
 * isShown, onRewardVerify sets reward, and onPageDismiss saves the display time when isShown is
 * set, then calls callAdClosed.
 */
package com.github.ad.kuaishou

import androidx.activity.ComponentActivity
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.RewardVideoAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

/**
 * @description 快手激励视频广告
 */
class KuaiShouRewardVideoAd(
    activity: ComponentActivity,
    account: AdAccount,
    loadDialog: ILoadingDialog,
    logger: AdLogger
) : RewardVideoAd(activity, account, loadDialog, logger) {

    override fun destroy() {
    }

    override fun loadAndShow(isPortrait: Boolean) {
        // Returns with no fail callback and no timeout when the activity is already gone.
        if (weakActivity.get() == null) return
        val codeId = try {
            // A null id fails at !! and a non-numeric one fails at toLong; both land in the catch
            // and end the call through callLoadFail before any request or timeout starts.
            account.getRewardVideoCodeId(0)!!.toLong()
        } catch (e: Exception) {
            logger.e("KuaiShouRewardVideoAd 广告位ID错误")
            callLoadFail()
            return
        }
        // 1 为竖屏，2 为横屏
        val orientation = if (isPortrait) 1 else 2
        // The timeout starts before the request and is cancelled only on a usable load or at video
        // start; if getLoadManager returns null, no request is sent and the timeout is left
        // running.
        startLoadTimeoutRunnable()
        logger.d("KuaiShouRewardVideoAd 开始请求广告，ID = $codeId")
        KsAdSDK.getLoadManager()?.loadRewardVideoAd(
            KsScene.Builder(codeId).screenOrientation(orientation).build(),
            object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    loadDialog.dismiss()
                    logger.e("KuaiShouRewardVideoAd onError: $code, $msg")
                    callLoadFail()
                    // For error code 40003 only, the display time is also saved with false, after
                    // the failure has been reported.
                    if (code == 40003) {
                        saveDisplayTime(false)
                    }
                }

                override fun onRewardVideoAdLoad(ad: List<KsRewardVideoAd?>?) {
                    loadDialog.dismiss()
                    logger.d("KuaiShouRewardVideoAd onRewardVideoAdLoad size: ${ad?.size}")
                    // A null list and an empty list both count as no fill.
                    if (ad.isNullOrEmpty()) {
                        logger.e("KuaiShouRewardVideoAd 没有广告数据")
                        callLoadFail()
                        return
                    }
                    // If the activity was released while loading, the result is dropped silently:
                    // no fail callback is sent and the timeout is not cancelled.
                    val act = weakActivity.get() as? ComponentActivity ?: return
                    // Only the first ad is used; any further ads in the list are ignored.
                    val res = ad[0]
                    if (res == null) {
                        logger.e("KuaiShouRewardVideoAd 没有广告数据")
                        callLoadFail()
                        return
                    }
                    val config = KsVideoPlayConfig.Builder()
                        .showLandscape(!isPortrait)
                        .videoSoundEnable(true)
                        .build()
                    // The interaction listener is set before showRewardVideoAd so that play-start,
                    // reward and dismiss events reach this object, and onLoad fires before the
                    // show call.
                    if (res.isAdEnable) {
                        res.setRewardAdInteractionListener(RewardInteractionListener(this@KuaiShouRewardVideoAd, res))
                        cancelLoadTimeoutRunnable()
                        listener?.onLoad(this@KuaiShouRewardVideoAd)
                        res.showRewardVideoAd(act, config)
                    } else {
                        logger.e("KuaiShouRewardVideoAd 广告不可用")
                        callLoadFail()
                    }
                }

                override fun onRewardVideoResult(ad: List<KsRewardVideoAd?>?) {
                    logger.d("KuaiShouInstlAd onRewardVideoResult")
                }
            }
        )
    }

    /**
     * 激励视频广告交互事件回调
     */
    private class RewardInteractionListener(
        private val ad: KuaiShouRewardVideoAd,
        private val rewardAd: KsRewardVideoAd
    ) : KsRewardVideoAd.RewardAdInteractionListener {
        /**
         * 广告点击
         */
        override fun onAdClicked() {
            ad.logger.d("KuaiShouRewardVideoAd onAdClicked")
            ad.listener?.onClicked(ad)
        }

        /**
         * 额外奖励校验回调
         */
        override fun onExtraRewardVerify(rewardCount: Int) {
            ad.logger.d("KuaiShouRewardVideoAd onExtraRewardVerify：$rewardCount")
        }

        /**
         * 广告详情页面关闭
         */
        override fun onPageDismiss() {
            ad.logger.d("KuaiShouRewardVideoAd onPageDismiss")
            // isShown is set only by onVideoPlayStart, so a page closed before playback began
            // saves no display time but still reports the close.
            if (ad.isShown) {
                ad.saveDisplayTime(true)
            }
            ad.callAdClosed()
        }

        /**
         *  （任务中心回调）视频激励完成回调
         * taskType 任务类型
         * currentTaskStatus 当前任务完成进度
         */
        override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
            ad.logger.d("KuaiShouRewardVideoAd onRewardStepVerify: taskType = $taskType，currentTaskStatus = $currentTaskStatus")
        }

        /**
         * 视频激励完成回调
         */
        override fun onRewardVerify() {
            // This callback only raises the reward flag; nothing is sent to the listener here.
            ad.reward = true
            ad.logger.d("KuaiShouRewardVideoAd onRewardVerify")
        }

        /**
         * 视频播放完成
         */
        override fun onVideoPlayEnd() {
            ad.logger.d("KuaiShouRewardVideoAd onVideoPlayEnd")
        }

        /**
         * 视频播放出错回调
         */
        override fun onVideoPlayError(code: Int, extra: Int) {
            ad.logger.e("KuaiShouRewardVideoAd onVideoPlayError：$code，$extra")
            // Playback errors go to callVideoPlayError rather than the load-failure path.
            ad.callVideoPlayError()
        }

        /**
         * 视频播放开始
         */
        override fun onVideoPlayStart() {
            ad.logger.d("KuaiShouRewardVideoAd onVideoPlayStart，ECPM = ${rewardAd.ecpm}")
            ad.cancelLoadTimeoutRunnable()
            ad.listener?.onShow(ad)
            ad.isShown = true
        }

        /**
         * 跳过视频
         */
        override fun onVideoSkipToEnd(playDuration: Long) {
            ad.logger.d("KuaiShouRewardVideoAd onVideoPlayEnd: $playDuration")
        }
    }
}
