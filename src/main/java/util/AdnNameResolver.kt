package util

import com.github.fendarel.ad.GroMoreAdn

/**
 * The mediation SDK names a network by its GroMore ADN id (sdkName); the app names it by adnName.
 */
object AdnNameResolver {

    /**
     * The adnName of the configured ADN whose id is sdkName, or sdkName itself for a network the
     * config does not list (such as the built-in pangle).
     */
    fun resolveAdnName(adns: List<GroMoreAdn>, sdkName: String?): String {
        // When ids repeat, the first match wins. A null sdkName that matches nothing gives "".
        return adns.firstOrNull { it.adnId == sdkName }?.adnName ?: sdkName ?: ""
    }
}
