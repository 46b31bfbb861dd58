/*
 * Holds the bind form state and reaches a server bind by one of two paths. When the phone number
 * changes, checkVerifyCodeRequired asks the server whether an SMS code is needed, once per number
 * and from a cache after that. submit either binds at once or hands the code to SMSSDK. That
 * result returns through smsHandler and SmsEventCallback, which then call bindPhone. A timer
 * ticking every second derives the resend countdown from a send time stored in MMKV, so the
 * countdown continues across screen recreation. onCreate and onDestroy pair the timer start and
 * stop with the handler register and unregister.
 */
package com.zenrenia.quietlycall.ui.login

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.MyApplication
import com.github.pelrivio.login.LoginManager
import com.mob.MobSDK
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class BindPhoneViewModel: BaseViewModel() {

    /**
     * Only the timer sets this to true, so sendCode is ignored until the first tick has run.
     */
    private var canResend: Boolean = false
    val buttonText: MutableLiveData<String> = MutableLiveData()
    val verifyCode: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Example: a code sent 45000 ms ago gives 45 elapsed seconds, so the label shows 15 and resend
     * stays blocked. At 60 s or more the prompt text returns. With no stored time, decodeLong
     * yields 0, so the elapsed time is huge and resend is allowed.
     */
    private val countdownTimer = object : AbstractTimer(true) {
        override fun onTick() {
            MyApplication.instance.mmkv.decodeLong("sms_last_send_time").run {
                System.currentTimeMillis() - this
            }.run {
                this / 1000
            }.let {
                canResend = it >= 60
                buttonText.value = if (it >= 60) "获取验证码" else (60 - it).toString()
            }
        }
    }
    val sendingCode: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Flag for a bind in progress, not a view binding; it drives the loading dialog.
     */
    val binding: MutableLiveData<Boolean> = MutableLiveData()
    val phone: MutableLiveData<String> = MutableLiveData<String>()
    val submitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val checking: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Maps each phone number to the server's answer, so switching back to a number already checked
     * sends no second request.
     */
    private val verifyRequiredCache = HashMap<String, Boolean>()
    val codeRequired: MutableLiveData<Boolean> = MutableLiveData(false)
    val bindSuccess: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * Requires a non-null phone. On success it stores auto_login before clearing the flag and
     * posting the one-shot success event; on failure it shows the server message.
     */
    fun bindPhone() {
        binding.value = true
        MKMP.getInstance().api().bindPhone(phone.value!!, null, object :
            SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    MKMP.getInstance().getMMKV().encode("auto_login", true)
                    binding.value = false
                    bindSuccess.value = Event(Unit)
                } else {
                    binding.value = false
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    fun submit() {
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (codeRequired.value == true && TextUtils.isEmpty(verifyCode.value)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        //提交验证码
        if (codeRequired.value == true) {
            // SmsEventCallback clears this flag, either directly on a verify failure or through
            // bindPhone after a success.
            binding.value = true
            SMSSDK.submitVerificationCode("86", phone.value!!, verifyCode.value!!)
        } else {
            bindPhone()
        }
    }

    fun updateSubmitEnabled() {
        // Example: a valid number, no check pending and codeRequired false gives true even with an
        // empty code.
        submitEnabled.value = if (checking.value == true) {
            false
        } else if (!AppUtils.isPhoneNumRight(phone.value, true)) {
            false
        } else !(codeRequired.value!! && android.text.TextUtils.isEmpty(
            verifyCode.value
        ))
    }

    fun checkVerifyCodeRequired() {
        val phone = phone.value!!
        val value = verifyRequiredCache[phone]
        if (value != null) {
            this.codeRequired.value = value
        } else {
            // While the request is in flight, codeRequired is treated as false and checking keeps
            // submit disabled.
            this.codeRequired.value = false
            this.checking.value = true
            MKMP.getInstance().api()
                .preLoginCheck(phone, object : RespDataCallback<PreLoginCheckData> {

                    override fun onResponse(
                        success: Boolean,
                        code: Int,
                        msg: String,
                        result: PreLoginCheckData?
                    ) {
                        // A failed request leaves codeRequired false and uncached, so the next
                        // change to the number retries the check.
                        this@BindPhoneViewModel.checking.value = false
                        if (success && result != null) {
                            codeRequired.setValue(result.verifyCodeRequired)
                            verifyRequiredCache[phone] = result.verifyCodeRequired!!
                        }
                    }
                })
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Ticks every 1000 ms to refresh buttonText and canResend.
        countdownTimer.start(0, 1000)
        SMSSDK.registerEventHandler(smsHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        countdownTimer.stop()
        SMSSDK.unregisterEventHandler(smsHandler)
    }

    private val smsHandler: EventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // Passes every SMSSDK event to LoginManager, with a callback bound to this view model.
            LoginManager.handleSmsEvent(event, result, data, SmsEventCallback(this@BindPhoneViewModel))
        }
    }

    fun sendCode() {
        // Blocks taps during the 60 s countdown. sendingCode is cleared later by
        // SmsEventCallback.onSendCodeComplete.
        if (!canResend) return
        if (AppUtils.isPhoneNumRight(phone.value, true)) {
            sendingCode.value = true
            val templateCode = LoginManager.getTemplateCode(MobSDK.getAppkey())
            // If the app key has no template code, the overload without a template is used.
            if (TextUtils.isEmpty(templateCode)) {
                SMSSDK.getVerificationCode("86", phone.value)
            } else {
                SMSSDK.getVerificationCode(templateCode, "86", phone.value)
            }
        } else {
            ToastUtils.showShort("手机号格式错误")
        }
    }
}
