/*
 * Parses a JSON reply whose rs field marks success and whose address field holds space-separated
 * region names, and builds a de-duplicated address for the callback. Success returns early. A
 * wrong rs value, a blank address, a parse error and an HTTP failure all reach the shared error
 * log and a null callback.
 */
package galbedex.lib.utils

import cn.wandersnail.commons.util.Logger
import com.google.gson.JsonParser
import http.Callback
import okhttp3.ResponseBody
import retrofit2.Response

internal class IpCnGeoCallback(private val callback: (String?) -> Unit) : Callback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "ip.cn IP定位失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(
        response: Response<ResponseBody>,
        successBody: String?,
        errorBody: ResponseBody?
    ) {
        val errorMessage = if (response.isSuccessful && successBody != null) {
            try {
                val json = JsonParser.parseString(successBody).asJsonObject
                // A missing rs reads as 0, so only an explicit 1 succeeds; a non-numeric value
                // throws into the catch.
                val code = json.get("rs")?.asInt ?: 0

                if (code == 1) {
                    val addresses = json.get("address")?.asString

                    if (!addresses.isNullOrBlank()) {
                        var address = ""

                        // Each part has 中国 and 省 removed, then is appended unless the result
                        // already contains it. A part ending in 市 is also skipped when its name
                        // without 市 is present, so "A市 A市" yields "A市". An empty part from
                        // consecutive spaces is always contained, so it is skipped.
                        addresses.split(" ").forEach {
                            val split = it.replace(" ", "").replace("中国", "").replace("省", "")

                            if (address.contains(split) || (split.endsWith("市") && address.contains(split.replace("市", "")))) {
                                return@forEach
                            }

                            address += split
                        }

                        // Simplification runs once on the joined string, after de-duplication.
                        address = IPGeoUtil.simplifyProvince(address)
                        Logger.d("IPGeoUtil", "ip.cn IP定位成功：$address")
                        callback(address)
                        return
                    }

                    "ip.cn IP定位失败：$json"
                } else {
                    "ip.cn IP定位失败"
                }
            } catch (e: Exception) {
                "ip.cn IP定位失败：${e.message ?: e.javaClass.name}"
            }
        } else {
            "ip.cn IP定位失败：${response.message()}，${response.errorBody()}"
        }

        Logger.e("IPGeoUtil", errorMessage)
        callback(null)
    }
}
