/*
 * Parses a JSON reply that gives both the client IP and its province and city, and passes both to
 * a two-argument callback. The IP is passed only if IPGeoUtil.isValidIp4Address accepts it,
 * otherwise null. The address is the simplified province followed by the city. Any HTTP or parsing
 * failure is logged and gives null for both arguments.
 */
package galbedex.lib.utils

import cn.wandersnail.commons.util.Logger
import com.google.gson.JsonParser
import http.Callback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 根据IP选择根据IP获取地址及客户端IP。
 */
internal class PconlineGeoCallback(private val callback: (String?, String?) -> Unit) : Callback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "Pconline IP定位失败：${t.message ?: t.javaClass.name}")
        callback(null, null)
    }

    override fun onResponse(
        response: Response<ResponseBody>,
        successBody: String?,
        errorBody: ResponseBody?
    ) {
        val errorMessage = if (response.isSuccessful && successBody != null) {
            try {
                val json = JsonParser.parseString(successBody).asJsonObject
                val ip = json.get("ip")?.asString
                // Absent keys read as "", so a reply with neither province nor city still succeeds
                // with an empty address.
                val originCity = json.get("city")?.asString ?: ""
                val province = IPGeoUtil.simplifyProvince(json.get("pro")?.asString ?: "")
                var address = ""

                if (province.isNotEmpty()) {
                    address += province
                }

                // If the simplified province equals the city, e.g. both "P", the address is just
                // "P". Province "P" with city "C" gives "PC市", and a city already ending in 市 is
                // kept as is.
                if (originCity.isNotEmpty() && (province.isEmpty() || province != originCity)) {
                    address += if (originCity.endsWith("市")) originCity else "${originCity}市"
                }

                Logger.d("IPGeoUtil", "Pconline IP定位成功：IP = $ip，地址 = $address")
                // Success is reported even when the IP fails validation or the address is empty.
                // The caller then sees null for the IP or "" for the address.
                callback(if (!IPGeoUtil.isValidIp4Address(ip)) null else ip, address)
                return
            } catch (e: Exception) {
                "Pconline IP定位失败：${e.message ?: e.javaClass.name}"
            }
        } else {
            "Pconline IP定位失败：${response.message()}，${response.errorBody()}"
        }

        Logger.e("IPGeoUtil", errorMessage)
        callback(null, null)
    }
}
