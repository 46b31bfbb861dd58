/*
 * Reacts to one banner load inside a chain of providers. A success goes to the base listener and
 * then to onAdLoad. A failure retires this ad and either retries with the remaining providers or
 * reports the failure.
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity

class BannerLoadListener(
    private val listener: AdListener?,
    private val onAdLoad: (AdBean<BannerAd>) -> Unit,
    private val bean: AdBean<BannerAd>,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val adProvider: AdProvider,
    private val activity: ComponentActivity,
    private val container: ViewGroup,
    private val forceShow: Boolean,
    private val ignoreLimit: Boolean,
) : InternalSimpleAdListener(listener) {

    override fun onLoad(ad: IAd) {
        super.onLoad(ad)
        onAdLoad(bean)
    }

    override fun onLoadFail(ad: IAd?) {
        bean.ad!!.destroy()
        // The shared list loses this provider, so the retry below receives the list without it.
        ads.remove(bean.provider)
        // With startTime 1000, timeout 5000 and now 4500, 3500 ms have passed, so another provider
        // is tried.
        val now = System.currentTimeMillis()
        // Try the remaining providers while the overall timeout has not elapsed
        if (now - startTime < loadTimeout) {
            adProvider.loadAndShowBannerAd(
                ads, startTime, activity, container, forceShow, ignoreLimit, loadTimeout, onAdLoad, listener
            )
        } else {
            listener?.onLoadFail(ad)
            AdProvider.logger.e("BannerAd加载失败")
        }
    }

}
