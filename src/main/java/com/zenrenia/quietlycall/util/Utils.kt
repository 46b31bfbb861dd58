/*
 * Keeps call-related state for the app: the app config is cached in memory and decides how
 * isCharge is worked out, while remaining call minutes and phone-number regions are cached in MMKV
 * as Gson JSON. getAppConfig waits on the background executor until a geo or IP city is known, and
 * only then requests the config. pullRemainingDuration refreshes the cached minutes at most once
 * per 5 seconds after a success, and hasCallDuration and isCharge read those cached minutes.
 * getPhoneNumAttr answers from the cached map when it can and otherwise asks the network, and each
 * successful network answer is written back into that map.
 */
package com.zenrenia.quietlycall.util

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import cn.wandersnail.commons.util.m_2
import cn.wandersnail.http.b_2
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.SWToken
import com.zenrenia.quietlycall.shengwang.RtcTokenBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.a_2
import e.e_2
import f.h_2
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.w_2
import java.net.URLDecoder
import java.util.HashMap
import java.util.Random
import kotlin.text.Charsets

object Utils {
    /**
     * Set only after a successful duration fetch, so failed fetches do not start the 5-second
     * throttle window.
     */
    private var lastReqDurationTime = 0L
    private const val KEY_REMAINING_DURATION = "Utils::remaining_duration"
    private const val KEY_PHONE_ATTR = "Utils::phone_attr"
    /**
     * Held in memory only and null until the first successful config response; once set, isCharge
     * also considers AppUtils.isCharge.
     */
    private var availableAppConfig: AppConfig? = null

