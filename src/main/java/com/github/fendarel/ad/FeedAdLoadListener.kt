/*
 * Wraps a listener and, after the inherited onLoad handling, shows the feed ad as soon as it
 * loads.
 */
package com.github.fendarel.ad

/**
 * @suppress
 */
internal class FeedAdLoadListener(
        private val feedAd: BaseGroMoreFeedAd,
        listener: AdListener?
) : InternalSimpleAdListener(listener) {
    override fun onLoad(ad: IAd) {
        super.onLoad(ad)
        feedAd.show()
    }
}
