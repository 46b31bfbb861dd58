/*
 * Passes the response body through unchanged, leaving reading and closing it to the caller.
 */
package app.converter

import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException

class RawBodyConverter : Converter<ResponseBody, ResponseBody> {
    @Throws(IOException::class)
    override fun convert(responseBody: ResponseBody): ResponseBody {
        return responseBody
    }
}
