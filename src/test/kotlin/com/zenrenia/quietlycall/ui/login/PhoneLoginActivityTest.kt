/*
 * Logs in on the phone-and-password screen with a number registered with "right-pass". The right
 * password opens the main screen and closes both this screen and a login screen opened before it.
 * A wrong password shows the server's message and opens nothing.
 */
package com.zenrenia.quietlycall.ui.login

import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.login.LoginActivityTest.Companion.next
import com.zenrenia.quietlycall.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest : AppTest() {
    private fun phoneLogin(password: String): PhoneLoginActivity {
        register("13700000502", "right-pass")
        val screen = open(PhoneLoginActivity::class.java)
        screen.binding.etPhone.setText("13700000502")
        screen.binding.etPassword.setText(password)
        // The login button is pressed only once the filled fields have enabled it.
        assertTrue(TestServer.idleUntil { screen.binding.btnLogin.isEnabled })
        screen.binding.btnLogin.performClick()
        return screen
    }

    @Test
    fun rightPasswordOpensMainAndClosesLogin() {
        // Opened first, so the test can check that the successful login closes it too.
        val login = open(LoginActivity::class.java)
        val screen = phoneLogin("right-pass")
        assertEquals(MainActivity::class.java.name, next(screen)!!.component!!.className)
        assertTrue(screen.isFinishing)
        assertTrue(login.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val screen = phoneLogin("wrong-pass")
        // Waits for any toast before comparing its text.
        assertTrue(TestServer.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(next(screen, 200))
        assertFalse(screen.isFinishing)
    }
}
