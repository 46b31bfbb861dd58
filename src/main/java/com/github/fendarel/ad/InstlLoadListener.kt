/*
 * Follows one interstitial attempt in the provider chain. On success the base listener is told and
 * onCreated receives the ad held in bean. On failure the ad is destroyed and its provider is
 * removed from the shared list. While the overall timeout lasts, loadAndShowInstlAd is called
 * again with the shrunk list; otherwise the failure goes to the caller.
 */
package com.github.fendarel.ad

import androidx.activity.ComponentActivity

class InstlLoadListener(
    private val listener: AdListener?,
    private val onCreated: (IAd) -> Unit,
    private val bean: AdBean<InstlAd>,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val loadTimeout: Long,
    private val adProvider: AdProvider,
    private val activity: ComponentActivity,
    private val fullScreen: Boolean,
    private val vertical: Boolean,
    private val forceShow: Boolean,
    private val ignoreLimit: Boolean,
) : InternalSimpleAdListener(listener) {

    override fun onLoad(ad: IAd) {
        super.onLoad(ad)
        // Passes bean.ad, the ad this listener was attached to, rather than the ad argument.
        onCreated(bean.ad!!)
    }

    override fun onLoadFail(ad: IAd?) {
        bean.ad!!.destroy()
        ads.remove(bean.provider)
        val now = System.currentTimeMillis()
        // Try the remaining providers while the overall timeout has not elapsed
        if (now - startTime < loadTimeout) {
            adProvider.loadAndShowInstlAd(
                ads,
                startTime,
                activity,
                fullScreen,
                vertical,
                forceShow,
                ignoreLimit,
                loadTimeout,
                onCreated,
                listener
            )
        } else {
            listener?.onLoadFail(ad)
            AdProvider.logger.e("InstlAd加载失败")
        }
    }

}
