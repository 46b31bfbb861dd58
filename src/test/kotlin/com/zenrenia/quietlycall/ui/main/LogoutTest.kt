package com.zenrenia.quietlycall.ui.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.login.LoginActivity
import com.zenrenia.quietlycall.ui.mine.FreeMineFragment
import com.zenrenia.quietlycall.ui.settings.SettingsActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** Logging out, or being told to log in again, brings the login screen back with the stored login gone. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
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

    private fun logIn(phone: String) {
        Thread.sleep(600) // the navigator opens one screen at most once in 600 ms; each test opens the login screen
        var loggedIn = false
        MKMP.getInstance().api().loginByPassword(phone, "secret", object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                loggedIn = success
            }
        })
        assertTrue(TestServer.idleUntil { loggedIn })
        MKMP.getInstance().getMMKV().encode("auto_login", true)
    }

    private fun assertBackAtLogin(from: Activity) {
        assertTrue(TestServer.idleUntil { shadowOf(from).peekNextStartedActivity() != null })
        assertEquals(LoginActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        assertTrue(from.isFinishing)
        assertFalse(AppUtils.isLoggedIn())
    }

    private fun confirm() {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun logoutFromMineTab() {
        logIn("13700000504")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        main.binding.tvMine.performClick()
        main.supportFragmentManager.fragments.filterIsInstance<FreeMineFragment>().single().binding.btnLogout.performClick()
        confirm()
        assertBackAtLogin(main)
        assertFalse(MKMP.getInstance().getMMKV().decodeBool("auto_login"))
    }

    @Test
    fun logoutFromSettings() {
        logIn("13700000505")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().also { opened += it }.get()
        settings.binding.btnLogout.performClick()
        confirm()
        assertBackAtLogin(settings)
        assertFalse(MKMP.getInstance().getMMKV().decodeBool("auto_login"))
    }

    @Test
    fun expiredTokenAsksForLoginAgain() {
        TestServer.server.tokenLifetimeMillis = -1
        try {
            logIn("13700000506")
        } finally {
            TestServer.server.tokenLifetimeMillis = 30L * 24 * 3600 * 1000
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        assertBackAtLogin(main)
    }
}
