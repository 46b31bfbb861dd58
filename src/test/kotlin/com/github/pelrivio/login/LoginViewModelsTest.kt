/*
 * Tests the login and register view models against the test server. SmsLoginViewModel wires the
 * Mob SMS SDK into the abstract LoginByCodeViewModel, and the test drives it through a rejected
 * phone number, a wrong code and the correct code. A second test checks that a duplicate
 * registration shows the server's message. The tests wait with TestServer.idleUntil because the
 * replies arrive asynchronously.
 */
package com.github.pelrivio.login

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.TestServer
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginViewModelsTest : AppTest() {
    /** A screen's subclass: Mob SMS results go to postResult. */
    class SmsLoginViewModel : LoginByCodeViewModel() {
        private val handler = object : EventHandler() {
            // Forwards each SMS event, result and data unchanged to the view model.
            override fun afterEvent(event: Int, result: Int, data: Any?) = postResult(event, result, data)
        }

        override fun initData() = SMSSDK.registerEventHandler(handler)
        override fun releaseResources() = SMSSDK.unregisterEventHandler(handler)
        override fun requestSmsCode(phoneNum: String) = SMSSDK.getVerificationCode("86", phoneNum)
    }

    @Test
    fun loginByCodeReportsAWrongPhoneAsAnErrorAndLogsInOnlyWithTheCodeSent() {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val model = SmsLoginViewModel()
        model.onCreate(owner)
        // Seven digits fail the phone check, so loginByCode reports the error without sending
        // anything.
        model.phone.value = "1370000"
        model.code.value = "0000"
        model.loginByCode()
        assertEquals("手机号格式错误", model.errorMessage.value?.getContentIfNotHandled())
        // No login happens after the format error.
        assertNull(model.loginSuccess.value)

        model.phone.value = "13700000507"
        shadowOf(Looper.getMainLooper()).idle() // the countdown's first tick allows sending
        model.sendCode()
        assertTrue(TestServer.idleUntil { model.verifyResult.value != null })
        // A five-digit code that differs from the one sent, so the server refuses the login.
        model.code.value = "00000"
        model.loginByCode()
        assertTrue(TestServer.idleUntil { model.loggingIn.value == false })
        assertEquals("验证码错误", model.errorMessage.value?.getContentIfNotHandled())
        // The code the SMS SDK recorded as sent to this number, so this login succeeds.
        model.code.value = SMSSDK.lastCodeSentTo("13700000507")
        model.loginByCode()
        assertTrue(TestServer.idleUntil { model.finishEvent.value != null })
        // After a code login, the stored username is the phone number.
        assertEquals("13700000507", AppUtils.username)
        model.onDestroy(owner)
    }

    @Test
    fun registerByPasswordShowsTheServersRefusal() {
        // Registers the number first, so the view model's registration of the same number is
        // refused.
        assertTrue(register("13700000508", "secret"))
        val model = RegisterByPasswordViewModel()
        model.phone.value = "13700000508"
        model.password.value = "secret"
        model.registerByPassword()
        assertTrue(TestServer.idleUntil { model.errorMessage.value != null })
        assertEquals("该账号已注册", model.errorMessage.value!!.getContentIfNotHandled())
    }
}
