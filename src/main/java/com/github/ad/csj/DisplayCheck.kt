package com.github.ad.csj

import com.github.fendarel.ad.Ad

/**
 * Decides whether a CSJ "no ad" error (20001) pushes the account's next display ahead.
 */
internal object DisplayCheck {
    /**
     * Only while the ad is still awaited: once its load has timed out or failed, its listener is gone
     * and the request was already given up.
     */
    fun shouldPostponeDisplay(ad: Ad): Boolean {
        // Ad.onLoadTimeout nulls the listener, so null here means the failure was already
        // reported.
        return ad.listener != null
    }
}
