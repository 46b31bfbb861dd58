/*
 * Requests a Tencent splash ad through the SplashAd base class and reports the outcome through
 * handleCallback and listener. requestAd() fetches the ad without showing it, in full-screen or
 * normal form depending on mode, and starts the load timeout. onADLoaded checks the request_id
 * with AdUtil and then shows the ad in container. A released activity, a missing code id, a
 * missing instance, a flagged request_id, no ad, or the SDK timeout each lead to
 * handleCallback(false). resumeState ties onADDismissed to the activity lifecycle, so
 * handleCallback(true) runs only while the activity is resumed and is otherwise deferred to the
 * next onResume.
 */
package com.github.ad.tencent

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.github.commons.util.AdModeUtils
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.SplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.selledex.adn.gdt.AdUtil
import kotlin.math.roundToInt

class TencentSplashAd(
    activity: ComponentActivity,
    account: AdAccount,
    container: ViewGroup,
    mode: Int,
    logger: AdLogger
) : SplashAd(activity, account, container, mode, logger), SplashADListener {

    private var splashAd: SplashAD? = null
    /**
     * Null until the first pause or resume. It is false after onPause, and true after onResume or
     * after a dismissal deferred while paused.
     */
    private var resumeState: Boolean? = null
    /**
     * Fixed at construction from mode. It chooses both the fetch call in requestAd and the show
     * call in onADLoaded, so the two always use the same form.
     */
    private val fullScreen = mode == AdModeUtils.fullScreenSplashMode()

    /**
     * Example: a dismissal while paused changes resumeState from false to true, and the next
     * onResume sees true and calls handleCallback(true). A dismissal while resumed (null or true)
     * calls it at once.
     */
    private fun handleResumeCallback() {
        if (resumeState != false) {
            handleCallback(true)
        } else {
            resumeState = true
        }
    }

    override fun destroy() {
    }

    override fun onADClicked() {
        logger.d("TencentSplashAd onADClicked")
        listener?.onClicked(this)
    }

    override fun onADDismissed() {
        logger.d("TencentSplashAd onADDismissed")
        handleResumeCallback()
        listener?.onClose(this)
    }

    override fun onADExposure() {
        logger.d("TencentSplashAd onADExposure")
        // The timeout is cancelled on exposure rather than on load, so it also covers the time
        // between onADLoaded and the ad appearing.
        cancelLoadTimeoutRunnable()
        saveDisplayTime(true)
        listener?.onShow(this)
    }

    override fun onADLoaded(expireTimestamp: Long) {
        logger.d("TencentSplashAd onADLoaded：eCPMLevel = ${splashAd?.ecpmLevel}，ECPM = ${splashAd?.ecpm}")
        // splashAd is copied into a local so the null check and the request_id lookup use the same
        // instance.
        val ad = splashAd
        if (ad == null) {
            handleCallback(false)
            listener?.onLoadFail(this)
            return
        }

        val requestId = ad.extraInfo?.get("request_id")?.toString().orEmpty()
        if (AdUtil.isShown("splash", requestId)) {
            logger.e("TencentSplashAd 广告request_id重复")
            handleCallback(false)
            listener?.onLoadFail(this)
            return
        }

        if (fullScreen) {
            splashAd?.showFullScreenAd(container)
        } else {
            splashAd?.showAd(container)
        }

        listener?.onLoad(this)
    }

    override fun onADPresent() {
        logger.d("TencentSplashAd onADPresent")
    }

    override fun onADTick(millisUntilFinished: Long) {
        logger.d("TencentSplashAd onADTick ${(millisUntilFinished / 1000f).roundToInt()}")
    }

    /**
     * This is the SDK's own timeout callback, separate from the base-class timeout, and it does
     * not notify listener.
     */
    override fun onLoadTimeout() {
        logger.d("TencentSplashAd 加载超时")
        handleCallback(false)
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentSplashAd onNoAD: ${error?.errorMsg}")
        saveDisplayTime(ErrorUtil.isIgnorableError(error))

        handleCallback(false)
        listener?.onLoadFail(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resumeState = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (resumeState == true) {
            handleResumeCallback()
        }
        resumeState = true
    }

    override fun requestAd() {
        val activity = weakActivity.get() as? ComponentActivity
        // A released activity ends with handleCallback(false) but, unlike a missing code id, calls
        // no onLoadFail.
        if (activity == null) {
            handleCallback(false)
            return
        }
        val splashCodeId = account.getSplashCodeId(0)
        if (splashCodeId.isNullOrEmpty()) {
            handleCallback(false)
            listener?.onLoadFail(this)
            logger.e("TencentSplashAd 没有可用广告位")
            return
        }

        // The instance is stored before fetching because onADLoaded reads it back from splashAd.
        splashAd = SplashAD(activity, splashCodeId, this, 0)

        if (fullScreen) {
            splashAd?.fetchFullScreenAdOnly()
        } else {
            splashAd?.fetchAdOnly()
        }
        startLoadTimeoutRunnable()
    }
}
