/*
 * Declares no members; MKMPImpl keeps one instance, returned by getMarketVersionChecker.
 */
package galbedex.lib.helper

class MarketVersionChecker
