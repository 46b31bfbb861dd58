/*
 * Requests a Kuaishou splash ad through KsAdSDK, puts its view into the given container, and
 * reports load, show, click and close to the SplashAd base class. requestAd builds the scene and
 * sends the request, then starts the load timeout; when adController.shakable() is false, it first
 * turns off shake, rotate and slide interaction. Skip and countdown-end callbacks go through
 * handleResume, which shares pauseState with onPause and onResume. Through that flag,
 * handleCallback(true) is held back while the host is paused and delivered on the next resume.
 * Load errors and timeouts call handleCallback(false) instead.
 */
package com.github.ad.kuaishou

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdController
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.SplashAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.model.SplashAdExtraData

/**
 * @description 快手开屏广告
 */
class KuaiShouSplashAd(
    activity: ComponentActivity,
    val adController: AdController,
    account: AdAccount,
    container: ViewGroup,
    adWidth: Int,
    logger: AdLogger
) : SplashAd(activity, account, container, adWidth, logger) {

    // onPause 后为 false，onResume 后为 true
    private var pauseState: Boolean? = null

    override fun destroy() {
    }

    override fun onLoadTimeout() {
        logger.d("KuaiShouSplashAd 加载超时")
        handleCallback(false)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pauseState = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // After onPause has set false, only handleResume can turn the flag back to true before
        // this runs, so true here means the ad ended while paused and the deferred callback is
        // delivered now.
        if (pauseState == true) {
            handleResume()
        }
        pauseState = true
    }

    override fun requestAd() {
        if (weakActivity.get() == null) {
            // With no activity the request is abandoned through handleCallback(false), but unlike
            // the id failure below, no onLoadFail is sent.
            handleCallback(false)
            return
        }
        val codeId = try {
            // A null or non-numeric id throws at !! or toLong and is reported as a load failure.
            account.getSplashCodeId(0)!!.toLong()
        } catch (e: Exception) {
            logger.e("KuaiShouSplashAd 广告位ID错误")
            listener?.onLoadFail(this)
            handleCallback(false)
            return
        }
        val scene = KsScene.Builder(codeId).apply {
            if (!adController.shakable()) {
                // 关闭摇一摇、扭一扭和滑动交互
                val extraData = SplashAdExtraData()
                extraData.setDisableShakeStatus(true)
                extraData.setDisableRotateStatus(true)
                extraData.setDisableSlideStatus(true)
                setSplashExtraData(extraData)
            }
        }.build()
        KsAdSDK.getLoadManager()?.loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
            override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                if (ad == null) {
                    logger.d("KuaiShouSplashAd 没有广告数据")
                    listener?.onLoadFail(this@KuaiShouSplashAd)
                    handleCallback(false)
                    return
                }
                logger.d("KuaiShouSplashAd onSplashScreenAdLoad，ecpm = ${ad.ecpm}")
                // If the activity is gone, the loaded ad is dropped without any callback, and the
                // timeout started in requestAd is not cancelled here.
                val act = weakActivity.get() as? ComponentActivity ?: return
                val view = ad.getView(act, SplashInteractionListener2(this@KuaiShouSplashAd))
                // The view fills the container, and onLoad is reported only after it is attached.
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                listener?.onLoad(this@KuaiShouSplashAd)
            }

            override fun onRequestResult(result: Int) {
                logger.d("KuaiShouSplashAd onRequestResult：$result")
            }

            override fun onError(code: Int, msg: String?) {
                logger.e("KuaiShouSplashAd onError: $code, $msg")
                listener?.onLoadFail(this@KuaiShouSplashAd)
                handleCallback(false)
                // For error code 40003 only, the display time is also saved with false.
                if (code == 40003) {
                    saveDisplayTime(false)
                }
            }
        })
        // The timeout starts after the request is issued and is cancelled only in onAdShowStart;
        // it still starts when getLoadManager returns null.
        startLoadTimeoutRunnable()
    }

    // 广告结束时若处于暂停状态，则推迟到 onResume 再回调
    private fun handleResume() {
        // Trace: if the ad ends while the flag is true or null, handleCallback(true) runs at once.
        // If it ends after onPause (false), this only sets the flag to true. The next onResume
        // then sees true and calls here again, which delivers the callback.
        if (pauseState != false) {
            handleCallback(true)
        } else {
            pauseState = true
        }
    }

    /**
     * 开屏广告交互事件回调
     */
    private class SplashInteractionListener2(private val ad: KuaiShouSplashAd) : KsSplashScreenAd.SplashScreenAdInteractionListener {
        /**
         * 点击跳过
         */
        override fun onSkippedAd() {
            ad.logger.d("KuaiShouSplashAd onSkippedAd")
            ad.handleResume()
            ad.listener?.onClose(ad)
        }

        /**
         * 广告倒计时结束
         */
        override fun onAdShowEnd() {
            ad.logger.d("KuaiShouSplashAd onAdShowEnd")
            ad.handleResume()
            ad.listener?.onClose(ad)
        }

        /**
         * 广告异常
         */
        override fun onAdShowError(code: Int, extra: String?) {
            ad.logger.e("KuaiShouSplashAd onAdShowError：$code，${extra}")
            // Show errors call handleCallback(true) directly, skipping the pause deferral and
            // sending no onClose.
            ad.handleCallback(true)
        }

        /**
         * 广告展示
         */
        override fun onAdShowStart() {
            ad.logger.d("KuaiShouSplashAd onAdShowStart")
            ad.cancelLoadTimeoutRunnable()
            // The display time is saved when showing starts rather than at the end, so a skipped
            // ad still counts.
            ad.saveDisplayTime(true)
            ad.listener?.onShow(ad)
        }

        /**
         * 下载广告弹窗取消回调
         */
        override fun onDownloadTipsDialogCancel() {
            ad.logger.d("KuaiShouSplashAd onDownloadTipsDialogCancel")
        }

        /**
         * 下载广告弹窗消失回调
         */
        override fun onDownloadTipsDialogDismiss() {
            ad.logger.d("KuaiShouSplashAd onDownloadTipsDialogDismiss")
        }

        /**
         * 下载广告弹窗展示回调
         */
        override fun onDownloadTipsDialogShow() {
            ad.logger.d("KuaiShouSplashAd onDownloadTipsDialogShow")
        }

        /**
         * 点击
         */
        override fun onAdClicked() {
            ad.logger.d("KuaiShouSplashAd onAdClicked")
            ad.listener?.onClicked(ad)
        }
    }
}