    /**
     * 获取App配置，超时返回null；已有缓存配置时直接回调缓存，后台仍会刷新
     */
    fun getAppConfig(element: ((AppConfig?) -> Unit)? = null) {
        // The local copy is cleared once the cache has answered, so the background refresh still
        // runs but does not call the caller a second time.
        var callback = element
        if (availableAppConfig != null) {
            element?.invoke(availableAppConfig)
            //已回调缓存配置，后台刷新后不再回调
            callback = null
        }

        // The wait loop runs on the executor so the caller's thread is not blocked for up to 5
        // seconds.
        MyApplication.instance.executor.execute {
            val start = System.currentTimeMillis()
            var timeout = false
            //等待归属地获取成功
            while (true) {
                // Polls every 100 ms. If neither city is known after 5000 ms, no config request is
                // made; for example, with both cities still empty at 5.02 s, timeout becomes true
                // and the pending callback gets null.
                if (System.currentTimeMillis() - start >= 5000) {
                    timeout = true
                    break
                }
                val cityGeo = AppUtils.currentGeoCity
                if (!cityGeo.isNullOrEmpty()) {
                    break
                }
                val cityIp = AppUtils.currentIpCity
                if (!cityIp.isNullOrEmpty()) {
                    break
                }
                // An interrupt is swallowed, so the loop simply keeps polling until a city appears
                // or the deadline passes.
                try {
                    Thread.sleep(100)
                } catch (t: Throwable) {
                }
            }
            if (timeout) {
                callback?.invoke(null)
                return@execute
            }
            MKMP.getInstance().api().getAppConfig(object : RespDataCallback<AppConfig?> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: AppConfig?) {
                    if (success && data != null) {
                        // A failed or null response leaves the previous cache untouched, yet the
                        // pending callback still receives data, which may be null.
                        availableAppConfig = data
                    }
                    callback?.invoke(data)
                }
            })
        }
    }

    /**
     * 已获取配置时按收费状态、VIP或剩余通话时长判断，否则按VIP或剩余通话时长判断
     */
    val isCharge: Boolean
        get() = if (availableAppConfig != null) {
            AppUtils.isCharge || AppUtils.isVip || hasCallDuration()
        } else {
            AppUtils.isVip || hasCallDuration()
        }

    /**
     * 隐藏号码中间几位
     */
    fun hidePhone(phone: String?): String {
        // Null or fewer than 11 characters returns an empty string. For example, "13812345678"
        // keeps the first 3 characters and everything from index 7, giving "138****5678".
        if ((phone?.length ?: 0) < 11) {
            return ""
        }
        val prefix = phone!!.substring(0, 3)
        val suffix = phone.substring(7)
        return "${prefix}****$suffix"
    }

    private fun saveRemainingDuration(remainingDuration: RemainingDuration) {
        MyApplication.instance.getMMKV().encode(KEY_REMAINING_DURATION, MyApplication.gson.toJson(remainingDuration))
    }

    val remainingDuration: RemainingDuration?
        get() {
            val cacheStr = MyApplication.instance.getMMKV().decodeString(KEY_REMAINING_DURATION)
            // A malformed cached string yields null instead of throwing.
            return try {
                MyApplication.gson.fromJson<RemainingDuration?>(cacheStr, RemainingDuration::class.java)
            } catch (e: Exception) {
                null
            }
        }

    fun hasCallDuration(): Boolean {
        // No cache, or a null minutes value, counts as 0, so the result is false.
        return (remainingDuration?.minutes ?: 0) > 0
    }

    /**
     * 间隔5秒拉取一次剩余时长
     */
    fun pullRemainingDuration(function: ((remainingDuration: RemainingDuration?) -> Unit)? = null) {
        // Within 5 seconds of the last successful fetch, this answers from the MMKV cache with no
        // request; that cached value may be null.
        if(System.currentTimeMillis() - lastReqDurationTime < 5000) {
            function?.invoke(remainingDuration)
            return
        }
        MKMP.getInstance().api().getCallRemainingDuration(object : RespDataCallback<RemainingDuration?> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: RemainingDuration?
            ) {
                if (success && data != null) {
                    lastReqDurationTime = System.currentTimeMillis()
                    saveRemainingDuration(data)
                    function?.invoke(data)
                } else {
                    // On failure, neither the cache nor the throttle timestamp changes, so the
                    // next call fetches again.
                    function?.invoke(null)
                }
            }
        })
    }

    fun getRingtone(context: Context): Ringtone? {
        val manager = RingtoneManager(context)
        // An empty ringtone list returns null; otherwise the first entry is used, and an exception
        // while loading it also returns null.
        if (manager.cursor.count <= 0) {
            return null
        }
        try {
            return manager.getRingtone(0)
        } catch (ignored: Exception) {

        }
        return null
    }

    private fun getPhoneAttrMap(): HashMap<String, String>? {
        // The whole phone-to-region map is stored as one JSON string under KEY_PHONE_ATTR.
        val cache = MyApplication.instance.getMMKV().decodeString(KEY_PHONE_ATTR) ?: return null
        return MyApplication.gson.fromJson(cache, object : a_2<HashMap<String, String>>() {}.type)
    }

    fun getPhoneNumAttr(phone: String, callback: (String?) -> Unit) {
        val attrMap = getPhoneAttrMap()
        if (attrMap == null) {
            getPhoneNumAttrFromNet(phone, callback)
            return
        }
        // A cache miss for this number goes to the network; a hit is returned synchronously.
        val attr = attrMap[phone]
        if (attr == null) {
            getPhoneNumAttrFromNet(phone, callback)
        } else {
            m_2.d("Utils", "从缓存获取到【${phone}】归属地：$attr")
            callback.invoke(attr)
        }
    }

    fun getPhoneNumAttrFromNet(phone: String, callback: (String?) -> Unit) {
        val options =
            b_2().apply {
                b = 2
                g = true
            }
        cn.wandersnail.http.e_2
            .h(String::class.java)
            .h("https://cx.shouji.360.cn/phonearea.php?number=${phone}")
            .f(options)
            .g(h_2())
            .a(object : e_2<String> {
                override fun onError(error: Throwable) {
                    callback.invoke(null)
                }

                override fun onResponse(response: w_2<ResponseBody?>, data: String?, errorBody: String?) {
                    // An unsuccessful response or an empty body reports null.
                    if (!response.g() || data == null || data.isEmpty()) {
                        callback.invoke(null)
                        return
                    }
                    // The body is URL-decoded with UTF-8 before it is parsed as JSON.
                    val json = URLDecoder.decode(data, Charsets.UTF_8.name())
                    try {
                        val dataJson = JsonParser.parseString(json).asJsonObject
                        val code = dataJson.get("code").asInt
                        // For a nonzero code, or when parsing throws, the callback is not invoked
                        // at all.
                        if (code == 0) {
                            val attrJson = dataJson.get("data").asJsonObject
                            // Province, city and sp are concatenated with no separator.
                            val attr = "${attrJson.get("province").asString}${attrJson.get("city").asString}${attrJson.get("sp").asString}"
                            callback.invoke(attr)

                            //缓存归属地
                            val phoneAttrMap = getPhoneAttrMap() ?: HashMap()
                            phoneAttrMap[phone] = attr
                            MyApplication.instance.getMMKV().encode(KEY_PHONE_ATTR, MyApplication.gson.toJson(phoneAttrMap))
                        }
                    } catch (e: Exception) {
                        m_2.f("Utils", "号码归属地解析失败：${e.message}")
                    }
                }
            })
    }

    fun createShengWangToken(channelId: String, role: RtcTokenBuilder.Role): SWToken? {
        val shengWangProject = AppUtils.getAppInfo()?.shengWangProject ?: return null
        // Uses the logged-in user's uid when present, otherwise a random value.
        val uid = AppUtils.getLoginRespData()?.userInfo?.swUid ?: Math.abs(Random().nextInt())
        // Only a missing project returns null; a project without an app ID or certificate throws
        // here.
        val appId = shengWangProject.swAppId!!
        val appCertificate = shengWangProject.swAppCert!!
        val builder = RtcTokenBuilder()
        //生成声网Token
        val token = builder.b(appId, appCertificate, channelId, uid, role, 3600, 3600)
        // An empty token returns null; otherwise the result bundles the app ID, token, uid and
        // channel together.
        if (token.isEmpty()) {
            m_2.f("Utils", "声网Token生成失败")
            return null
        }
        return SWToken(shengWangProject.swAppId!!, token, uid, channelId)
    }
}
