/*
 * Supplies a fixed interval value for each ad kind, and maps a type string to one of those values.
 */
package com.github.fendarel.ad

class DefaultShowInterval : ShowInterval {
    override fun splash(): Int {
        return 180000
    }

    override fun native(): Int {
        return 60000
    }

    override fun instl(): Int {
        return 300000
    }

    override fun banner(): Int {
        return 180000
    }

    override fun rewardVideo(): Int {
        return 180000
    }

    /**
     * Keys must match exactly: "inst" selects instl(), and any unknown type, such as "instl",
     * yields 0.
     */
    override fun getInterval(type: String): Int {
        return when (type) {
            "banner" -> banner()
            "native" -> native()
            "splash" -> splash()
            "inst" -> instl()
            "reward_video" -> rewardVideo()
            else -> 0
        }
    }
}
