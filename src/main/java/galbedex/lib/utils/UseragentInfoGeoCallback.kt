/*
 * Parses a JSON reply carrying the client IP and its province and city, and reports both through a
 * two-argument callback. The IP is passed only if IPGeoUtil.isValidIp4Address accepts it. The
 * address is the simplified province followed by the city. An HTTP failure, a non-JSON body or a
 * non-object root is logged and gives null for both arguments.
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
internal class UseragentInfoGeoCallback(private val callback: (String?, String?) -> Unit) : Callback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "UseragentInfo IP定位失败：${t.message ?: t.javaClass.name}")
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
                val originCity = json.get("city")?.asString ?: ""
                // Here the province key is "province"; absent keys become "", so missing fields
                // leave parts of the address empty rather than failing.
                val province = IPGeoUtil.simplifyProvince(json.get("province")?.asString ?: "")
                var address = ""

                if (province.isNotEmpty()) {
                    address += province
                }

                // A city equal to the simplified province is left out, e.g. both "P" give "P".
                // Otherwise the city is added with a 市 suffix unless it already ends in 市, so "P"
                // and "C" give "PC市".
                if (originCity.isNotEmpty() && (province.isEmpty() || province != originCity)) {
                    address += if (originCity.endsWith("市")) originCity else "${originCity}市"
                }

                Logger.d("IPGeoUtil", "UseragentInfo IP定位成功：IP = $ip，地址 = $address")
                // Success is reported even if the IP is invalid or the address is empty; the
                // caller receives null or "" in those cases.
                callback(if (!IPGeoUtil.isValidIp4Address(ip)) null else ip, address)
                return
            } catch (e: Exception) {
                "UseragentInfo IP定位失败：${e.message ?: e.javaClass.name}"
            }
        } else {
            "UseragentInfo IP定位失败：${response.message()}，${response.errorBody()}"
        }

        Logger.e("IPGeoUtil", errorMessage)
        callback(null, null)
    }
}
