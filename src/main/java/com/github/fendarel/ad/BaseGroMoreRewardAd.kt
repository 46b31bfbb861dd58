/*
 * Base for GroMore rewarded video ads that reports close, load failure and playback error to the
 * listener while dismissing the loading dialog. On close a RewardAdListener is told whether the
 * reward arrived or the video was skipped, judged by rewardValid, which subclasses set. Each
 * report path ends by clearing the listener.
 */
package com.github.fendarel.ad

import android.content.Context
import androidx.activity.ComponentActivity

/**
 * @suppress
 */
abstract class BaseGroMoreRewardAd(
        activity: ComponentActivity,
        media: GroMoreMedia,
        val option: RewardAdOption,
        protected val loadDialog: ILoadingDialog,
        logger: AdLogger
) : BaseGroMoreAd(activity, media, logger) {
    protected val context: Context = activity.applicationContext!!
    /**
     * Chooses between onRewardArrived and onSkip in callAdClosed; it stays false until a subclass
     * sets it.
     */
    protected var rewardValid = false

    protected fun callAdClosed() {
        weakActivity.clear()
        if (listener != null) {
            // The callbacks run later on mainHandler, so rewardValid is read when the posted block
            // runs, not when callAdClosed is called.
            mainHandler.post {
                listener?.onClose(this)
                if (listener is RewardAdListener) {
                    if (rewardValid) {
                        (listener as RewardAdListener).onRewardArrived(this)
                    } else {
                        (listener as RewardAdListener).onSkip(this)
                    }
                }
                listener = null
            }

        }
    }

    protected fun callLoadFail() {
        cancelLoadTimeoutRunnable()
        // A load failure is handled exactly like a timeout: the dialog is dismissed, the activity
        // cleared and onLoadFail sent while a listener remains.
        onLoadTimeout()
    }

    protected fun callVideoPlayError() {
        cancelLoadTimeoutRunnable()
        loadDialog.dismiss()
        weakActivity.clear()
        if (listener != null) {
            // A listener that is not a RewardAdListener gets no error call, but it is still
            // cleared.
            if (listener is RewardAdListener) {
                (listener as RewardAdListener).onVideoError(this)
            }
            listener = null
        }
    }

    abstract override fun show()

    @JvmOverloads
    protected fun saveDisplayTime(time: Long = System.currentTimeMillis()) {
        ShowHistory.setGroMoreDisplayTime(if (option.vertical) "reward_v" else "reward_l", time)
    }

    override fun onLoadTimeout() {
        loadDialog.dismiss()
        weakActivity.clear()
        if (listener != null) {
            listener?.onLoadFail(this)
            listener = null
        }
    }
}
