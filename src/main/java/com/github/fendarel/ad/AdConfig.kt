/*
 * Holds show intervals and daily show limits for each ad type, using the type strings splash,
 * banner, inst, reward_video and native, which match those AdAccount looks up. Any interval left
 * null falls back to DefaultShowInterval, and getInterval sends a type string to the matching
 * interval method.
 */
package com.github.fendarel.ad

class AdConfig : ShowInterval {

    /**
     * Source of the interval for each type whose own field is null.
     */
    private val defaultShowInterval = DefaultShowInterval()

    var availableAccounts: String? = null
    var dispatchMode: String? = "waterfalls"
    var splashInterval: Int? = null
    var bannerInterval: Int? = null
    var instlInterval: Int? = null
    var rewardInterval: Int? = null
    var nativeInterval: Int? = null
    var splashDayMaxTimes: Int? = null
    var bannerDayMaxTimes: Int? = null
    var instlDayMaxTimes: Int? = null
    var rewardDayMaxTimes: Int? = null
    var nativeDayMaxTimes: Int? = null

    var adPlatformRatio: String? = null

    /**
     * Any type string not listed here gives 0.
     */
    override fun getInterval(adType: String): Int {
        return when (adType) {
            "splash" -> splash()
            "banner" -> banner()
            "reward_video" -> rewardVideo()
            "inst" -> instl()
            "native" -> native()
            else -> 0
        }
    }

    /**
     * Returns -1 when the limit is unset or the type is unknown; for example, a null
     * bannerDayMaxTimes gives -1 for "banner".
     */
    fun getDayMaxTimes(adType: String): Int {
        return when (adType) {
            "banner" -> bannerDayMaxTimes ?: -1
            "native" -> nativeDayMaxTimes ?: -1
            "splash" -> splashDayMaxTimes ?: -1
            "inst" -> instlDayMaxTimes ?: -1
            "reward_video" -> rewardDayMaxTimes ?: -1
            else -> -1
        }
    }

    override fun splash(): Int {
        return splashInterval ?: defaultShowInterval.splash()
    }

    override fun banner(): Int {
        return bannerInterval ?: defaultShowInterval.banner()
    }

    override fun instl(): Int {
        return instlInterval ?: defaultShowInterval.instl()
    }

    override fun rewardVideo(): Int {
        return rewardInterval ?: defaultShowInterval.rewardVideo()
    }

    override fun native(): Int {
        return nativeInterval ?: defaultShowInterval.native()
    }

}
