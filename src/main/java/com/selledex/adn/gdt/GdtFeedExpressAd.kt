/*
 * Wraps one loaded NativeExpressADView as a mediation custom native ad whose express view is that
 * same view. The constructor maps the ad's pattern type to an image mode and, for pattern 2,
 * forwards video playback events to the mediation callbacks. render moves the view into the
 * container supplied by the loader, isReadyCondition checks validity on the pool with a bounded
 * wait, and onDestroy detaches the view and then destroys it.
 */
package com.selledex.adn.gdt

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import k0.ThreadPoolRunner
import java.util.concurrent.TimeUnit

internal class GdtFeedExpressAd(
    private val feedAd: NativeExpressADView,
    private val container: ViewGroup
) : MediationCustomNativeAd() {

    /**
     * Patterns 1, 3 and any other value map to image modes 3, 4 and 3. Pattern 2 also preloads the
     * video, relays start, pause, complete and error events, and uses mode 5.
     */
    init {
        setExpressAd(true)
        val boundData = feedAd.boundData
        when (boundData.adPatternType) {
            1 -> setAdImageMode(3)
            2 -> {
                feedAd.preloadVideo()
                feedAd.setMediaListener(object : NativeExpressMediaListener {
                    override fun onVideoInit(view: NativeExpressADView?) {
                    }

                    override fun onVideoLoading(view: NativeExpressADView?) {
                    }

                    override fun onVideoCached(view: NativeExpressADView?) {
                    }

                    override fun onVideoReady(view: NativeExpressADView?, duration: Long) {
                    }

                    override fun onVideoStart(view: NativeExpressADView?) {
                        callVideoStart()
                    }

                    override fun onVideoPause(view: NativeExpressADView?) {
                        callVideoPause()
                    }

                    override fun onVideoComplete(view: NativeExpressADView?) {
                        callVideoCompleted()
                    }

                    override fun onVideoPageOpen(view: NativeExpressADView?) {
                    }

                    override fun onVideoPageClose(view: NativeExpressADView?) {
                    }

                    override fun onVideoError(view: NativeExpressADView?, error: AdError?) {
                        // A null error is reported as code 9999 with a generic message.
                        callVideoError(error?.errorCode ?: 9999, error?.errorMsg ?: "video error")
                    }
                })
                setAdImageMode(5)
            }

            3 -> setAdImageMode(4)
            else -> setAdImageMode(3)
        }
        // Title and description come from the bound data; the interaction type is always 3.
        setTitle(boundData.title)
        setDescription(boundData.desc)
        setInteractionType(3)
    }

    /**
     * Queries isValid through runOnThreadPool and waits at most 500 ms. A timeout, an interruption
     * or an exception from the task is printed and reported as not ready.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val future = ThreadPoolRunner.runOnThreadPool {
            if (feedAd.isValid) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        try {
            return future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
    }

    override fun getExpressView(): View = feedAd

    override fun render() {
        // A view can have only one parent, so it is detached from any earlier parent and the
        // container is emptied before the view is added and rendered.
        ThreadPoolRunner.runOnUiThread {
            val parent = feedAd.parent
            if (parent is ViewGroup) {
                parent.removeView(feedAd)
            }
            container.removeAllViews()
            container.addView(feedAd)
            try {
                feedAd.render()
            } catch (e: Exception) {
                // render failures are ignored
            }
        }
    }

    /**
     * Always reports a dislike option, which the loader's onADClosed uses through
     * callDislikeSelected.
     */
    override fun hasDislike(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Detaching is posted through runOnUiThread, while destroy is handed to the pool
        // separately.
        ThreadPoolRunner.runOnUiThread {
            val parent = feedAd.parent
            if (parent is ViewGroup) {
                parent.removeView(feedAd)
            }
        }
        ThreadPoolRunner.runOnThreadPool {
            feedAd.destroy()
        }
    }
}
