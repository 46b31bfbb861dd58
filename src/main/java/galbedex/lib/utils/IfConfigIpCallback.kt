/*
 * Treats the whole reply body as the client's IPv4 address and passes it to the callback only if
 * IPGeoUtil.isValidIp4Address accepts it; otherwise the callback gets null.
 */
package galbedex.lib.utils

import cn.wandersnail.commons.util.Logger
import http.Callback
import okhttp3.ResponseBody
import retrofit2.Response

internal class IfConfigIpCallback(private val callback: (String?) -> Unit) : Callback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "ifconfig 客户端IP获取失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(
        response: Response<ResponseBody>,
        successBody: String?,
        errorBody: ResponseBody?
    ) {
        if (response.isSuccessful && successBody != null) {
            // A body that fails validation yields null without any log entry, unlike the
            // HTTP-failure branch below.
            callback(if (!IPGeoUtil.isValidIp4Address(successBody)) null else successBody)
        } else {
            Logger.e("IPGeoUtil", "ifconfig 客户端IP获取失败：${response.message()}，${response.errorBody()}")
            callback(null)
        }
    }
}
