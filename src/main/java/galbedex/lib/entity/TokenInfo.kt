package galbedex.lib.entity

/**
 * expireTime is in milliseconds since the epoch.
 */
class TokenInfo {
    var token: String? = null
    var expireTime: Long? = null
}
