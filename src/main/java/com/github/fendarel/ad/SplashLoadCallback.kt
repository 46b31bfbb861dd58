/*
 * Acts as the completion callback of one splash attempt and takes a success flag rather than an
 * ad. Success is passed to onFinish(true). Failure clears the container, destroys the ad and drops
 * its provider. It then either starts loadAndShowSplashAd over the remaining providers with the
 * same handler, startTime and timeout, or ends with onFinish(false).
 */
package com.github.fendarel.ad

import android.os.Handler
import android.view.ViewGroup
import androidx.activity.ComponentActivity

internal class SplashLoadCallback(
    private val onFinish: (Boolean) -> Unit,
    private val container: ViewGroup,
    private val bean: AdBean<SplashAd>,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val timeout: Long,
    private val adProvider: AdProvider,
    private val handler: Handler,
    private val activity: ComponentActivity,
    private val height: Int,
    private val forceShow: Boolean,
    private val ignoreLimit: Boolean,
    private val onCreated: (IAd) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            onFinish(true)
        } else {
            // Views from the failed ad are removed first, so the next provider gets an empty
            // container.
            container.removeAllViews()
            bean.ad!!.destroy()
            ads.remove(bean.provider)
            val now = System.currentTimeMillis()
            // Try the remaining providers while the overall timeout has not elapsed
            if (now - startTime < timeout) {
                adProvider.loadAndShowSplashAd(
                    handler,
                    ads,
                    activity,
                    container,
                    height,
                    forceShow,
                    ignoreLimit,
                    timeout,
                    startTime,
                    onCreated,
                    onFinish,
                )
            } else {
                onFinish(false)
            }
        }
    }

}
