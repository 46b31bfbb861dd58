/*
 * Drives a phone-and-password login screen through LiveData fields that the view binds to, with an
 * optional SMS verification step. When a phone number is entered, checkPhoneRegistered asks the
 * server whether a code is needed and whether the user exists. It caches both answers per number
 * and sets the button text and isRegistering. login validates the inputs, then does one of three
 * things: submits the SMS code (whose success callback calls doLogin), raises registerEvent, or
 * calls doLogin directly. A once-per-second timer reads the stored last send time to drive a
 * 60-second resend countdown, and onCreate must run for that timer and the SMS handler to be
 * active.
 */
package com.zenrenia.quietlycall.ui.login

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.util.CallUtils
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.ToastUtils
import com.github.pelrivio.login.LoginManager
import com.github.pelrivio.login.SmsEventListener
import com.mob.MobSDK
import kotlin.Unit
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class LoginViewModel : BaseViewModel() {

    /**
     * Only the timer sets this, so sendVerificationCode does nothing until onCreate has started
     * the timer and it has ticked.
     */
    private var canSendCode = false
    val sendCodeText = MutableLiveData<String>() // 获取验证码
    /**
     * Each tick recomputes the whole seconds since the stored send time. For example, a send 45 s
     * ago gives diff 45, the label "15" and sending blocked; at 60 or more the label resets and
     * sending is allowed again.
     */
    private val countDownTimer = object : AbstractTimer(true) {
        override fun onTick() {
            val lastSendTime: Long = MyApplication.instance.mmkv.decodeLong("sms_last_send_time")
            val currentTimeMillis = System.currentTimeMillis()
            val diff: Long = (currentTimeMillis - lastSendTime) / 1000
            canSendCode = diff >= 60
            sendCodeText.value = if (diff >= 60) "获取验证码" else "${60 - diff}"
        }
    }
    val codeSending = MutableLiveData<Boolean>() // 正在发送验证码
    val verifyCode = MutableLiveData<String>() // 验证码
    val phone = MutableLiveData<String>() // 手机号
    val password = MutableLiveData<String>() // 密码
    val loggingIn = MutableLiveData<Boolean>() // 登录中
    val loginSuccessEvent = MutableLiveData<Event<Unit>>() // 登录成功事件
    val verifyCodeRequired = MutableLiveData<Boolean>(false) // 是否需要验证码
    val registerEvent = MutableLiveData<Event<Unit>>() // 注册事件
    val loginButtonText = MutableLiveData<String>("登录") // 登录按钮文本
    val loginEnabled = MutableLiveData<Boolean>(false) // 登录按钮是否可用
    val phoneChecking = MutableLiveData<Boolean>(false) // 正在检查号码状态
    val agreementChecked = MutableLiveData<Boolean>(false) // 是否选中了协议
    var isRegistering = false // 是否在注册

    /**
     * Enabled only when no check is in flight, the number passes isPhoneNumRight, a password is
     * typed, and, if a code is required, a code is typed. verifyCodeRequired is read with !!,
     * which relies on its initial false.
     */
    fun updateLoginEnabled() {
        loginEnabled.value = phoneChecking.value != true
                &&
                AppUtils.isPhoneNumRight(phone.value)
                && !TextUtils.isEmpty(password.value)
                && (!verifyCodeRequired.value!! || !TextUtils.isEmpty(verifyCode.value))
    }

    /**
     * Per-number caches of the pre-login check, so asking again about the same number skips the
     * request. phoneUserExists can hold null when the response gave no answer.
     */
    private val verifiedPhones = HashMap<String, Boolean>()
    private val phoneUserExists = HashMap<String, Boolean?>()

    fun checkPhoneRegistered() {
        val phone = phone.value!!
        // On a cache hit the state is restored without a request. isRegistering is true only when
        // the user is known not to exist and no code is required.
        if (verifiedPhones.containsKey(phone)) {
            verifyCodeRequired.value = verifiedPhones[phone]!!
            val userExists = phoneUserExists[phone]
            isRegistering = userExists == false && verifiedPhones[phone] != true
            loginButtonText.value = if (userExists == false) "注册并登录" else "登录"
            return
        }
        // The code flag is reset and the button text blanked while the check runs, which also
        // keeps login disabled through phoneChecking.
        verifyCodeRequired.value = false
        phoneChecking.value = true
        loginButtonText.value = ""
        MKMP.getInstance().api().preLoginCheck(phone, object : RespDataCallback<PreLoginCheckData> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: PreLoginCheckData?
            ) {
                phoneChecking.value = false
                // 标记是否需要验证码
                if (success && data != null) {
                    verifyCodeRequired.value = data.verifyCodeRequired

                    // 缓存结果
                    verifiedPhones[phone] = data.verifyCodeRequired!!
                    phoneUserExists[phone] = data.userExists

                    // 标记是否在注册，如果没有注册且不需要验证码则表示一键注册登录
                    isRegistering = data.userExists == false && data.verifyCodeRequired != true
                }
                // This also runs on failure. With null data the comparison is false, so the button
                // falls back to "登录".
                loginButtonText.value = if (data?.userExists == false) "注册并登录" else "登录"
            }

        })
    }

    /**
     * Phone and password are read with !!, so callers must have checked them first. On success
     * loggingIn stays true until activateLocalAccount calls back.
     */
    fun doLogin() {
        loggingIn.value = true
        MKMP.getInstance().api().loginByPassword(
            phone.value!!,
            password.value!!,
            object : RespDataCallback<LoginRespData> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    data: LoginRespData?
                ) {
                    if (success) {
                        // 标记自动登录
                        MyApplication.instance.mmkv.encode("auto_login", true)
                        CallUtils.activateLocalAccount {
                            // 关闭登陆中提示
                            loggingIn.value = false
                            loginSuccessEvent.value = Event(Unit) // 成功登录
                        }
                    } else {
                        // 关闭登陆中提示
                        loggingIn.value = false
                        ToastUtils.showShort(msg)
                    }
                }

            }
        )
    }

    /**
     * SMS SDK events are passed to LoginManager together with listener-supplied send and submit
     * event codes. Its callbacks record the send time, clear codeSending, and on a verified code
     * continue to doLogin.
     */
    private val smsEventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            LoginManager.handleSmsEvent(event, result, data, object : SmsEventListener {
                override fun getSendCodeEvent() = 2

                override fun getSubmitCodeEvent() = 3

                override fun onCodeSent() {
                    // This stored time is what the countdown timer reads, so it starts the
                    // 60-second lockout.
                    MyApplication.instance.mmkv.encode(
                        "sms_last_send_time",
                        System.currentTimeMillis()
                    )
                }

                override fun onSendCodeComplete() {
                    codeSending.value = false
                }

                override fun onVerifySuccess() {
                    doLogin()
                }

                // Clears the flag that login set before submitting the code.
                override fun onVerifyFailed() {
                    loggingIn.value = false
                }

                override fun getCompleteResult() = -1

            })
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        countDownTimer.start(0, 1000)
        SMSSDK.registerEventHandler(smsEventHandler)// 注册回调接口
    }

    override fun onDestroy(owner: LifecycleOwner) {
        countDownTimer.stop()
        SMSSDK.unregisterEventHandler(smsEventHandler)
    }

    /**
     * Checks run in order and the first failure shows a toast and stops. For example, a required
     * but empty code shows "请输入验证码".
     */
    fun login() {
        if (agreementChecked.value != true) {
            ToastUtils.showShort("请先勾选同意后再登录")
            return
        }

        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            ToastUtils.showShort("请输入密码")
            return
        }
        if (verifyCodeRequired.value == true && TextUtils.isEmpty(verifyCode.value)) {
            ToastUtils.showShort("请输入验证码")
            return
        }

        // SMS path: loggingIn is set here and cleared by onVerifyFailed or by doLogin's callback.
        if (verifyCodeRequired.value == true) {
            loggingIn.value = true
            SMSSDK.submitVerificationCode(
                "86", // 根据获取验证码时候的国家代码对应的选择验证方式比如"86"
                phone.value!!, verifyCode.value!!
            ) // 输入的验证码
        } else {
            // 发起注册？
            if (isRegistering) {
                // One-tap registration: reached only when the user is missing and no code is
                // required. The view handles the event, and loggingIn is not set.
                registerEvent.value = Event(Unit)
                return
            }
            doLogin()
        }
    }

    /**
     * MOB短信验证，点击事件
     */
    fun sendVerificationCode() {
        // Ignored without feedback while the countdown runs. codeSending is cleared by
        // onSendCodeComplete.
        if (!canSendCode) return
        if (AppUtils.isPhoneNumRight(phone.value)) {
            codeSending.value = true
            // A template id is looked up by app key; if it is empty, the overload without a
            // template is used.
            val smsTemplateId = LoginManager.getTemplateCode(MobSDK.getAppkey())
            if (TextUtils.isEmpty(smsTemplateId)) {
                SMSSDK.getVerificationCode("86", phone.value)
            } else {
                SMSSDK.getVerificationCode(smsTemplateId, "86", phone.value)
            }
        } else {
            ToastUtils.showShort("手机号格式错误")
        }
    }
}
