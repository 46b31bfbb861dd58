/*
 * Converts a response body into targetType by reading the whole body as a string and parsing it
 * with the Gson instance from MKMP's Api. Any failure, whether in reading or in parsing, is
 * rethrown as a ConvertException that keeps the original cause.
 */
package app.converter

import cn.wandersnail.http.exception.ConvertException
import galbedex.lib.MKMP
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonBodyConverter<T>(private val targetType: Class<T>) : Converter<ResponseBody, T> {
    @Throws(ConvertException::class)
    override fun convert(value: ResponseBody): T? {
        try {
            return MKMP.getInstance().api().gson().fromJson(value.string(), targetType)
        } catch (e: Throwable) {
            throw ConvertException(e.message, e)
        }
    }
}
