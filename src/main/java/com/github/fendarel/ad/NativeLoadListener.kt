/*
 * Follows one native ad attempt in the provider chain. A successful load is reported, handed to
 * onCreated and then shown. A failed one is destroyed and replaced by a new loadAndShowNativeAd
 * call over the remaining providers until the overall timeout runs out.
 */
package com.github.fendarel.ad

import android.view.ViewGroup
import androidx.activity.ComponentActivity

class NativeLoadListener(
    private val listener: AdListener?,
    private val onCreated: (IAd) -> Unit,
    private val bean: AdBean<NativeAd>,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val loadTimeout: Long,
    private val adProvider: AdProvider,
    private val activity: ComponentActivity,
    private val container: ViewGroup,
    private val width: Int,
    private val forceShow: Boolean,
    private val ignoreLimit: Boolean,
) : InternalSimpleAdListener(listener) {

    override fun onLoad(ad: IAd) {
        super.onLoad(ad)
        onCreated(bean.ad!!)
        // Show comes after onCreated, so the caller has the ad before it is displayed.
        bean.ad!!.show()
    }

    override fun onLoadFail(ad: IAd?) {
        bean.ad!!.destroy()
        ads.remove(bean.provider)
        val now = System.currentTimeMillis()
        // Try the remaining providers while the overall timeout has not elapsed
        if (now - startTime < loadTimeout) {
            adProvider.loadAndShowNativeAd(
                ads, startTime, activity, container, width, forceShow, ignoreLimit, loadTimeout, onCreated, listener
            )
        } else {
            listener?.onLoadFail(ad)
            AdProvider.logger.e("NativeAd加载失败")
        }
    }

}
