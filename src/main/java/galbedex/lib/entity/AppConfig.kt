/*
 * Ad switch, ad network data and charging flag; null means unset.
 */
package galbedex.lib.entity

import com.github.fendarel.ad.AdData

class AppConfig {
    var adEnabled: Boolean? = null
    var adData: AdData? = null
    var charge: Boolean? = null
}
