/*
 * Loads one Kuaishou feed ad, then on request renders it and places its view in container. load
 * parses native slot ID 0 and starts the load timeout. It then requests a single ad, stores the
 * first result in feedAd, attaches an interaction listener that forwards show, click and dislike
 * events, and reports onLoad. show depends on feedAd from that earlier load; before that it does
 * nothing. feedView links show, which attaches the view, to destroy, which detaches it.
 */
package com.github.ad.kuaishou

import android.view.View
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner

import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.NativeAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class KuaiShouNativeAd(
    activity: ComponentActivity,
    account: AdAccount,
    container: ViewGroup,
    position: Int,
    logger: AdLogger,
) : NativeAd(activity, account, container, position, logger) {

    /**
     * This is the view that show put into container, kept so that destroy can detach it.
     */
    private var feedView: View? = null
    /**
     * Null until onFeedAdLoad stores an ad; while it is null, show does nothing.
     */
    private var feedAd: KsFeedAd? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun load() {
        if (weakActivity.get() == null) return
        val codeId = try {
            // A null ID triggers !!, and its exception is caught along with parse errors. Missing
            // and non-numeric IDs therefore both end in callLoadFail.
            account.getNativeCodeId(0)!!.toLong()
        } catch (e: Exception) {
            logger.e("KuaiShouNativeAd 广告位ID错误")
            callLoadFail()
            return
        }
        startLoadTimeoutRunnable()
        val loadManager = KsAdSDK.getLoadManager() ?: return
        loadManager.loadConfigFeedAd(
            KsScene.Builder(codeId)
                .adNum(1).build(), object : KsLoadManager.FeedAdListener {
                override fun onError(code: Int, msg: String?) {
                    logger.e("KuaiShouNativeAd onError: $code, $msg")
                    callLoadFail()
                    // 错误码为 40003 时仍保存一次展示时间
                    if (code == 40003) {
                        saveDisplayTime(false)
                    }
                }

                override fun onFeedAdLoad(list: MutableList<KsFeedAd>?) {
                    logger.d("KuaiShouNativeAd onFeedAdLoad size: ${list?.size}")
                    // The timeout is cancelled before the list is checked, so an empty result is
                    // reported through callLoadFail.
                    cancelLoadTimeoutRunnable()
                    if (list.isNullOrEmpty()) {
                        logger.e("KuaiShouNativeAd 没有广告数据")
                        callLoadFail()
                    } else {
                        val ad = list[0]
                        feedAd = ad
                        if (feedAd == null) {
                            logger.e("KuaiShouNativeAd 没有广告数据")
                            callLoadFail()
                            return
                        }
                        ad?.setAdInteractionListener(object :
                            KsFeedAd.AdInteractionListener {

                            override fun onAdShow() {
                                logger.d("KuaiShouNativeAd onAdShow")
                                saveDisplayTime(true)
                                listener?.onShow(this@KuaiShouNativeAd)
                            }

                            override fun onAdClicked() {
                                logger.d("KuaiShouNativeAd onAdClicked")
                                listener?.onClicked(this@KuaiShouNativeAd)
                            }

                            // A dislike is forwarded with a null second argument; the view stays
                            // in container.
                            override fun onDislikeClicked() {
                                logger.d("KuaiShouNativeAd onADClosed")
                                listener?.onDislike(this@KuaiShouNativeAd, null)
                            }

                            override fun onDownloadTipsDialogShow() {
                                logger.d("KuaiShouNativeAd onDownloadTipsDialogShow")
                            }

                            override fun onDownloadTipsDialogDismiss() {
                                logger.d("KuaiShouNativeAd onDownloadTipsDialogDismiss")
                            }

                        })
                        // Rendering is left to show; at this point the ad is only stored and wired
                        // to the listener.
                        listener?.onLoad(this@KuaiShouNativeAd)
                    }
                }
            })
    }

    /**
     * The rendered view is fetched again through getFeedView with the activity, rather than taken
     * from the callback's parameter.
     */
    override fun show() {
       feedAd?.render(object : KsFeedAd.AdRenderListener{
           override fun onAdRenderSuccess(v: View?) {
               listener?.onRenderSuccess(this@KuaiShouNativeAd)
               val activity: ComponentActivity? = weakActivity.get()
               // onRenderSuccess has already fired, so a missing activity leaves a reported
               // success with no view added.
               if (activity == null) return
               feedView = feedAd!!.getFeedView(activity)
               feedView?.apply {
                   (parent as? ViewGroup)?.removeView(this)
                   // The container is emptied so that the ad view is its only child.
                   container.removeAllViews()
                   container.addView(this)
               }
           }

           override fun onAdRenderFailed(code: Int, msg: String?) {
               listener?.onRenderFail(this@KuaiShouNativeAd)
           }

       })
    }

    /**
     * Only the view is detached and released; feedAd is not cleared here.
     */
    override fun destroy() {
        feedView?.run {
            (parent as? ViewGroup)?.removeView(feedView)
        }
        feedView = null
    }
}
