/*
 * Call helpers built around two MMKV caches on MyApplication.instance.mmkv: the remaining-duration
 * JSON under KEY_REMAINING_DURATION and a phone-to-area JSON map under KEY_PHONE_ATTR.
 * requestRemainingDuration refreshes the first from the MKMP api at most once per 5 seconds, and
 * hasCallTime and hasFullAccess read it back through getRemainingDuration. lookupPhoneArea reads
 * the second, otherwise queries phoneAreaHost with OkHttp, parses the reply on the callback
 * thread, then writes the cache and calls back on the main thread. buildSwToken builds a
 * voice-channel token from the app info's project keys.
 */
package com.zenrenia.quietlycall.util

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper
import cn.wandersnail.commons.util.Logger
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.SWToken
import com.zenrenia.quietlycall.shengwang.RtcTokenBuilder
import galbedex.lib.MKMP
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.URLDecoder
import java.util.Random

/**
 * Call helpers: remaining minutes, access, the phone's area, the ringtone and the voice-channel token.
 */
object CallUtils {
    /**
     * Set only after a successful fetch, so failed requests do not open the 5-second window; 0
     * sends the next request to the server.
     */
    private var lastReqDurationTime = 0L
    const val KEY_REMAINING_DURATION = "Utils::remaining_duration"
    private const val KEY_PHONE_ATTR = "Utils::phone_attr"

    /** Host of the phone-area service (a setting: the system property quietlycall.phonearea.host). */
    var phoneAreaHost: String = System.getProperty("quietlycall.phonearea.host") ?: "https://cx.shouji.360.cn"
    private val httpClient by lazy { OkHttpClient() }

    /**
     * 收费状态、VIP或有剩余通话时长
     */
    fun hasFullAccess(): Boolean = AppUtils.isCharge || AppUtils.isVip || hasCallTime()

    /**
     * 隐藏号码中间几位
     */
    fun maskPhone(phone: String?): String {
        // Null or fewer than 11 characters gives an empty string; 13812345678 becomes 138****5678,
        // keeping indexes 0 to 2 and everything from index 7 on.
        if ((phone?.length ?: 0) < 11) {
            return ""
        }
        return "${phone!!.substring(0, 3)}****${phone.substring(7)}"
    }

