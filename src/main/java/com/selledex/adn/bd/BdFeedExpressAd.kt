/*
 * Adapts one loaded express response to the mediation native-ad interface, and its constructor
 * marks it as an express ad. The view comes straight from the response. Rendering and view removal
 * are posted to the UI thread, while the readiness check runs on the thread pool with a bounded
 * wait.
 */
package com.selledex.adn.bd

import android.view.View
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.ExpressResponse
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import java.util.concurrent.TimeUnit
import k0.ThreadPoolRunner

class BdFeedExpressAd(private val response: ExpressResponse): MediationCustomNativeAd() {
    override fun getExpressView(): View {
        return response.expressAdView
    }

    /**
     * Blocks the caller for at most 500 ms; a timeout or any exception from the pooled check is
     * reported as not ready.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val future = ThreadPoolRunner.runOnThreadPool {
            if (response.isAdAvailable) MediationConstant.AdIsReadyStatus.AD_IS_READY else MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    init {
        setExpressAd(true)
    }

    /**
     * Detaches the express view from its parent, but only when that parent is a ViewGroup.
     */
    override fun onDestroy() {
        ThreadPoolRunner.runOnUiThread {
            val parent = expressView.parent
            (parent as? ViewGroup)?.removeView(expressView)
        }
    }

    override fun render() {
        ThreadPoolRunner.runOnUiThread {
            try {
                response.render()
            } catch (e: Exception) { }
        }
    }

    override fun hasDislike(): Boolean {
        return true
    }
}
