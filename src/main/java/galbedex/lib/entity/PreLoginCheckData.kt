package galbedex.lib.entity

/**
 * 前置登录数据
 * @param userExists 用户名是否存在
 * @param verifyCodeRequired 验证码是否必须
 */
class PreLoginCheckData {

    /**
     * Null when the server did not say; not the same as false.
     */
    var userExists: Boolean? = null
    var verifyCodeRequired: Boolean? = null
}
