/*
 * Wraps a BeiZi interstitial in the framework's InstlAd. doShow builds an InterstitialAd for the
 * account's first interstitial code id, starts loading, and shows the ad from inside the load
 * callback. SDK callbacks are relayed to the inherited listener. A missing activity, a missing
 * code id or an SDK failure all go through callLoadFail, and the ad is destroyed with the owning
 * lifecycle.
 */
package com.github.ad.bz

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.beizi.fusion.InterstitialAd
import com.beizi.fusion.InterstitialAdListener
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.InstlAd

class BzInstlAd(
    activity: ComponentActivity,
    account: AdAccount,
    logger: AdLogger
) : InstlAd(activity, account, logger) {

    /**
     * Null before doShow and after destroy; replaced by each doShow call.
     */
    private var interstitialAd: InterstitialAd? = null

    private val logPrefix = this.javaClass.simpleName

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    override fun destroy() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun doShow(isUpPopup: Boolean) {
        // The activity is only weakly held and may already be gone; that case is reported as a
        // load failure.
        val activity = weakActivity.get()
        if (activity == null) {
            callLoadFail()
            return
        }
        val codeId = account.getInstlCodeId(0)
        if (codeId.isNullOrEmpty()) {
            callLoadFail()
            logger.e("$logPrefix 没有可用广告位")
            return
        }

        interstitialAd = InterstitialAd(activity, codeId, object : InterstitialAdListener{
            override fun onAdClick() {
                logger.d("$logPrefix onAdClicked")
                listener?.onClicked(this@BzInstlAd)
            }

            override fun onAdClosed() {
                logger.d("$logPrefix onAdClosed")
                listener?.onClose(this@BzInstlAd)
            }

            override fun onAdFailed(code: Int) {
                logger.e("$logPrefix onAdFailed，code = $code")
                callLoadFail()
            }

            override fun onAdLoaded() {
                logger.d("$logPrefix onAdLoaded，codeId = $codeId，ecpm = ${interstitialAd?.getECPM()}")
                listener?.onLoad(this@BzInstlAd)
                // The show starts right inside the load callback, so a successful load goes
                // straight to display on the activity captured at doShow time.
                interstitialAd!!.showAd(activity)
            }

            override fun onAdShown() {
                logger.d("$logPrefix onAdShown")
                listener?.onShow(this@BzInstlAd)
                // The display time is saved only once the ad is actually shown, not when it loads.
                saveDisplayTime(true)
            }

        }, 5000, 0)

        interstitialAd!!.setAdVersion(1)
        interstitialAd!!.loadAd()
    }
}
