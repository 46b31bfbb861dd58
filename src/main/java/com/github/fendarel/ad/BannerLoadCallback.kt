/*
 * Receives the banner ad a provider produced and starts loading it. Before loading, it attaches a
 * BannerLoadListener that carries the same provider list, start time and timeout, so a failed load
 * can move on to the next provider. When no ad is given, the caller's listener gets
 * onLoadFail(null) at once and an error is logged, with no other provider tried from here.
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity

internal class BannerLoadCallback(
    private val loadTimeout: Int,
    private val listener: AdListener?,
    private val onAdLoad: (AdBean<BannerAd>) -> Unit,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val adProvider: AdProvider,
    private val activity: ComponentActivity,
    private val container: ViewGroup,
    private val forceShow: Boolean,
    private val ignoreLimit: Boolean,
) : (AdBean<BannerAd>?) -> Unit {

    override fun invoke(bean: AdBean<BannerAd>?) {
        if (bean?.ad != null) {
            bean.ad.apply {
                this.listener = BannerLoadListener(
                    this@BannerLoadCallback.listener,
                    onAdLoad,
                    bean,
                    ads,
                    startTime,
                    loadTimeout,
                    adProvider,
                    activity,
                    container,
                    forceShow,
                    ignoreLimit
                )
                this.loadTimeoutMillis = loadTimeout.toLong()
                // Runs only after the listener and timeout are set, so the result of this load
                // goes to BannerLoadListener.
                load()
            }
        } else {
            listener?.onLoadFail(null)
            AdProvider.logger.e("BannerAd加载失败")
        }
    }

}
