package galbedex.lib.entity

/**
 * Common part of every server reply: code 0 is success, other codes carry msg.
 */
open class Resp {
    /**
     * Defaults to CODE_ERROR, so an object built without a code never counts as a success.
     */
    var code: Int = CODE_ERROR
    var msg: String? = null

    val isSuccess: Boolean
        get() = code == CODE_OK
    val isTokenExpired: Boolean
        get() = code == CODE_TOKEN_EXPIRED
    val isTokenInvalid: Boolean
        get() = code == CODE_TOKEN_INVALID

    companion object {
        const val CODE_OK = 0
        const val CODE_ERROR = 1
        const val CODE_TOKEN_INVALID = 401
        const val CODE_TOKEN_EXPIRED = 402
    }
}
