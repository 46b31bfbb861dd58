/*
 * Holds the parsed ad setup (networks, placements and per-type show rules) and looks entries up by
 * name or type.
 */
package com.github.fendarel.ad

import androidx.annotation.Keep

@Keep
class GroMoreConfig {
    var adns: List<GroMoreAdn>? = null
    var codes: List<GroMoreCode>? = null
    var showCtrls: List<GroMoreShowCtrl>? = null
    var media: GroMoreMedia? = null
        get() {
            // Built lazily on the first read from the first adns entry with the fixed name plus
            // all codes, then cached; if none matches, it returns null without caching and retries
            // on the next read.
            if (field != null) {
                return field
            }
            val adn = adns?.find { it.adnName == "pangle" } ?: return null
            val media = GroMoreMedia()
            media.adnAppId = adn.adnAppId
            media.codes = codes
            field = media
            return media
        }
        private set

    fun getAdn(name: String): GroMoreAdn? {
        return adns?.find { it.adnName == name }
    }

    fun getShowInterval(type: String): Long {
        // Either no matching entry or a null interval falls back to 60 seconds; for example, an
        // interval of 30 gives 30000.
        val intervalSeconds = showCtrls?.find { it.type == type }?.interval ?: 60
        return (1000L * intervalSeconds)
    }

    fun getDailyMaxTimes(type: String): Int {
        // Returns -1 when no show control matches, or when the match has a null dailyMax.
        return showCtrls?.find { it.type == type }?.dailyMax ?: -1
    }
}
