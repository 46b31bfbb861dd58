/*
 * Bundles the show flag, ad config, account list and GroMore config, all nullable.
 */
package com.github.fendarel.ad

class AdData {
    var canShow: Boolean? = null
    var config: AdConfig? = null
    var accounts: List<AdAccount>? = null
    var groMoreConfig: GroMoreConfig? = null
}
