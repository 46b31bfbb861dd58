/*
 * Tracks which ad type and request id pairs were seen today, keeping the set as Gson JSON under
 * one MMKV key that each call reads and rewrites.
 */
package com.selledex.adn.gdt

import com.github.fendarel.ad.AdProvider
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

internal object AdUtil {

    private class Info {
        var date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis())
        var reqIds = HashMap<String, String>()
    }

    /**
     * Remembers the request ids seen today; returns true when this ad type and request id
     * were already recorded on the same day.
     */
    fun isShown(adType: String, reqId: String): Boolean {
        // An empty id is never stored and never counts as seen.
        if (reqId.isEmpty()) {
            return false
        }
        val mmkv = AdProvider.mmkv
        val kv = mmkv.decodeString("GDT_REQIDS")
        // Missing, null or unparsable JSON falls back to a fresh record.
        val info = if (kv == null) {
            Info()
        } else {
            try {
                Gson().fromJson(kv, Info::class.java) ?: Info()
            } catch (e: Exception) {
                Info()
            }
        }
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis())
        // A new day empties the set, so an id recorded yesterday reads as unseen.
        if (info.date != date) {
            info.reqIds.clear()
        }
        val ai = "${adType}_$reqId"
        if (info.reqIds[ai] != null) {
            return true
        }
        // Only key presence matters; the stored value is always empty.
        info.reqIds[ai] = ""
        info.date = date
        mmkv.encode("GDT_REQIDS", Gson().toJson(info))
        return false
    }

}
