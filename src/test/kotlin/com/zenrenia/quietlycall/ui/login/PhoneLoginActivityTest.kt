package com.zenrenia.quietlycall.ui.login

import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.login.LoginActivityTest.Companion.next
import com.zenrenia.quietlycall.ui.main.MainActivity
import galbedex.lib.MKMP
import galbedex.lib.net.callback.RespCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.url
        }
    }

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun destroyScreens() = opened.forEach { it.destroy() }

    private fun phoneLogin(password: String): PhoneLoginActivity {
        var registered: Boolean? = null
        MKMP.getInstance().api().register("13700000502", "right-pass", object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, message: String?) {
                registered = true
            }
        })
        assertTrue(TestServer.idleUntil { registered != null })
        val screen = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().also { opened += it }.get()
        screen.binding.etPhone.setText("13700000502")
        screen.binding.etPassword.setText(password)
        assertTrue(TestServer.idleUntil { screen.binding.btnLogin.isEnabled })
        screen.binding.btnLogin.performClick()
        return screen
    }

    @Test
    fun rightPasswordOpensMainAndClosesLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().also { opened += it }.get()
        val screen = phoneLogin("right-pass")
        assertEquals(MainActivity::class.java.name, next(screen)!!.component!!.className)
        assertTrue(screen.isFinishing)
        assertTrue(login.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val screen = phoneLogin("wrong-pass")
        assertTrue(TestServer.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(next(screen, 200))
        assertFalse(screen.isFinishing)
    }
}
