package com.zenrenia.quietlycall.ui.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.pelrivio.login.LoginManager
import com.github.pelrivio.login.ResetPhonePasswordViewModel
import com.mob.MobSDK

/**
 * Replaces the SMS step of the base reset flow with SMSSDK calls; results arrive through
 * eventHandler.
 */
class ResetPasswordViewModel : ResetPhonePasswordViewModel() {
    val dataLiveData = MutableLiveData<String>()

    //自己捕获
    private val eventHandler = object : EventHandler() {
        // SMSSDK callbacks are passed straight to onSmsEvent with event, result and data unchanged.
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            this@ResetPasswordViewModel.onSmsEvent(event, result, data)
        }
    }

    /**
     * Unregisters the same handler instance that registerSmsHandler registers; a new instance here
     * would leave the old one attached.
     */
    override fun unregisterSmsHandler() {
        SMSSDK.unregisterEventHandler(eventHandler)
    }

    /**
     * Must run before requestSmsCode, or SMSSDK results for the code request are not forwarded.
     */
    override fun registerSmsHandler() {
        SMSSDK.registerEventHandler(eventHandler)
    }

    override fun requestSmsCode(phoneNum: String) {
        // An empty template code switches to the two-argument request with "86".
        val templateCode = LoginManager.getTemplateCode(MobSDK.getAppkey())
        if (TextUtils.isEmpty(templateCode)) {
            SMSSDK.getVerificationCode("86", phoneNum)
        } else {
            SMSSDK.getVerificationCode(templateCode, "86", phoneNum)
        }
    }
}
