/*
 * Keeps display statistics in four JSON strings in AdProvider.mmkv, each under a fixed key.
 * Per-account maps hold the last attempt time, the last success time and the daily success count.
 * Ad-type maps without an account hold the GroMore time and count. Every call parses the whole
 * string again, and every write re-encodes it in full. A daily count is read as 0 unless its
 * matching time falls on today. That check replaces an explicit midnight reset.
 */
package com.github.fendarel.ad

import android.text.format.DateUtils
import org.json.JSONObject

object ShowHistory {
    /**
     * 设置或获取当天显示广告的次数
     */
    private fun setOrPutDayDisplayTimes(accountId: Int, type: String, times: Int? = null): Int {
        val day = "_router_ad_show_day_times"
        val saved = AdProvider.mmkv.decodeString(day)
        val json = if (saved.isNullOrEmpty()) JSONObject() else JSONObject(saved)

        // The newly created account object is saved only when a write follows; a pure read leaves
        // storage unchanged.
        var accountIdJson = json.optJSONObject(accountId.toString())
        if (accountIdJson == null) {
            accountIdJson = JSONObject()
            json.put(accountId.toString(), accountIdJson)
        }

        return if (times != null) {
            accountIdJson.put(type, times)

            AdProvider.mmkv.encode(day, json.toString())

            times
        } else {
            // A missing type reads as 0.
            accountIdJson.optInt(type)
        }
    }

    /**
     * 获取或设置广告最近一次展示时间
     */
    private fun setOrPutDisplayTime(accountId: Int, type: String, time: Long? = null): Long {
        val day = "_router_ad_show_history"
        val saved = AdProvider.mmkv.decodeString(day)
        val json = if (saved.isNullOrEmpty()) JSONObject() else JSONObject(saved)

        var accountIdJson = json.optJSONObject(accountId.toString())
        if (accountIdJson == null) {
            accountIdJson = JSONObject()
            json.put(accountId.toString(), accountIdJson)
        }

        return if (time != null) {
            accountIdJson.put(type, time)

            AdProvider.mmkv.encode(day, json.toString())

            time
        } else {
            accountIdJson.optLong(type)
        }
    }

    /**
     * This map is keyed only by type, so all accounts share these GroMore counters.
     */
    private fun setOrPutGroMoreDailyDisplayTimes(type: String, times: Int? = null): Int {
        val key = "gro_more_ad_show_daily_times"
        val saved = AdProvider.mmkv.decodeString(key)
        val json = if (saved.isNullOrEmpty()) JSONObject() else JSONObject(saved)

        return if (times != null) {
            json.put(type, times)

            AdProvider.mmkv.encode(key, json.toString())

            times
        } else {
            json.optInt(type)
        }
    }

    private fun setOrPutGroMoreDisplayTime(type: String, time: Long? = null): Long {
        val key = "gro_more_ad_show_history"
        val saved = AdProvider.mmkv.decodeString(key)
        val json = if (saved.isNullOrEmpty()) JSONObject() else JSONObject(saved)

        return if (time != null) {
            json.put(type, time)

            AdProvider.mmkv.encode(key, json.toString())

            time
        } else {
            json.optLong(type)
        }
    }

    /**
     * 设置或获取成功展示广告的时间
     */
    private fun setOrPutSuccessDisplayTime(accountId: Int, type: String, time: Long? = null): Long {
        val successDay = "_router_ad_show_success_history"
        val saved = AdProvider.mmkv.decodeString(successDay)
        val successJson = if (saved.isNullOrEmpty()) JSONObject() else JSONObject(saved)

        var accountIdJson = successJson.optJSONObject(accountId.toString())
        if (accountIdJson == null) {
            accountIdJson = JSONObject()
            successJson.put(accountId.toString(), accountIdJson)
        }

        return if (time != null) {
            accountIdJson.put(type, time)

            AdProvider.mmkv.encode(successDay, successJson.toString())

            time
        } else {
            accountIdJson.optLong(type)
        }
    }

    fun getDayDisplayTimes(accountId: Int, type: String): Int {
        val dayTimes = setOrPutDayDisplayTimes(accountId, type)

        val successTime = setOrPutSuccessDisplayTime(accountId, type)

        // A type with no success yet reads time 0, which is not today, so the result is 0. A count
        // of 3 saved yesterday also reads as 0.
        return if (!DateUtils.isToday(successTime)) {
            0
        } else {
            dayTimes
        }
    }

    /**
     * 获取最后展示的时间
     */
    fun getDisplayTime(accountId: Int, type: String): Long {
        return setOrPutDisplayTime(accountId, type)
    }

    fun getGroMoreDailyDisplayTimes(type: String): Int {
        val dayTimes = setOrPutGroMoreDailyDisplayTimes(type)

        val time = setOrPutGroMoreDisplayTime(type)

        return if (!DateUtils.isToday(time)) {
            0
        } else {
            dayTimes
        }
    }

    fun getGroMoreDisplayTime(type: String): Long {
        return setOrPutGroMoreDisplayTime(type)
    }

    /**
     * The attempt time is stored without touching any count.
     */
    fun setDisplayTime(accountId: Int, type: String, time: Long) {
        setOrPutDisplayTime(accountId, type, time)
    }

    fun setGroMoreDisplayTime(type: String, time: Long) {
        // Every GroMore display, successful or not, bumps the daily count before the time is
        // updated.
        setOrPutGroMoreDailyDisplayTimes(type, getGroMoreDailyDisplayTimes(type) + 1)

        setOrPutGroMoreDisplayTime(type, time)
    }

    fun setSuccessDisplayTime(accountId: Int, type: String, time: Long) {
        // The count must be written before the success time. For example, if 3 was saved
        // yesterday, the today check returns 0 and 1 is stored. Updating the time first would make
        // yesterday's 3 look current, and 4 would be stored instead.
        setOrPutDayDisplayTimes(accountId, type, getDayDisplayTimes(accountId, type) + 1)

        setOrPutSuccessDisplayTime(accountId, type, time)
    }
}
