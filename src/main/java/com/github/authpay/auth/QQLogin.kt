package com.github.authpay.auth

import android.app.Activity
import android.content.Intent
import com.tencent.connect.QQAuthApi
import galbedex.lib.entity.TencentLoginReq

/** QQ sign-in; the open id reaches the callback as a TencentLoginReq. The activity's results go to onActivityResult. */
class QQLogin(activity: Activity, appKey: String) {
    private val api = QQAuthApi(appKey, activity)

    fun login(activity: Activity, callback: LoginCallback) {
        // Only success reaches the callback, with loginType "qq" and the open id as the only field
        // set.
        api.login(activity) { openId -> callback.onSuccess("qq", TencentLoginReq().also { it.openId = openId }) }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The hosting activity forwards its onActivityResult here so the API can read its sign-in
        // result.
        api.onActivityResult(requestCode, resultCode, data)
    }

    fun destroy() {
        api.release()
    }
}
