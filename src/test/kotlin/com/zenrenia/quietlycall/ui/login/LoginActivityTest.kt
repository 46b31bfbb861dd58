/*
 * Tests the login screen. With the agreement box unticked, both the WeChat button and the
 * other-ways button are refused, while the agreement link opens the web screen. A WeChat login
 * leads to binding a phone with an SMS code, and a second WeChat login then goes straight to the
 * main screen with that phone as username. The other-ways dialog offers Douyin, which leaves an
 * unbound login that a later start does not accept, plus QQ and phone login. `next` waits for and
 * pops the next started activity and is shared with the phone login test.
 */
package com.zenrenia.quietlycall.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import cn.smssdk.SMSSDK
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.WebViewActivity
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.ui.splash.SplashActivity
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTest() {
    companion object {
        /**
         * Waits up to `timeout` ms for an activity start, then pops it; it returns null when
         * nothing started, so a short timeout is used to show that nothing opened.
         */
        fun next(activity: Activity, timeout: Long = 10_000): Intent? {
            TestServer.idleUntil(timeout) { shadowOf(activity).peekNextStartedActivity() != null }
            return shadowOf(activity).nextStartedActivity
        }
    }

    private fun loginScreen(): LoginActivity {
        // The login screen is opened only once the app info is available.
        assertTrue(TestServer.idleUntil { AppUtils.getAppInfo() != null })
        return open(LoginActivity::class.java)
    }

    @Test
    fun loginRefusedWhileAgreementUntickedAndAgreementLinkOpens() {
        val login = loginScreen()
        login.binding.btnWXLogin.performClick()
        login.binding.tvSelectOtherType.performClick()
        // 500 ms is enough to show that neither tap opened anything.
        assertNull(next(login, 500))
        assertEquals("请先阅读我们的隐私政策并勾选同意", ShadowToast.getTextOfLatestToast())

        val text = login.binding.tvAgreeText.text as Spanned
        // Takes the clickable span that starts at the agreement wording and calls its onClick
        // directly with the text view.
        text.getSpans(text.indexOf("用户协议"), text.length, ClickableSpan::class.java)[0].onClick(login.binding.tvAgreeText)
        val web = next(login)!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The link URL is the test server's base URL plus the agreement path.
        assertEquals(TestServer.url + "/pages/agreement", web.getStringExtra("url"))
    }

    @Test
    fun weixinLoginEndsInBindPhoneWithSmsCodeThenGoesStraightToMain() {
        val login = loginScreen()
        login.binding.chkAgree.isChecked = true
        login.binding.btnWXLogin.performClick()
        val bindIntent = next(login)!!
        assertEquals(BindPhoneActivity::class.java.name, bindIntent.component!!.className)

        // Turned off again in finally, so other tests do not need a code.
        TestServer.server.verifyCodeRequired = true
        try {
            val bind = open(BindPhoneActivity::class.java, bindIntent)
            bind.binding.phoneInput.setText("13700000501")
            // With the server requiring codes, typing the phone number makes the model require
            // one.
            assertTrue(TestServer.idleUntil { bind.viewModel.codeRequired.value == true })
            (bind.binding.codeInput.parent as ViewGroup).getChildAt(2).performClick() // 获取验证码
            assertTrue(TestServer.idleUntil { SMSSDK.lastCodeSentTo("13700000501") != null })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNotEquals("获取验证码", bind.viewModel.buttonText.value) // sms_last_send_time holds off a resend
            bind.binding.codeInput.setText(SMSSDK.lastCodeSentTo("13700000501"))
            bind.binding.bindButton.performClick()
            assertEquals(MainActivity::class.java.name, next(bind)!!.component!!.className)
            // A successful bind stores auto_login as true.
            assertTrue(MKMP.getInstance().getMMKV().decodeBool("auto_login"))
        } finally {
            TestServer.server.verifyCodeRequired = false
        }

        Thread.sleep(600) // the navigator opens one screen at most once in 600 ms
        val again = loginScreen()
        again.binding.chkAgree.isChecked = true
        again.binding.btnWXLogin.performClick()
        // The second WeChat login skips binding and opens the main screen for the bound phone
        // number.
        assertEquals(MainActivity::class.java.name, next(again)!!.component!!.className)
        assertEquals("13700000501", AppUtils.username)
    }

    @Test
    fun otherWaysOffersQQDouyinAndPhone() {
        val login = loginScreen()
        login.binding.chkAgree.isChecked = true
        login.binding.tvSelectOtherType.performClick()
        // Each tap on the other-ways button shows a new dialog, so the latest dialog is the one
        // just opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemDouYin).performClick()
        assertEquals(BindPhoneActivity::class.java.name, next(login)!!.component!!.className)
        // Backed out of binding the phone: a new start does not trust the unbound login.
        assertTrue(AppUtils.isLoggedIn())
        MKMP.getInstance().submitPolicyAgreed(true)
        assertEquals(LoginActivity::class.java.name, next(open(SplashActivity::class.java))!!.component!!.className)

        login.binding.tvSelectOtherType.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemQQ).performClick()
        // The QQ login opens no further screen; its username gets a "qq:" prefix.
        assertTrue(TestServer.idleUntil { AppUtils.username?.startsWith("qq:") == true })
        login.binding.tvSelectOtherType.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvTest).performClick()
        // The tvTest item opens the phone-and-password login screen.
        assertEquals(PhoneLoginActivity::class.java.name, next(login)!!.component!!.className)
    }
}
