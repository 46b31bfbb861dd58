/*
 * Callback contract that adds a response result to BaseRespCallback.
 */
package galbedex.lib.net.callback

interface RespCallback : BaseRespCallback {
    /**
     * Receives the success flag and numeric code, and a message that may be null.
     */
    fun onResponse(success: Boolean, code: Int, message: String?)
}
