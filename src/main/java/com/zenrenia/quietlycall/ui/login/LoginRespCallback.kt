/*
 * Handles the server reply to a third-party login. On success it checks whether the returned
 * username is a valid phone number, going to the main screen if so and to phone binding if not. On
 * failure it shows the server message. Every branch dismisses the loading dialog.
 */
package com.zenrenia.quietlycall.ui.login

import android.content.Intent
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.util.ActivityNavigator
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog

class LoginRespCallback(
    private val loadingDialog: LoadingDialog,
    private val activity: LoginActivity
) : RespDataCallback<LoginRespData> {
    override fun onResponse(isSuccess: Boolean, code: Int, message: String, data: LoginRespData?) {
        if (isSuccess) {
            val userName = data?.userInfo?.username
            if (AppUtils.isPhoneNumRight(userName, false)) {
                MKMP.getInstance().getMMKV().encode("auto_login", true)
                loadingDialog.dismiss()
                ActivityNavigator.openMain(activity)
                activity.finish()
            } else {
                loadingDialog.dismiss()
                ActivityNavigator.startActivity(activity, Intent(activity, BindPhoneActivity::class.java))
            }
        } else {
            loadingDialog.dismiss()
            ToastUtils.showShort(message)
        }
    }
}
