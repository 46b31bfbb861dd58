/*
 * Base for reward video ads that report their outcome to a listener exactly once and then drop it.
 * The listener is nulled on load failure, timeout, playback error and close. Subclasses set reward
 * and isShown, call the protected helpers on each event, and record times under "reward_video".
 */
package com.github.fendarel.ad

import android.content.Context
import androidx.activity.ComponentActivity

abstract class RewardVideoAd(activity: ComponentActivity, account: AdAccount, protected val loadDialog: ILoadingDialog, logger: AdLogger) : BaseAd(activity, account, logger) {
    protected val context: Context = activity.applicationContext

    protected var reward = false
    protected var isShown = false

    abstract fun loadAndShow(autoShow: Boolean)

    interface Callback {
        fun onFinish(ad: RewardVideoAd)

        fun onLoadFail(ad: RewardVideoAd?)

        fun onAbort(ad: RewardVideoAd)
    }

    /**
     * Releases the listener after onLoadFail, so later events from the same ad reach nobody.
     */
    override fun onLoadTimeout() {
        loadDialog.dismiss()

        weakActivity.clear()

        listener?.run {
            onLoadFail(this@RewardVideoAd)
            listener = null
        }
    }

    protected fun callAdClosed() {
        weakActivity.clear()

        if (listener != null) {
            // Posted to the main handler, so onClose is followed by onRewardArrived when reward is
            // true, or onSkip otherwise. The listener is cleared inside the same posted block.
            mainHandler.post {
                listener?.onClose(this@RewardVideoAd)

                if (listener is RewardAdListener) {
                    val rewardListener = listener as RewardAdListener
                    if (reward) {
                        rewardListener.onRewardArrived(this@RewardVideoAd)
                    } else {
                        rewardListener.onSkip(this@RewardVideoAd)
                    }
                }

                listener = null
            }
        }
    }

    protected fun callLoadFail() {
        cancelLoadTimeoutRunnable()

        // Reuses the timeout path, so a load failure reports exactly as a timeout does.
        onLoadTimeout()
    }

    protected fun callVideoPlayError() {
        cancelLoadTimeoutRunnable()

        loadDialog.dismiss()

        weakActivity.clear()

        listener?.run {
            // A plain AdListener gets no callback here, but it is still released.
            if (this is RewardAdListener) {
                onVideoError(this@RewardVideoAd)
            }

            listener = null
        }
    }

    /**
     * Every call stores the attempt time. A successful call also raises today's success count, and
     * it throws if account.id is null.
     */
    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean, time: Long = System.currentTimeMillis()) {
        ShowHistory.setDisplayTime(account.id!!, "reward_video", time)

        if (success) {
            ShowHistory.setSuccessDisplayTime(account.id!!, "reward_video", time)
        }
    }
}
