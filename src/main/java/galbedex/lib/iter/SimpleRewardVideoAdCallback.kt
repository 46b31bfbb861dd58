package galbedex.lib.iter

import com.github.fendarel.ad.RewardVideoAd

/**
 * Callback with empty default implementations, so implementers only override what they need.
 */
interface SimpleRewardVideoAdCallback : RewardVideoAd.Callback {
    override fun onFinish(ad: RewardVideoAd) {
    }

    /**
     * ad is nullable here, unlike the other callbacks; overrides must handle null.
     */
    override fun onLoadFail(ad: RewardVideoAd?) {
    }

    override fun onAbort(ad: RewardVideoAd) {
    }
}
