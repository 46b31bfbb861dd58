/*
 * Supplies a display interval for each ad kind, either through a dedicated method or by type
 * string through getInterval.
 */
package com.github.fendarel.ad

@Suppress("UNUSED")
interface ShowInterval {
    /**
     * 原生广告展示间隔
     */
    fun native(): Int

    /**
     * 互动插屏广告展示间隔
     */
    fun instl(): Int

    /**
     * 激励视频广告展示间隔
     */
    fun rewardVideo(): Int

    /**
     * 开屏广告展示间隔
     */
    fun splash(): Int

    /**
     * Banner展示间隔
     */
    fun banner(): Int

    fun getInterval(type: String): Int
}
