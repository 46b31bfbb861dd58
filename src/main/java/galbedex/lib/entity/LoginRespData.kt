package galbedex.lib.entity

/**
 * 登录响应数据
 *
 * @param userInfo 用户信息
 * @param tokenInfo Token 信息
 * @param loginType 登录类型
 * @param isFreeUser 是否免费用户
 * @param register 是否注册
 */
class LoginRespData {
    /**
     * Values stored in loginType; LOGIN_TYPE_UNKNOWN is the negative fallback, -1.
     */
    companion object {
        // 用户名登录
        const val LOGIN_TYPE_USERNAME = 0
        // QQ 登录
        const val LOGIN_TYPE_QQ = 1
        // 微信登录
        const val LOGIN_TYPE_WEIXIN = 2
        // 未知
        const val LOGIN_TYPE_UNKNOWN = -1
    }

    var userInfo: UserInfo? = null
    var tokenInfo: TokenInfo? = null
    /**
     * Nullable Int, so absence is null, distinct from LOGIN_TYPE_UNKNOWN.
     */
    var loginType: Int? = null
    var isFreeUser: Boolean? = null
    var register: Boolean? = null
}
