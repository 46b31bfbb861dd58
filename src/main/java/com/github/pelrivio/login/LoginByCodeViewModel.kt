/*
 * Drives an SMS-code login screen: the phone and code held in LiveData are checked locally, sent
 * to the login API, and the reply comes back through LoginCallback as one-shot Event values for
 * the view. Subclasses supply requestSmsCode and report the SMS provider's outcome through
 * postResult, which stores the send time in MMKV. A one-second timer, started in onCreate and
 * stopped in onDestroy, rereads that time to gate sendCode and publish elapsed seconds. sendCode
 * can only succeed after onCreate, because canResend becomes true only on a timer tick.
 */
package com.github.pelrivio.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zenrenia.quietlycall.ui.call.EventUtils
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.Logger
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.json.JSONObject

abstract class LoginByCodeViewModel : BaseViewModel() {

    val phone = MutableLiveData<String>()
    val code = MutableLiveData<String>()
    val sending = MutableLiveData<Boolean>()
    val loggingIn = MutableLiveData<Boolean>()
    val finishEvent = MutableLiveData<Event<Unit>>()
    val errorMessage = MutableLiveData<Event<String>>()
    val verifyResult = MutableLiveData<Event<Boolean>>()
    val countdownSeconds = MutableLiveData<Event<Int>>()
    val loginSuccess = MutableLiveData<Event<Unit>>()
    val codeError = MutableLiveData<Event<Unit>>()
    val sendLimited = MutableLiveData<Event<Unit>>()

    /**
     * Written only by the timer tick; it stays false until the first tick, so sendCode silently
     * does nothing before then.
     */
    private var canResend = false
    private val countdownTimer: AbstractTimer

    /**
     * Carries the login reply back into the owning view model's LiveData.
     */
    class LoginCallback(private val viewModel: LoginByCodeViewModel) : RespDataCallback<LoginRespData> {

        private fun notifyLoginSuccess() {
            viewModel.finishEvent.value = Event(Unit)
        }

        override fun onResponse(
            success: Boolean,
            code: Int,
            msg: String,
            data: LoginRespData?
        ) {
            viewModel.loggingIn.value = false
            if (success) {
                AppUtils.clearPassword()
                MKMP.getInstance().getMMKV().encode("auto_login", true)
                // finishEvent fires only from the config request's callback, so the screen closes
                // after the refreshed config arrives, not right after the login reply.
                MKMP.getInstance().api().getAppConfig(true) { notifyLoginSuccess() }
            } else {
                EventUtils.postMessage(msg, viewModel.errorMessage)
            }
        }
    }

    init {
        phone.value = AppUtils.username
        countdownTimer = object : AbstractTimer(true) {
            override fun onTick() {
                val lastSendTime = MKMP.getInstance().getMMKV().decodeLong("sms_last_send_time")
                // Whole seconds since the last successful send; for example, a send 75 000 ms ago
                // gives 75, which permits a resend, while 42 keeps it blocked.
                val passedTime = (System.currentTimeMillis() - lastSendTime) / 1000
                canResend = passedTime >= 60
                // The posted value counts up from the last send, not down.
                countdownSeconds.value = Event(passedTime.toInt())
            }
        }
    }

    private fun registerCountdown() {
        countdownTimer.start(0, 1000L)
    }

    fun loginByCode() {
        val phoneNum = phone.value
        if (!AppUtils.isPhoneNumRight(phoneNum)) {
            EventUtils.postMessage("手机号格式错误", errorMessage)
            return
        }
        // An empty or null code raises codeError rather than a text message.
        if (TextUtils.isEmpty(code.value)) {
            codeError.value = Event(Unit)
            return
        }
        // The !! calls below hold because both values were checked just above; loggingIn is
        // cleared again in LoginCallback on either outcome.
        loggingIn.value = true
        MKMP.getInstance().api()
            .loginByCode(phone.value!!, code.value!!, LoginCallback(this))
    }

    fun sendCode() {
        // Taps are ignored until a timer tick has seen at least 60 seconds since the last
        // successful send.
        if (!canResend) {
            return
        }
        if (!AppUtils.isPhoneNumRight(phone.value)) {
            EventUtils.postMessage("手机号格式错误", errorMessage)
        } else {
            sending.value = true
            requestSmsCode(phone.value!!)
        }
    }

    protected fun postResult(event: Int, result: Int, data: Any?) {
        val that = this
        // Posts to the main looper because LiveData.value may only be set on the main thread, so
        // postResult can be called from any thread.
        Handler(Looper.getMainLooper()).post {
            if (data is Throwable) {
                that.sending.value = false
                // A throwable with no message only resets the sending flag.
                val message = data.message ?: return@post
                try {
                    // The message must parse as JSON with an integer status; otherwise the
                    // exception is printed and no event is posted.
                    val json = JSONObject(message)
                    Logger.e("LoginViewModel", "mob error: $json")
                    val status = json.getInt("status")
                    // Each listed status maps to exactly one event, and any unlisted status falls
                    // back to a failed verifyResult.
                    when (status) {
                        463, 464, 465, 472, 477, 478 -> {
                            that.verifyResult.value = Event(false)
                        }

                        468 -> {
                            that.codeError.value = Event(Unit)
                        }

                        467 -> {
                            that.sendLimited.value = Event(Unit)
                        }

                        603, 457 -> {
                            EventUtils.postMessage("手机号格式错误", that.errorMessage)
                        }

                        else -> {
                            Logger.e("LoginViewModel", "Mob平台受限了")
                            that.verifyResult.value = Event(false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Without a throwable, only event 2 is handled; every other event is ignored.
                if (event == 2) {
                    that.sending.value = false
                    // result -1 means the request succeeded
                    if (result == -1) {
                        // Storing the send time restarts the count, so canResend turns false on
                        // the next tick.
                        MKMP.getInstance().getMMKV().encode(
                            "sms_last_send_time",
                            System.currentTimeMillis()
                        )
                    }
                    that.verifyResult.value = Event(result == -1)
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        registerCountdown()
        initData()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Stops the timer so its ticks no longer write to this view model once the owner is
        // destroyed.
        countdownTimer.stop()
        releaseResources()
    }

    abstract fun initData()
    abstract fun releaseResources()
    abstract fun requestSmsCode(phoneNum: String)

}
