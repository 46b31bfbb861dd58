package com.github.ad.csj

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.github.fendarel.ad.AdController

/**
 * Gives the CSJ SDK the controller's consent to personal and programmatic ads, asked each time the
 * SDK reads it.
 */
internal class PrivacyConfigAdapter(private val controller: AdController) : MediationPrivacyConfig() {
    /**
     * Inverted: the SDK asks whether to limit personal ads, while the controller says whether they
     * are enabled.
     */
    override fun isLimitPersonalAds(): Boolean = !controller.isPersonalAdsEnabled()

    override fun isProgrammaticRecommend(): Boolean = controller.isProgrammaticAdsEnabled()
}
