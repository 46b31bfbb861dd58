/*
 * Receives a server reply together with its typed data, which may be null.
 */
package galbedex.lib.net.callback

interface RespDataCallback<T> : BaseRespCallback {
    fun onResponse(success: Boolean, code: Int, msg: String, data: T?)
}
