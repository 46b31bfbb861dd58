package com.github.authpay.auth

import galbedex.lib.entity.OpenPlatformUserInfo

/**
 * Result of a third-party sign-in; loginType is "weixin", "qq" or "douyin".
 */
interface LoginCallback {
    fun onCancel(loginType: String)
    fun onError(loginType: String, code: Int, errorMessage: String?)
    /**
     * params is the platform's sign-in request, for example a DouYinLoginReq or a TencentLoginReq.
     */
    fun onSuccess(loginType: String, params: OpenPlatformUserInfo)
}
