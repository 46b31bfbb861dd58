/*
 * Reads a JSON reply that carries a numeric code and a data object with province and city, and
 * builds the address as province followed by city. Success returns early. Every other path falls
 * through to one shared error log and a null callback. A body that is not valid JSON is instead
 * routed through onError, which logs it and passes null.
 */
package galbedex.lib.utils

import cn.wandersnail.commons.util.Logger
import http.Callback
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

internal class DouyacunGeoCallback(private val callback: (String?) -> Unit) : Callback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "douyacun IP定位失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(
        response: Response<ResponseBody>,
        successBody: String?,
        errorBody: ResponseBody?
    ) {
        val errorMessage = if (response.isSuccessful && successBody != null) {
            // A non-JSON body is logged and reported to the callback as a failure.
            val json = try {
                JSONObject(successBody)
            } catch (e: JSONException) {
                onError(e)
                return
            }
            // A missing or non-numeric code becomes -1, so only an explicit 0 succeeds.
            val code = json.optInt("code", -1)

            if (code == 0) {
                val data = json.optJSONObject("data")
                // A missing data object gives an empty province and city, so the callback can
                // receive "" and this still counts as success.
                val province = IPGeoUtil.simplifyProvince(data?.optString("province") ?: "")
                val originCity = data?.optString("city") ?: ""
                var address = ""

                if (province.isNotEmpty()) {
                    address += province
                }

                // The city is skipped when it equals the simplified province, so a region is not
                // named twice. Otherwise 市 is appended unless the city already ends with it, so
                // province "P" and city "C" give "PC市".
                if (originCity.isNotEmpty() && (province.isEmpty() || province != originCity)) {
                    address += if (originCity.endsWith("市")) originCity else "${originCity}市"
                }

                Logger.d("IPGeoUtil", "douyacun IP定位成功：$address")
                callback(address)
                return
            }

            "douyacun IP定位失败：${json.optInt("code")}"
        } else {
            "douyacun IP定位失败：${response.message()}，${response.errorBody()}"
        }

        Logger.e("IPGeoUtil", errorMessage)
        callback(null)
    }
}
