/*
 * Turns the JSON reply of an IP-location request into one address string for the callback. A
 * transport error arrives through onError, which logs and passes null. A reply goes through
 * onResponse, which checks the status, joins the location fields of the data array and passes the
 * result through IPGeoUtil.simplifyProvince. A non-empty result goes to the callback; every other
 * outcome ends in one shared error log and a null callback.
 */
package galbedex.lib.utils

import cn.wandersnail.commons.util.Logger
import com.google.gson.JsonParser
import http.Callback
import okhttp3.ResponseBody
import retrofit2.Response

internal class BaiduGeoCallback(private val callback: (String?) -> Unit) : Callback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "baidu IP定位失败：${t.message ?: t.javaClass.name}")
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
                val status = json.get("status")?.asString ?: ""
                // Only status "0" counts as success. Any other status, or a missing one (read as
                // ""), leaves the address empty, which is then treated as failure.
                val address = if (status == "0") {
                    val addresses = json.get("data")?.asJsonArray
                    if (addresses != null && !addresses.isEmpty) {
                        var address = ""

                        // Locations of all entries are joined in order with no separator, so
                        // entries "A" and "B" give "AB"; empty locations add nothing.
                        for (index in 0 until addresses.size()) {
                            val info = addresses[index].asJsonObject
                            // An entry without a location field throws here, and the catch below
                            // turns that into a logged failure.
                            val location = info.get("location").asString

                            if (!location.isNullOrEmpty()) {
                                address += location
                            }
                        }

                        IPGeoUtil.simplifyProvince(address.replace(" ", ""))
                    } else {
                        ""
                    }
                } else {
                    ""
                }

                // On success the method returns early, so the shared failure log and null callback
                // at the end are skipped.
                if (address.isEmpty()) {
                    "baidu IP定位失败"
                } else {
                    Logger.d("IPGeoUtil", "baidu IP定位成功：$address")
                    callback(address)
                    return
                }
            } catch (e: Exception) {
                "baidu IP定位失败：${e.message ?: e.javaClass.name}"
            }
        } else {
            "baidu IP定位失败：${response.message()}，${response.errorBody()}"
        }

        Logger.e("IPGeoUtil", errorMessage)
        callback(null)
    }
}
