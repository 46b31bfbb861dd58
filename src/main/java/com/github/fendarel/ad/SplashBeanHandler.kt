/*
 * Receives the result of a splash ad lookup: a missing bean or ad finishes with false at once.
 * Otherwise the ad gets a SplashShowListener and is shown with a SplashLoadCallback that carries
 * the whole request context.
 */
package com.github.fendarel.ad

import android.os.Handler
import android.view.ViewGroup
import androidx.activity.ComponentActivity

internal class SplashBeanHandler(
        private val onFinish: (Boolean) -> Unit,
        private val onCreated: (IAd) -> Unit,
        private val handler: Handler,
        private val container: ViewGroup,
        private val ads: MutableList<PlatformAdProvider>,
        private val startTime: Long,
        private val timeout: Long,
        private val adProvider: AdProvider,
        private val activity: ComponentActivity,
        private val height: Int,
        private val forceShow: Boolean,
        private val ignoreLimit: Boolean
) : (AdBean<SplashAd>?) -> Unit {
    override fun invoke(bean: AdBean<SplashAd>?) {
        val target = bean?.ad
        if (target == null) {
            onFinish(false)
            return
        }
        // The listener is attached before show, since show may start the request or replay an
        // earlier result at once.
        target.listener = SplashShowListener(onCreated, handler)
        target.show(SplashLoadCallback(onFinish, container, bean, ads, startTime, timeout, adProvider, handler, activity, height, forceShow, ignoreLimit, onCreated))
    }
}
