/*
 * Wraps one loaded KsFeedAd as an express (template) native ad for the mediation layer. The init
 * block forwards the SDK's click, show and dislike events to the matching mediation callbacks.
 * render() runs on the UI thread: it caches the SDK's feed view, asks the SDK to render, and
 * reports success or failure back. getExpressView() returns the cached view, and onDestroy()
 * detaches that view from its parent on the UI thread.
 */
package com.selledex.adn.ks

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.github.fendarel.ad.AdProvider
import com.kwad.sdk.api.KsFeedAd
import k0.ThreadPoolRunner

class KsFeedExpressAd(val context: Context, private val feedAd: KsFeedAd, val logPrefix: String) : MediationCustomNativeAd() {

    /**
     * Only its presence matters here: while it is null, a dislike click is logged but not
     * forwarded to the mediation layer.
     */
    var dislikeCallback: IMediationDislikeCallback? = null

    /**
     * Assigned only inside render(), so it stays null until render has run on the UI thread.
     */
    private var feedView: View? = null

    init {
        isExpressAd = true // 模板广告
        feedAd.setAdInteractionListener(object : KsFeedAd.AdInteractionListener {

            override fun onAdClicked() {
                AdProvider.logger.d("$logPrefix onAdClicked")
                callAdClick()
            }

            override fun onAdShow() {
                AdProvider.logger.d("$logPrefix onAdShow")
                callAdShow()
            }

            override fun onDislikeClicked() {
                AdProvider.logger.d("$logPrefix onDislikeClicked")
                // Forwards a fixed reason id of -1 with a generic reason text, because the SDK
                // callback supplies no reason of its own.
                dislikeCallback?.let { callDislikeSelected(-1, "无关闭原因") }
            }

            override fun onDownloadTipsDialogDismiss() {
                AdProvider.logger.d("$logPrefix onDownloadTipsDialogDismiss")
            }

            override fun onDownloadTipsDialogShow() {
                AdProvider.logger.d("$logPrefix onDownloadTipsDialogShow")
            }

        })
    }

    override fun getExpressView(): View? {
        // Before render() has cached a view, each call asks feedAd for its feed view again.
        return feedView ?: feedAd.getFeedView(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThreadPoolRunner.runOnUiThread {
            (expressView?.parent as? ViewGroup)?.removeView(expressView)
        }
    }

    override fun render() {
        super.render()
        ThreadPoolRunner.runOnUiThread {

            // The view is cached before render is requested, so getExpressView() can return it
            // even while rendering is still in progress.
            feedView = feedAd.getFeedView(context)

            feedAd.render(object : KsFeedAd.AdRenderListener {

                override fun onAdRenderSuccess(view: View?) {
                    AdProvider.logger.d("$logPrefix onAdRenderSuccess")
                    callRenderSuccess(-1F, -2F)
                }

                override fun onAdRenderFailed(code: Int, msg: String?) {
                    AdProvider.logger.e("$logPrefix onAdRenderFailed，code = $code，msg = $msg")
                    callRenderFail(null, code, msg)
                }

            })

            AdProvider.logger.d("$logPrefix 开始渲染广告")
        }
    }

}
