/*
 * Wraps a view the SDK has already built as an express native ad, and reports render success at
 * once without measuring it.
 */
package com.selledex.adn.bz

import android.view.View

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd

class BzFeedExpressAd(private val adView: View) : MediationCustomNativeAd() {
    override fun getExpressView(): View {
        return adView
    }

    override fun render() {
        callRenderSuccess(-1f, -2f)
    }

    init {
        this.setExpressAd(true)
    }
}
