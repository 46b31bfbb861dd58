/*
 * Drives LoginViewModel directly, without a screen, against the test server. A new phone is
 * refused until the agreement is ticked. It then needs the SMS code the server requires, and login
 * succeeds with the phone as username. A second test checks that rechecking numbers keeps each
 * number's own register-or-login mode.
 */
package com.zenrenia.quietlycall.ui.login

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest : AppTest() {
    @Test
    fun newPhoneNeedsAgreementAndTheSmsCode() {
        // A bare lifecycle owner lets the test call the model's onCreate and onDestroy itself.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val model = LoginViewModel()
        model.onCreate(owner)
        model.phone.value = "13700000509"
        model.password.value = "secret"
        model.login()
        assertTrue(TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "请先勾选同意后再登录" })
        // The refused login never started, so the loading state was never set.
        assertNull(model.loggingIn.value)

        TestServer.server.verifyCodeRequired = true
        try {
            model.checkPhoneRegistered()
            assertTrue(TestServer.idleUntil { model.phoneChecking.value == false })
        } finally {
            TestServer.server.verifyCodeRequired = false
        }
        // Read after the server flag is reset, so the value is the one the model kept from the
        // check.
        assertEquals(true, model.verifyCodeRequired.value)
        model.sendVerificationCode()
        assertTrue(TestServer.idleUntil { SMSSDK.lastCodeSentTo("13700000509") != null })
        model.verifyCode.value = SMSSDK.lastCodeSentTo("13700000509")
        model.agreementChecked.value = true
        model.login()
        assertTrue(TestServer.idleUntil { model.loginSuccessEvent.value != null })
        assertEquals("13700000509", AppUtils.username)
        model.onDestroy(owner)
    }

    @Test
    fun aNumberCheckedAgainKeepsItsOwnLoginMode() {
        assertTrue(register("13700000510", "secret"))
        val model = LoginViewModel()
        // Checks the new number, then the registered one, then the new number again, waiting for
        // each check to finish.
        for (phone in listOf("13700000511", "13700000510", "13700000511")) {
            model.phone.value = phone
            model.checkPhoneRegistered()
            assertTrue(TestServer.idleUntil { model.phoneChecking.value == false })
        }
        // The new number's answer comes from the cache: it still registers.
        assertTrue(model.isRegistering)
        assertEquals("注册并登录", model.loginButtonText.value)
    }
}
