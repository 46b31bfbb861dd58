/*
 * Receives a server reply that carries only success, code and message.
 */
package galbedex.lib.net.callback

interface SimpleRespCallback : BaseRespCallback {
    fun onResponse(success: Boolean, code: Int, msg: String)
}
