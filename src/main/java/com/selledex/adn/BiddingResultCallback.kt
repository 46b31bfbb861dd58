/*
 * Receives the bidding outcome: the winner's name, its price and each bidder's price.
 */
package com.selledex.adn

interface BiddingResultCallback {

    fun onBiddingResult(
        winnerAdnName: String,
        price: Double,
        adns: Map<AdnAd, Double>
    )
}
