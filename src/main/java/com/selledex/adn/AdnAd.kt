package com.selledex.adn

import com.github.fendarel.ad.GroMoreAdn
import com.selledex.gm.GMAdProvider

/**
 * A custom ADN loader as the GroMore ads see it: it bids, hears the bidding result, and names its
 * network and code id.
 */
interface AdnAd : BiddingResultCallback {

    /**
     * The network's entry in the GroMore config, or null when it has none.
     */
    fun adn(): GroMoreAdn?

    fun getCodeId(): String?

    /**
     * Set by the mediation SDK for the loader: 1 means client bidding and 2 server bidding.
     */
    fun getBiddingType(): Int

    /**
     * Any other bidding type, 0 included, leaves both of these flags false.
     */
    val isClientBidding: Boolean
        get() = getBiddingType() == 1

    val isServerBidding: Boolean
        get() = getBiddingType() == 2

    /**
     * Each message is prefixed with the loader's toString; nothing is logged while GMAdProvider
     * has no provider or logger.
     */
    fun logD(msg: String) {
        GMAdProvider.adProvider?.logger?.d("$this $msg")
    }

    fun logE(msg: String) {
        GMAdProvider.adProvider?.logger?.e("$this $msg")
    }
}
