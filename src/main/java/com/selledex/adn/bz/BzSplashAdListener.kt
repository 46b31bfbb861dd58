/*
 * Forwards Beizi splash callbacks to BzSplashLoader. On load success or failure, the listener
 * first cancels the loader's timeout runnable and then reports to mediation. Under client bidding,
 * the ecpm is clamped to non-negative and recorded on gmSplashAd before the success call. Show,
 * click and close map to the loader's splash callbacks.
 */
package com.selledex.adn.bz

import com.beizi.fusion.AdListener

class BzSplashAdListener(private val loader: BzSplashLoader) : AdListener {

    override fun onAdLoaded() {
        loader.logD("onAdLoaded，ecpm = ${loader.splashAd?.ecpm}")
        // Cancelling here stops the timeout started in load from also acting after the SDK has
        // answered.
        loader.cancelTimeoutRunnable()
        if (loader.isClientBidding) {
            var ecpm = 0.0
            try {
                ecpm = loader.splashAd!!.ecpm.toDouble()
                // A throw while reading, or a null splashAd, leaves 0.0, and a negative value
                // becomes 0.0.
                if (ecpm < 0) ecpm = 0.0
            } catch (_: Throwable) {
            }
            loader.gmSplashAd?.recordEcpm(loader, ecpm)
            loader.callSuperLoadSuccess(ecpm)
        } else {
            loader.callSuperLoadSuccess()
        }
    }

    /**
     * Countdown ticks are ignored.
     */
    override fun onAdTick(tick: Long) {
    }

    override fun onAdFailedToLoad(code: Int) {
        loader.logE("onAdFailedToLoad，code = $code")
        loader.cancelTimeoutRunnable()
        // The timeout is cancelled before the failure is reported.
        loader.callSuperLoadFail(code, "加载失败：$code")
    }

    override fun onAdShown() {
        loader.logD("onAdShown")
        loader.callSplashAdShow()
    }

    override fun onAdClicked() {
        loader.logD("onAdClicked")
        loader.callSplashAdClicked()
    }

    override fun onAdClosed() {
        loader.logD("onAdClosed")
        loader.callSplashAdDismiss()
    }

}
