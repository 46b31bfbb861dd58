/*
 * Reward video listener with empty defaults for load, click, show and close, so implementers
 * mainly supply the reward, skip and video-error callbacks.
 */
package com.github.fendarel.ad

interface RewardAdListener : AdListener {
    override fun onLoad(ad: IAd) {
    }

    override fun onClicked(ad: IAd) {
    }

    override fun onShow(ad: IAd) {
    }

    override fun onClose(ad: IAd) {
    }

    /**
     * 广告结束播放，可以获得奖励
     */
    fun onRewardArrived(ad: IAd)

    /**
     * 用户点击跳过，此时还未播放完毕，不可获得奖励
     */
    fun onSkip(ad: IAd)

    /**
     * 素材播放出错
     */
    fun onVideoError(ad: IAd)
}
