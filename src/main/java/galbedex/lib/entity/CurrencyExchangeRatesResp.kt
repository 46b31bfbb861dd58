/*
 * Carries a CurrencyExchangeRates payload in a Resp subclass; data starts null, so readers must
 * check it.
 */
package galbedex.lib.entity

class CurrencyExchangeRatesResp : Resp() {
    var data: CurrencyExchangeRates? = null
}
