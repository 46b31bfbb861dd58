package com.github.authpay.auth

import android.app.Activity
import com.tencent.mm.opensdk.WXAuthApi
import galbedex.lib.entity.TencentLoginReq

/** WeChat sign-in; the open id reaches the callback as a TencentLoginReq. */
class WXLogin(activity: Activity, appKey: String) {
    private val api = WXAuthApi(activity, appKey)

    fun login(activity: Activity, callback: LoginCallback) {
        // Only success is reported, with loginType "weixin"; the open id is the only field set.
        api.authorize { openId -> callback.onSuccess("weixin", TencentLoginReq().also { it.openId = openId }) }
    }

    fun destroy() {
        api.detach()
    }
}
