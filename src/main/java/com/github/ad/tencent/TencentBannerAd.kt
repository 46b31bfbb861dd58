/*
 * Shows a GDT UnifiedBannerView inside the container given to BannerAd and turns the SDK's banner
 * callbacks into the shared listener events. load takes banner slot 0, replaces any earlier view,
 * adds the new one at full screen width and starts the load timeout; onADReceive or onNoAD then
 * ends that attempt. destroy, also run from the lifecycle's onDestroy, removes and releases the
 * view and clears the field so a later load starts fresh.
 */
package com.github.ad.tencent

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.BannerAd
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import kotlin.math.roundToInt

/**
 * 腾讯广告平台横幅广告实现
 */
class TencentBannerAd(
    activity: ComponentActivity,
    account: AdAccount,
    container: ViewGroup,
    logger: AdLogger
) : BannerAd(activity, account, container, logger), UnifiedBannerADListener {
    
    /**
     * Null until load creates a view, and null again after destroy.
     */
    private var bannerView: UnifiedBannerView? = null
    
    /**
     * 计算容器布局参数
     * @return FrameLayout.LayoutParams
     */
    private fun buildLayoutParams(): FrameLayout.LayoutParams {
        // Casts without a null check, unlike load; it is only called from load after the activity
        // was already read as non-null.
        val activity = weakActivity.get() as ComponentActivity
        val metrics = activity.resources.displayMetrics
        val width = metrics.widthPixels
        // Height keeps a 6.4 to 1 ratio to the screen width, for example 1080 px wide gives 1080 /
        // 6.4 = 168.75, rounded to 169 px.
        val height = (width / 6.4f).roundToInt()
        return FrameLayout.LayoutParams(width, height)
    }

    /**
     * 销毁广告
     */
    override fun destroy() {
        bannerView?.let {
            container.removeView(bannerView)
            bannerView?.destroy()
        }
        bannerView = null
    }

    /**
     * 加载广告
     */
    override fun load() {
        val activity = weakActivity.get() as? ComponentActivity ?: return
        val bannerCodeId = account.getBannerCodeId(0)
        if (bannerCodeId.isNullOrEmpty()) {//没有可用广告位时处理
            callLoadFail()
            logger.e("TencentBannerAd 没有可用广告位")
            return
        }
        bannerView?.destroy()//移除无用的横幅广告
        // Clearing the container first leaves the new banner as its only child once load finishes.
        container.removeAllViews()//移除无用的广告视图
        bannerView = UnifiedBannerView(activity, bannerCodeId, this)
        bannerView?.setRefresh(45)
        container.addView(bannerView, buildLayoutParams())
        // The timeout is started before loadAD; onADReceive cancels it.
        startLoadTimeoutRunnable()
        bannerView?.loadAD()
    }

    /**
     * 横幅广告点击后回调
     */
    override fun onADClicked() {
        listener?.onClicked(this)
    }

    /**
     * 横幅广告点击离开应用时回调
     */
    override fun onADLeftApplication() {
    }

    /**
     * 横幅广告关闭时回调
     */
    override fun onADClosed() {
        bannerView?.let {
            // Only the view is detached here; it is released later by destroy.
            container.removeView(bannerView)
        }
        saveDisplayTime(true)
        listener?.onClose(this)
    }

    /**
     * 横幅广告曝光时回调
     */
    override fun onADExposure() {
        logger.d("TencentBannerAd onADExposure")
    }

    /**
     * 横幅广告收到广告时回调
     */
    override fun onADReceive() {
        logger.d("TencentBannerAd onADReceive：eCPMLevel = ${bannerView?.ecpmLevel}，ECPM = ${bannerView?.ecpm}")
        cancelLoadTimeoutRunnable()
        // Receiving a banner counts as both loaded and shown, so display time is recorded and
        // onLoad and onShow fire together.
        saveDisplayTime(true)
        listener?.onLoad(this)
        listener?.onShow(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    /**
     * 横幅广告加载失败时回调
     * @param error AdError
     */
    override fun onNoAD(error: AdError?) {
        logger.e("TencentBannerAd onNoAD：" + error?.errorMsg)
        callLoadFail()
        // Whether a failure still records display time depends on the error, via
        // ErrorUtil.isIgnorableError.
        saveDisplayTime(ErrorUtil.isIgnorableError(error))
    }
}
