/*
 * Requests SMS verification codes for a password reset through SMSSDK and sends each SDK event to
 * the inherited v method. x registers the shared eventHandler and A unregisters it, so x must run
 * before any request for its callbacks to arrive.
 */
package com.zenrenia.quietlycall.ui.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.pelrivio.login.ResetPhonePasswordViewModel
import com.github.pelrivio.login.LoginManager
import com.mob.MobSDK

class ResetPasswordViewModel : ResetPhonePasswordViewModel() {
    val dataLiveData = MutableLiveData<String>()

    override fun A() {
        SMSSDK.unregisterEventHandler(eventHandler)
    }

    override fun x() {
        SMSSDK.registerEventHandler(eventHandler)
    }

    //自己捕获
    private val eventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            this@ResetPasswordViewModel.v(event, result, data)
        }
    }

    override fun u(phoneNum: String) {
        val zone = LoginManager.getTemplateCode(MobSDK.getAppkey())
        // An empty template code for the app key falls back to the two-argument call with country
        // code 86. Otherwise the template code is passed first.
        if (TextUtils.isEmpty(zone)) {
            SMSSDK.getVerificationCode("86", f().value)
        } else {
            SMSSDK.getVerificationCode(zone, "86", f().value)
        }
    }
}
