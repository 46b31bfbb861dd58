/*
 * Each test stores a login with auto_login set. It then either confirms a logout dialog or opens
 * the main screen with a token that has run out. `assertBackAtLogin` waits for the started
 * activity, checks that it is the login screen, that the old screen is finishing and that no one
 * is logged in.
 */
package com.zenrenia.quietlycall.ui.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.login.LoginActivity
import com.zenrenia.quietlycall.ui.mine.FreeMineFragment
import com.zenrenia.quietlycall.ui.settings.SettingsActivity
import com.zenrenia.quietlycall.util.CallUtils
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Logging out, or being told to log in again, brings the login screen back with the stored login gone. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest : AppTest() {
    private fun autoLogin(phone: String) {
        Thread.sleep(600) // the navigator opens one screen at most once in 600 ms; each test opens the login screen
        login(phone)
        // auto_login is set directly, so the logout tests can check that it is cleared.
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
        autoLogin("13700000504")
        val main = open(MainActivity::class.java)
        main.binding.tvMine.performClick()
        main.supportFragmentManager.fragments.filterIsInstance<FreeMineFragment>().single().binding.btnLogout.performClick()
        confirm()
        assertBackAtLogin(main)
        assertFalse(MKMP.getInstance().getMMKV().decodeBool("auto_login"))
    }

    @Test
    fun logoutFromSettings() {
        autoLogin("13700000505")
        // The minutes are fetched at most every 5 s.
        assertTrue(TestServer.idleUntil(8000) { CallUtils.hasCallTime() || false.also { CallUtils.requestRemainingDuration(); Thread.sleep(200) } })
        val settings = open(SettingsActivity::class.java)
        settings.binding.btnLogout.performClick()
        confirm()
        assertBackAtLogin(settings)
        assertFalse(MKMP.getInstance().getMMKV().decodeBool("auto_login"))
        assertFalse(CallUtils.hasCallTime())
    }

    @Test
    fun expiredTokenAsksForLoginAgain() {
        // With a negative lifetime, the token from this login is expected to have expired by the
        // time the main screen opens.
        TestServer.server.tokenLifetimeMillis = -1
        try {
            autoLogin("13700000506")
        } finally {
            // 30 days in ms is 2,592,000,000, above Int's 2,147,483,647, so `30L` keeps the
            // product in Long.
            TestServer.server.tokenLifetimeMillis = 30L * 24 * 3600 * 1000
        }
        val main = open(MainActivity::class.java)
        assertBackAtLogin(main)
    }
}
