/*
 * Turns a Retrofit response, already converted into a success body and an error body, into calls
 * to onSuccess or onError, then runs onResponseReceived. onResponse sorts the response by HTTP
 * status and by whether a converted body exists. handleResult then checks Resp bodies for an
 * expired or invalid token. On a token failure it reports an error, posts a relogin broadcast on
 * the EventBus and clears the stored login data.
 */
package app.callback

import cn.wandersnail.commons.util.Logger
import galbedex.lib.entity.Resp
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

abstract class BaseApiCallback<T>(private val targetType: Class<T>) : ResponseCallback<T> {
    /**
     * Set at the start of onResponse, so it is already filled in when onSuccess, onError and
     * onResponseReceived run; it stays null until the first response.
     */
    var call: Response<ResponseBody>? = null

    private fun handleResult(respData: T) {
        if (respData is Resp) {
            val respDataObj = respData as Resp
            // Token failures go to onError even when the HTTP status was successful, so onSuccess
            // never receives an expired or invalid Resp.
            if (respDataObj.isTokenExpired || respDataObj.isTokenInvalid) {
                if (respDataObj.isTokenExpired) {
                    Logger.d("MKMP-API", "token过期了")
                    onError(Throwable("Token已过期"))
                } else {
                    //token失效，需要重新登录
                    Logger.d("MKMP-API", "token已失效")
                    onError(Throwable("无效的Token"))
                }
                // The broadcast is posted after onError, so the error handler runs before relogin
                // listeners and before the stored login data is cleared.
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                AppUtils.clearLoginRespData()
            } else {
                onSuccess(respData)
            }
        } else {
            // Only for non-Resp bodies is an exception from onSuccess caught and passed to
            // onError; in the Resp branch it propagates to the caller of onResponse.
            try {
                onSuccess(respData)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    final override fun onResponse(
        response: Response<ResponseBody>,
        respData: T?,
        errorData: T?
    ) {
        this.call = response
        if (response.isSuccessful) {
            if (respData == null) {
                onError(Throwable("响应数据转换错误"))
            } else {
                handleResult(respData)
            }
        } else {
            // A 404 is checked before errorData, so a parsed error body is ignored for that
            // status.
            if (response.code() == 404) {
                onError(Throwable("请求的资源不存在，http status = 404"))
            } else if (errorData != null) {
                handleResult(errorData)
            } else {
                onError(Exception("未知错误，http status = ${response.code()}"))
            }
        }
        // This runs after whichever callback fired, on every path, including 404 and conversion
        // failures.
        onResponseReceived(response)
    }

    open fun onResponseReceived(response: Response<ResponseBody>) {
    }

    abstract fun onSuccess(respData: T)
}
