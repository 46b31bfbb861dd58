package com.github.pelrivio.login

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.smssdk.SMSSDK
import cn.wandersnail.commons.base.entity.AbstractTimer
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

/**
 * Resets a registered phone's password after its SMS code checks out. Subclasses register for the
 * SMS SDK's results (forwarded to v) and request the code (u).
 */
abstract class ResetPhonePasswordViewModel : BaseViewModel() {
    private val phone = MutableLiveData<String>()
    private val code = MutableLiveData<String>()
    private val password = MutableLiveData<String>()
    private val codeButtonText = MutableLiveData("获取验证码")
    private val sendingCode = MutableLiveData<Boolean>()
    private val changingPassword = MutableLiveData<Boolean>()
    private val passwordEmpty = MutableLiveData<Event<Unit>>()
    private val phoneNotRegistered = MutableLiveData<Event<Unit>>()
    private val phoneFormatWrong = MutableLiveData<Event<Unit>>()
    private val codeSent = MutableLiveData<Event<Unit>>()
    private val codeWrong = MutableLiveData<Event<Unit>>()
    private val codeExpired = MutableLiveData<Event<Unit>>()
    private val resetSucceeded = MutableLiveData<Event<Unit>>()
    private val messageEvent = MutableLiveData<Event<String>>()
    private val countdown = MutableLiveData<Event<Int>>()
    private var canSend = false

    /** Posts the seconds since the last code was sent (stored by the screens) every second. */
    private val timer = object : AbstractTimer(true) {
        override fun onTick() {
            val passed = (System.currentTimeMillis() - lastSendTime()) / 1000
            canSend = passed >= 60
            countdown.value = Event(passed.toInt())
        }
    }

    private val smsListener = object : SmsEventListener {
        override fun getSendCodeEvent() = SMSSDK.EVENT_GET_VERIFICATION_CODE
        override fun getSubmitCodeEvent() = SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
        override fun getCompleteResult() = SMSSDK.RESULT_COMPLETE

        override fun onSendCodeComplete() {
            sendingCode.value = false
        }

        override fun onCodeSent() {
            codeSent.value = Event(Unit)
        }

        override fun onVerifySuccess() {
            MKMP.getInstance().api().resetPassword(phone.value!!, code.value!!, password.value!!, object : SimpleRespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    changingPassword.value = false
                    if (success) resetSucceeded.value = Event(Unit) else messageEvent.value = Event(msg)
                }
            })
        }

        override fun onVerifyFailed() {
            changingPassword.value = false
        }
    }

    /** The phone, the SMS code and the new password as typed. */
    fun f(): MutableLiveData<String> = phone
    fun j(): MutableLiveData<String> = code
    fun e(): MutableLiveData<String> = password
    fun codeButtonText(): MutableLiveData<String> = codeButtonText
    fun sendingCode(): LiveData<Boolean> = sendingCode
    fun changingPassword(): LiveData<Boolean> = changingPassword
    fun passwordEmpty(): LiveData<Event<Unit>> = passwordEmpty
    fun phoneNotRegistered(): LiveData<Event<Unit>> = phoneNotRegistered
    fun phoneFormatWrong(): LiveData<Event<Unit>> = phoneFormatWrong
    fun codeSent(): LiveData<Event<Unit>> = codeSent
    fun codeWrong(): LiveData<Event<Unit>> = codeWrong
    fun codeExpired(): LiveData<Event<Unit>> = codeExpired
    fun resetSucceeded(): LiveData<Event<Unit>> = resetSucceeded
    fun messageEvent(): LiveData<Event<String>> = messageEvent
    /** Seconds since the last code was sent. */
    fun countdown(): LiveData<Event<Int>> = countdown

    /** Registers for the SMS SDK's results; A unregisters. */
    abstract fun x()
    abstract fun A()
    /** Requests the code for the phone. */
    abstract fun u(phoneNum: String)

    /** Takes a result of the SMS SDK, on any thread. */
    fun v(event: Int, result: Int, data: Any?) {
        LoginManager.handleSmsEvent(event, result, data, smsListener)
    }

    private fun lastSendTime() = MKMP.getInstance().getMMKV().decodeLong("sms_last_send_time")

    /** Sends a code to a registered phone, once the 60 seconds since the last one have passed. */
    fun z() {
        if (!canSend) return
        val phoneNum = phone.value
        if (!AppUtils.isPhoneNumRight(phoneNum)) {
            phoneFormatWrong.value = Event(Unit)
            return
        }
        sendingCode.value = true
        MKMP.getInstance().api().preLoginCheck(phoneNum!!, object : RespDataCallback<PreLoginCheckData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: PreLoginCheckData?) {
                if (success && data?.userExists != false) {
                    u(phoneNum)
                    return
                }
                sendingCode.value = false
                if (success) phoneNotRegistered.value = Event(Unit) else messageEvent.value = Event(msg)
            }
        })
    }

    /** Checks the code with the SMS SDK; once it holds, the server takes the new password. */
    fun y() {
        val phoneNum = phone.value
        when {
            !AppUtils.isPhoneNumRight(phoneNum) -> phoneFormatWrong.value = Event(Unit)
            code.value.isNullOrEmpty() -> codeWrong.value = Event(Unit)
            password.value.isNullOrEmpty() -> passwordEmpty.value = Event(Unit)
            // A code counts for ten minutes after it was sent.
            System.currentTimeMillis() - lastSendTime() > 600_000 -> codeExpired.value = Event(Unit)
            else -> {
                changingPassword.value = true
                SMSSDK.submitVerificationCode("86", phoneNum!!, code.value!!)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        x()
        timer.start(0, 1000)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        timer.stop()
        A()
    }
}
