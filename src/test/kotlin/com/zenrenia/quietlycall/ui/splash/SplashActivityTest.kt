package com.zenrenia.quietlycall.ui.splash

import android.view.View
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.ui.login.LoginActivity
import com.zenrenia.quietlycall.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {
    @Test
    fun noStoredLoginOpensLogin() {
        val splash = open(SplashActivity::class.java)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun storedLoginOpensMainWithFourTabs() {
        login("13900000001", "secret1")

        val splash = open(SplashActivity::class.java)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = open(MainActivity::class.java, next)
        val tabs = main.binding.run { listOf(tvDial, tvContact, tvRecord, tvMine) }
        assertTrue(tabs.all { it.visibility == View.VISIBLE })
        assertEquals(listOf("拨号", "联系人", "通话记录", "我的"), tabs.map { it.text.toString() })
    }
}
