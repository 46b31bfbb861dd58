/*
 * Bridges Beizi interstitial callbacks to the owning BzInstlLoader. A load result becomes a
 * success or failure report to mediation, and show, close and click events go to the loader's
 * matching callbacks. Under client bidding, the ad's ecpm is read, clamped at zero, and passed
 * both to gmInstlAd's bid list and to the success call.
 */
package com.selledex.adn.bz

import com.beizi.fusion.InterstitialAdListener

class BzInstlAdListener(private val loader: BzInstlLoader) : InterstitialAdListener {

    override fun onAdLoaded() {
        loader.logE("onAdLoaded，ecpm = ${loader.instlAd?.ecpm}")
        if (loader.isClientBidding) {
            var ecpm = 0.0
            try {
                // Any throw while reading, including a null instlAd, leaves ecpm at 0.0, and a
                // negative value such as -5 is raised to 0.0.
                ecpm = loader.instlAd!!.ecpm.toDouble()
                if (ecpm < 0) ecpm = 0.0
            } catch (_: Throwable) {
            }
            // Registers this loader and its price before success is reported, and is skipped when
            // gmInstlAd is null.
            loader.gmInstlAd?.addBidAd(loader, ecpm)
            loader.callSuperLoadSuccess(ecpm)
        } else {
            loader.callSuperLoadSuccess()
        }
    }

    override fun onAdFailed(code: Int) {
        loader.logE("onAdFailed，code = $code")
        // The SDK error code passes through unchanged as the failure code.
        loader.callSuperLoadFail(code, "onAdFailed")
    }

    override fun onAdShown() {
        loader.logE("onAdShown")
        loader.callInterstitialShow()
    }

    override fun onAdClosed() {
        loader.logE("onAdClosed")
        loader.callInterstitialClosed()
    }

    override fun onAdClick() {
        loader.logE("onAdClicked")
        loader.callInterstitialAdClick()
    }

}
