package com.github.authpay.auth

import android.app.Activity
import com.bytedance.sdk.open.douyin.DouYinAuthApi
import galbedex.lib.entity.DouYinLoginReq

/** Douyin sign-in; the open id reaches the callback as a DouYinLoginReq. */
class DouYinLogin(activity: Activity, appKey: String) {
    private val api = DouYinAuthApi(activity, appKey)

    fun login(activity: Activity, callback: LoginCallback) {
        // Only success is reported here; the callback's onCancel and onError are never called by
        // this class.
        api.authorize { openId -> callback.onSuccess("douyin", DouYinLoginReq().also { it.openId = openId }) }
    }

    fun destroy() {
        api.release()
    }
}
