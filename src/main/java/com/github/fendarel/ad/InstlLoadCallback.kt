/*
 * Receives the interstitial ad a provider produced and attaches an InstlLoadListener that carries
 * the provider list, start time and timeout. It then calls show(fullScreen, vertical) directly. A
 * missing ad is reported to the caller's listener as onLoadFail(null) and logged, without trying
 * other providers.
 */
package com.github.fendarel.ad

import androidx.activity.ComponentActivity

internal class InstlLoadCallback(
    private val loadTimeout: Long,
    private val fullScreen: Boolean,
    private val vertical: Boolean,
    private val listener: AdListener?,
    private val onCreated: (IAd) -> Unit,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val adProvider: AdProvider,
    private val activity: ComponentActivity,
    private val forceShow: Boolean,
    private val ignoreLimit: Boolean,
) : (AdBean<InstlAd>?) -> Unit {

    override fun invoke(bean: AdBean<InstlAd>?) {
        if (bean?.ad != null) {
            bean.ad.apply {
                this.listener = InstlLoadListener(
                    this@InstlLoadCallback.listener,
                    onCreated,
                    bean,
                    ads,
                    startTime,
                    loadTimeout,
                    adProvider,
                    activity,
                    fullScreen,
                    vertical,
                    forceShow,
                    ignoreLimit,
                )
                this.loadTimeoutMillis = loadTimeout
                // No load() is called on this path; show runs right after the listener and timeout
                // are set.
                show(fullScreen, vertical)
            }
        } else {
            listener?.onLoadFail(null)
            AdProvider.logger.e("InstlAd加载失败")
        }
    }

}
