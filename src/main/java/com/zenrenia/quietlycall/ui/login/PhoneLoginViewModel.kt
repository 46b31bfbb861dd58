/*
 * Holds the phone login form state and performs the password login. canLogin is recomputed from
 * the phone number and password whenever the activity reports a change. login() sets loading
 * around one API request and publishes loginSuccess only when the server reports success.
 */
package com.zenrenia.quietlycall.ui.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class PhoneLoginViewModel : BaseViewModel() {
    val phoneNumber = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Event<Unit>>()
    val canLogin = MutableLiveData(false)

    // 更新登录按钮状态
    fun updateLoginEnabled() {
        // A well-formed number with an empty password still gives false, and the phone number must
        // pass isPhoneNumRight, not just be non-empty.
        canLogin.value = AppUtils.isPhoneNumRight(phoneNumber.value, false) &&
                !TextUtils.isEmpty(password.value)
    }

    /**
     * login() checks only that both fields are non-empty; it does not re-check the phone format.
     */
    fun login() {
        if (TextUtils.isEmpty(phoneNumber.value)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            ToastUtils.showShort("请输入密码")
            return
        }

        loading.value = true
        // The !! holds because TextUtils.isEmpty returns true for null, so a null field has
        // already returned above.
        MKMP.getInstance().api().loginByPassword(
            phoneNumber.value!!,
            password.value!!,
            object : RespDataCallback<LoginRespData> {
                override fun onResponse(isSuccess: Boolean, code: Int, message: String, data: LoginRespData?) {
                    if (isSuccess) {
                        // auto_login is stored before loginSuccess is posted, so the flag is
                        // already set when the activity opens the main screen.
                        MKMP.getInstance().getMMKV().encode("auto_login", true)
                        loading.value = false
                        loginSuccess.value = Event(Unit)
                    } else {
                        loading.value = false
                        ToastUtils.showShort(message)
                    }
                }
            }
        )
    }
}
