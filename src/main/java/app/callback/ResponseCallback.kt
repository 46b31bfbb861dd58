package app.callback

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Receives an HTTP reply: the body converted on success, the error body converted otherwise.
 */
interface ResponseCallback<T> {
    /**
     * Both bodies are nullable; response.isSuccessful tells which of the two applies.
     */
    fun onResponse(response: Response<ResponseBody>, successBody: T?, errorBody: T?)

    fun onError(t: Throwable)
}