    fun getRemainingDuration(): RemainingDuration? {
        val cacheStr = MyApplication.instance.mmkv.decodeString(KEY_REMAINING_DURATION)
        return try {
            // A missing key gives a null cacheStr, for which Gson returns null; malformed JSON
            // throws and is also turned into null.
            MyApplication.gson.fromJson(cacheStr, RemainingDuration::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A missing cache or null minutes counts as 0, so there is no call time.
     */
    fun hasCallTime(): Boolean = (getRemainingDuration()?.minutes ?: 0) > 0

    /**
     * 间隔5秒拉取一次剩余时长
     */
    fun requestRemainingDuration(function: ((remainingDuration: RemainingDuration?) -> Unit)? = null) {
        // Within 5 s of the last successful fetch the cached value, possibly null, is passed back
        // at once instead of asking the server.
        if (System.currentTimeMillis() - lastReqDurationTime < 5000) {
            function?.invoke(getRemainingDuration())
            return
        }
        MKMP.getInstance().api().getCallRemainingDuration(object : RespDataCallback<RemainingDuration?> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: RemainingDuration?) {
                if (success && data != null) {
                    // Only a success with data moves the window and rewrites the cache; on failure
                    // the callback gets null while the old cache stays readable.
                    lastReqDurationTime = System.currentTimeMillis()
                    MyApplication.instance.mmkv.encode(KEY_REMAINING_DURATION, MyApplication.gson.toJson(data))
                    function?.invoke(data)
                } else {
                    function?.invoke(null)
                }
            }
        })
    }

    /**
     * Makes a new login usable: fetches the app config and the remaining minutes, then calls done.
     */
    fun activateLocalAccount(done: () -> Unit) {
        // done runs from requestRemainingDuration's callback, which is invoked on success, on
        // failure and inside the 5-second window alike.
        MKMP.getInstance().api().getAppConfig(true) { requestRemainingDuration { done() } }
    }

    fun getDefaultRingtone(context: Context): Ringtone? {
        val manager = RingtoneManager(context)
        // An empty ringtone list gives null before getRingtone(0) is tried; an exception from
        // getRingtone also gives null.
        if (manager.cursor.count <= 0) {
            return null
        }
        return try {
            manager.getRingtone(0)
        } catch (ignored: Exception) {
            null
        }
    }

    private fun getPhoneAttrMap(): HashMap<String, String>? {
        val cache = MyApplication.instance.mmkv.decodeString(KEY_PHONE_ATTR) ?: return null
        // Reads the whole map each time; lookupPhoneArea writes it back whole after adding one
        // entry.
        return MyApplication.gson.fromJson(cache, object : TypeToken<HashMap<String, String>>() {}.type)
    }

    /**
     * 号码归属地，先查缓存；callback runs on the main thread, with null when it cannot be found.
     */
    fun lookupPhoneArea(phone: String, callback: (String?) -> Unit) {
        val attr = getPhoneAttrMap()?.get(phone)
        if (attr != null) {
            Logger.d("CallUtils", "从缓存获取到【${phone}】归属地：$attr")
            callback.invoke(attr)
            return
        }
        val main = Handler(Looper.getMainLooper())
        // The phone string goes into the query as given, and the cache is keyed by that same
        // string, so differently formatted numbers are separate entries.
        val request = Request.Builder().url("$phoneAreaHost/phonearea.php?number=$phone").build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.invoke(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response whether parsing returns or throws; only the cache write
                // and the callback are posted to the main thread.
                val area = response.use { parsePhoneArea(it) }
                main.post {
                    if (area != null) {
                        //缓存归属地
                        val phoneAttrMap = getPhoneAttrMap() ?: HashMap()
                        phoneAttrMap[phone] = area
                        MyApplication.instance.mmkv.encode(KEY_PHONE_ATTR, MyApplication.gson.toJson(phoneAttrMap))
                    }
                    callback.invoke(area)
                }
            }
        })
    }

    private fun parsePhoneArea(response: Response): String? {
        val data = response.body?.string()
        if (!response.isSuccessful || data.isNullOrEmpty()) {
            return null
        }
        return try {
            // The body is URL-decoded before JSON parsing; a non-zero code, a missing field or a
            // non-object value returns null or throws, and both end as null. Province A, city B,
            // sp C gives ABC.
            val dataJson = JsonParser.parseString(URLDecoder.decode(data, Charsets.UTF_8.name())).asJsonObject
            if (dataJson.get("code").asInt != 0) return null
            val attrJson = dataJson.get("data").asJsonObject
            "${attrJson.get("province").asString}${attrJson.get("city").asString}${attrJson.get("sp").asString}"
        } catch (e: Exception) {
            Logger.e("CallUtils", "号码归属地解析失败：${e.message}")
            null
        }
    }

    fun buildSwToken(channelId: String, role: RtcTokenBuilder.Role): SWToken? {
        // Missing app info or project gives null; the !! below throw when swAppId or swAppCert is
        // null.
        val shengWangProject = AppUtils.getAppInfo()?.shengWangProject ?: return null
        // Falls back to a random value through Math.abs, drawn anew on each call, so two calls
        // without a login get different uids.
        val uid = AppUtils.getLoginRespData()?.userInfo?.swUid ?: Math.abs(Random().nextInt())
        val appId = shengWangProject.swAppId!!
        //生成声网Token
        val token = RtcTokenBuilder().buildTokenWithUid(appId, shengWangProject.swAppCert!!, channelId, uid, role, 3600, 3600)
        // An empty token is logged and gives null, the same result as missing config.
        if (token.isEmpty()) {
            Logger.e("CallUtils", "声网Token生成失败")
            return null
        }
        return SWToken(appId, token, uid, channelId)
    }
}
