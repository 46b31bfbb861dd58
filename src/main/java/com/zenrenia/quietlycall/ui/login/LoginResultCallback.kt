/*
 * Receives the outcome of a QQ, WeiXin or DouYin login and, on success, exchanges the platform
 * data for an app login through the server API, passing the reply to LoginRespCallback. Cancel and
 * error only dismiss the shared loading dialog and show a short toast.
 */
package com.zenrenia.quietlycall.ui.login

import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.MyApplication
import com.github.authpay.auth.LoginCallback
import galbedex.lib.MKMP
import galbedex.lib.entity.DouYinLoginReq
import galbedex.lib.entity.OpenPlatformUserInfo
import galbedex.lib.entity.TencentLoginReq
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog

class LoginResultCallback(
    private val loadingDialog: LoadingDialog,
    private val respCallback: LoginRespCallback
) : LoginCallback {
    override fun onCancel(loginType: String) {
        loadingDialog.dismiss()
        ToastUtils.showShort("登录取消")
    }

    override fun onError(loginType: String, code: Int, errorMessage: String?) {
        loadingDialog.dismiss()
        ToastUtils.showShort("登录失败")
    }

    override fun onSuccess(loginType: String, params: OpenPlatformUserInfo) {
        // The loginType string picks both the request type that params is cast to and the API
        // call; any other value matches no branch and sends nothing.
        when(loginType) {
            "douyin" -> {
                MKMP.getInstance().api().loginByDouYin(params as DouYinLoginReq, respCallback)
            }
            "weixin" -> {
                // Only the WeiXin path stores the openId as the application's clientId, and it
                // does so before the request is made.
                MyApplication.instance.clientId = (params as TencentLoginReq).openId
                MKMP.getInstance().api().loginByWeiXin(params, respCallback)
            }
            "qq" -> {
                MKMP.getInstance().api().loginByQQ(params as TencentLoginReq, respCallback)
            }
        }
    }
}
