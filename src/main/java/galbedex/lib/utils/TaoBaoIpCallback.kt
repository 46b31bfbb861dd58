/*
 * Finds the client IPv4 address by searching the raw reply for the text ip:"a.b.c.d" rather than
 * parsing the body, and gives the callback that address or null.
 */
package galbedex.lib.utils

import cn.wandersnail.commons.util.Logger
import http.Callback
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.regex.Pattern

internal class TaoBaoIpCallback(private val callback: (String?) -> Unit) : Callback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "taobao 客户端IP获取失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(
        response: Response<ResponseBody>,
        successBody: String?,
        errorBody: ResponseBody?
    ) {
        if (response.isSuccessful && successBody != null) {
            // Each octet allows one to three digits, so a value such as 999 can match; only the
            // validity check below decides what is passed on.
            val pattern = Pattern.compile("ip:\"\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\"")
            val matcher = pattern.matcher(successBody)

            if (matcher.find()) {
                var ip = matcher.group()

                ip = ip.substring(4, ip.length - 1)
                callback(if (IPGeoUtil.isValidIp4Address(ip)) ip else null)
                return
            }
        } else {
            Logger.e("IPGeoUtil", "taobao 客户端IP获取失败：${response.message()}，${response.errorBody()}")
        }

        // Reached after an HTTP failure, which is logged, or when no match is found, which is not
        // logged.
        callback(null)
    }
}
