/*
 * Loads and plays a Tencent RewardVideoAD through the RewardVideoAd base class, and the class is
 * also the ad's own listener. loadAndShow() creates the ad, starts loading, shows loadDialog and
 * starts the load timeout. onADLoad checks the request_id with AdUtil and calls showAD() at once.
 * The playback callbacks set reward and isShown. onADClose saves the display time only if the ad
 * was shown, then reports the close through callAdClosed. rewardVideoAd holds the current instance
 * and is replaced on every call.
 */
package com.github.ad.tencent

import androidx.activity.ComponentActivity
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.RewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.selledex.adn.gdt.AdUtil

class TencentRewardVideoAd(
    activity: ComponentActivity,
    account: AdAccount,
    loadDialog: ILoadingDialog,
    logger: AdLogger
) : RewardVideoAd(activity, account, loadDialog, logger), RewardVideoADListener {

    private var rewardVideoAd: RewardVideoAD? = null

    override fun destroy() {
    }

    override fun loadAndShow(showOnLoad: Boolean) {
        val activity = weakActivity.get() as? ComponentActivity ?: return
        val adUnitId = account.getRewardVideoCodeId(0)
        if (adUnitId.isNullOrEmpty()) {
            callLoadFail()
            logger.e("TencentRewardVideoAd 没有可用广告位")
            return
        }
        try {
            // The instance is kept in rewardVideoAd because onADLoad reads ecpm, extraInfo and
            // showAD() from it. An exception thrown anywhere in this block becomes a load failure.
            rewardVideoAd = RewardVideoAD(activity, adUnitId, this, true)
            rewardVideoAd?.loadAD()
            loadDialog.show()
            startLoadTimeoutRunnable()
            logger.d("TencentRewardVideoAd 开始请求广告")
        } catch (e: Exception) {
            callLoadFail()
        }
    }

    override fun onADClick() {
        logger.d("TencentRewardVideoAd onADClick")
        listener?.onClicked(this)
    }

    override fun onADClose() {
        logger.d("TencentRewardVideoAd onADClose")
        loadDialog.dismiss()
        // isShown is set only by onADShow, so a close without a show skips saving the display
        // time.
        if (isShown) {
            saveDisplayTime(true)
        }
        callAdClosed()
    }

    override fun onADExpose() {
        logger.d("TencentRewardVideoAd onADExpose")
    }

    override fun onADLoad() {
        logger.d("TencentRewardVideoAd onADLoad：eCPMLevel = ${rewardVideoAd?.ecpmLevel}，ECPM = ${rewardVideoAd?.ecpm}")
        loadDialog.dismiss()
        // If the activity was released or no instance is held, the callback ends without showing
        // or reporting anything, and the load timeout is not cancelled.
        weakActivity.get() ?: return
        val ad = rewardVideoAd ?: return

        val requestId = ad.extraInfo?.get("request_id")?.toString().orEmpty()
        if (AdUtil.isShown("reward", requestId)) {
            logger.e("TencentRewardVideoAd 广告request_id重复")
            callLoadFail()
            return
        }

        // The ad is shown as soon as it loads, and the timeout is cancelled only after showAD()
        // has been called.
        ad.showAD()
        cancelLoadTimeoutRunnable()

        listener?.onLoad(this)
    }

    override fun onADShow() {
        logger.d("TencentRewardVideoAd onADShow")
        loadDialog.dismiss()
        cancelLoadTimeoutRunnable()
        listener?.onShow(this)
        isShown = true
    }

    override fun onError(error: AdError?) {
        logger.e("TencentRewardVideoAd onError: ${error?.errorMsg}")
        saveDisplayTime(ErrorUtil.isIgnorableError(error))
        callVideoPlayError()
    }

    override fun onReward(map: Map<String, Any>?) {
        logger.d("TencentRewardVideoAd onReward")
        // reward is set here and in onVideoComplete, so either callback grants it.
        reward = true
    }

    override fun onVideoCached() {
        logger.d("TencentRewardVideoAd onVideoCached")
        loadDialog.dismiss()
    }

    override fun onVideoComplete() {
        logger.d("TencentRewardVideoAd onVideoComplete")
        reward = true
    }
}
