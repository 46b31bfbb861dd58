/*
 * Receives the native ad a provider produced and starts loading it after attaching a
 * NativeLoadListener. That listener keeps the container, width and chain state needed to retry
 * with another provider. If no ad is given, the caller's listener gets onLoadFail(null) and an
 * error is logged, and no other provider is tried from here.
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity

internal class NativeLoadCallback(
    private val loadTimeout: Long,
    private val listener: AdListener?,
    private val onCreated: (IAd) -> Unit,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val adProvider: AdProvider,
    private val activity: ComponentActivity,
    private val container: ViewGroup,
    private val width: Int,
    private val forceShow: Boolean,
    private val ignoreLimit: Boolean,
) : (AdBean<NativeAd>?) -> Unit {

    override fun invoke(bean: AdBean<NativeAd>?) {
        if (bean?.ad != null) {
            bean.ad.apply {
                this.listener = NativeLoadListener(
                    this@NativeLoadCallback.listener,
                    onCreated,
                    bean,
                    ads,
                    startTime,
                    loadTimeout,
                    adProvider,
                    activity,
                    container,
                    width,
                    forceShow,
                    ignoreLimit,
                )
                // loadTimeout is already a Long here, so it is stored unchanged, unlike the Int
                // conversion on the banner path.
                this.loadTimeoutMillis = loadTimeout
                load()
            }
        } else {
            listener?.onLoadFail(null)
            AdProvider.logger.e("NativeAd加载失败")
        }
    }

}
