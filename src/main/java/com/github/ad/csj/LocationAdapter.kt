package com.github.ad.csj

import com.bytedance.sdk.openadsdk.LocationProvider
import com.github.fendarel.ad.AdController

/**
 * Gives the CSJ SDK the controller's coordinates, read each time the SDK asks.
 */
internal class LocationAdapter(private val controller: AdController) : LocationProvider {
    /**
     * An unknown position is reported as 0.0, since the SDK's getter cannot return null.
     */
    override fun getLatitude(): Double = controller.latitude ?: 0.0

    override fun getLongitude(): Double = controller.longitude ?: 0.0
}
