/*
 * Wraps a rewarded-video reward for the mediation layer: verification always passes, name and
 * amount come from the ad slot, custom data passes through.
 */
package com.selledex.adn.gdt

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem

class GdtRewardItem(
    private val adSlot: AdSlot,
    private val customData: MutableMap<String, Any>?
) : MediationRewardItem {

    override fun rewardVerify(): Boolean = true

    override fun getRewardName(): String = adSlot.rewardName ?: ""

    override fun getAmount(): Float = adSlot.rewardAmount.toFloat()

    override fun getCustomData(): MutableMap<String, Any>? = customData

}
