/*
 * Turns SMS results, routed through LoginManager.handleSmsEvent, into BindPhoneViewModel state. It
 * clears the binding or sending flags, starts the server bind after a verified code, and stores
 * the send time that the resend countdown reads.
 */
package com.zenrenia.quietlycall.ui.login

import com.zenrenia.quietlycall.MyApplication
import com.github.pelrivio.login.SmsEventListener

class SmsEventCallback(private val model: BindPhoneViewModel) : SmsEventListener {

    override fun onVerifyFailed() {
        model.binding.value = false
    }

    override fun onSendCodeComplete() {
        model.sendingCode.value = false
    }

    override fun getSubmitCodeEvent(): Int {
        return 3
    }

    override fun onVerifySuccess() {
        model.bindPhone()
    }

    override fun getSendCodeEvent(): Int {
        return 2
    }

    override fun onCodeSent() {
        // Writing the current time restarts the view model's 60 s countdown on its next tick.
        MyApplication.instance.mmkv.encode("sms_last_send_time", System.currentTimeMillis())
    }

    override fun getCompleteResult(): Int {
        return -1
    }
}
