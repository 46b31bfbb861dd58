/*
 * Runs a Beizi fusion splash ad inside the container and reports the outcome through
 * handleCallback. requestAd builds the SDK ad, shows it as soon as it loads, and reports false on
 * any load failure. After a close, the final callback is gated by the resumed flag, which the
 * lifecycle callbacks and onAdClosed share. As a result it is dispatched only while the activity
 * is in the foreground.
 */
package com.github.ad.bz

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import cn.wandersnail.commons.util.p0_2
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.SplashAd

class BzSplashAd(activity: ComponentActivity,
                 account: AdAccount,
                 container: ViewGroup,
                 height: Int,
                 logger: AdLogger) :
        SplashAd(activity, account, container, height, logger) {

    /**
     * Has three states: null before the first resume and false while paused. It is true when
     * resumed, or when a close came while not resumed, which marks a pending dispatch.
     */
    private var resumed: Boolean? = null

    private var splashAd: com.beizi.fusion.SplashAd? = null

    private fun dispatchCallback() {
        if (resumed == true) {
            // Success means an SDK ad was created.
            handleCallback(splashAd != null)
        }
    }

    /**
     * Called on close. If resumed, it dispatches now; otherwise it only sets the flag so the next
     * onResume dispatches. Example: pause sets false, close sets true, and resume then sees true
     * and calls handleCallback.
     */
    private fun checkReady() {
        if (resumed == true) {
            dispatchCallback()
        } else {
            resumed = true
        }
    }

    override fun destroy() {
        splashAd?.cancel(null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resumed = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The first resume (null) and a resume after a plain pause (false) dispatch nothing;
        // either way the flag ends true.
        if (resumed == true) {
            checkReady()
        }
        resumed = true
    }

    override fun requestAd() {
        val activity = weakActivity.get() as ComponentActivity?
        if (activity == null) {
            handleCallback(false)
            listener?.onLoadFail(this)
            return
        }
        val codeId = account.getSplashCodeId(0)
        if (codeId.isNullOrEmpty()) {
            handleCallback(false)
            listener?.onLoadFail(this)
            logger.e("${logPrefix()} 没有可用广告位")
            return
        }
        splashAd = com.beizi.fusion.SplashAd(activity, null, codeId, object : com.beizi.fusion.AdListener {
            override fun onAdClicked() {
                logger.d("${logPrefix()} onAdClicked")
                listener?.onClicked(this@BzSplashAd)
            }

            override fun onAdClosed() {
                logger.d("${logPrefix()} onAdClosed")
                listener?.onClose(this@BzSplashAd)
                checkReady()
            }

            override fun onAdFailedToLoad(code: Int) {
                logger.e("${logPrefix()} onAdFailedToLoad，code = $code")
                listener?.onLoadFail(this@BzSplashAd)
                handleCallback(false)
            }

            override fun onAdLoaded() {
                logger.d("${logPrefix()} onAdLoaded，codeId = $codeId，ecpm = ${splashAd?.ecpm}")
                listener?.onLoad(this@BzSplashAd)
                // Old content is cleared before the SDK draws the splash, so showing follows
                // loading with no separate show call.
                container.removeAllViews()
                splashAd?.show(container)
            }

            override fun onAdShown() {
                logger.d("${logPrefix()} onAdShown")
                listener?.onShow(this@BzSplashAd)
                saveDisplayTime(true)
            }

            override fun onAdTick(millisUnitFinished: Long) {
            }
        }, 5000)
        splashAd?.loadAd(p0_2.g(), height)
    }
}
