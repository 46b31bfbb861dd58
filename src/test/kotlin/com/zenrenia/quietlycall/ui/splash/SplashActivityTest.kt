/*
 * Covers both ways SplashActivity moves on. On a first start it shows the policy dialog: refusing
 * finishes it with nothing started and agreement unset, while agreeing records agreement and goes
 * to LoginActivity. On a later start with agreement, a login and auto_login already stored, it
 * skips the dialog and goes to MainActivity, whose four tabs are then checked.
 */
package com.zenrenia.quietlycall.ui.splash

import android.view.View
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.SettingKeys
import com.zenrenia.quietlycall.ui.login.LoginActivity
import com.zenrenia.quietlycall.ui.login.LoginActivityTest.Companion.next
import com.zenrenia.quietlycall.ui.main.MainActivity
import galbedex.lib.MKMP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {
    /**
     * The latest dialog counts only if it is showing and has a tvPositive view, else null, which
     * lets assertNull check that no policy dialog is up.
     */
    private fun policyDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.tvPositive) != null }

    @Test
    fun firstStartAsksForPolicyThenGoesOnToLogin() {
        val refused = open(SplashActivity::class.java)
        policyDialog()!!.findViewById<View>(R.id.tvNegative).performClick()
        assertTrue(refused.isFinishing)
        // Nothing is started within 500 after refusing.
        assertNull(next(refused, 500))
        assertFalse(MKMP.getInstance().isPolicyAgreed())

        val splash = open(SplashActivity::class.java)
        policyDialog()!!.findViewById<View>(R.id.tvPositive).performClick()
        assertTrue(MKMP.getInstance().isPolicyAgreed())
        // Agreeing records agreement in MKMP and also stores the policyShown setting.
        assertTrue(MKMP.getInstance().getMMKV().decodeBool(SettingKeys.policyShown))
        // No one is logged in, so the next screen is login.
        assertEquals(LoginActivity::class.java.name, next(splash)!!.component!!.className)
    }

    @Test
    fun laterStartSkipsPolicyAndOpensMainForAutoLogin() {
        MKMP.getInstance().submitPolicyAgreed(true)
        login("13900000001", "secret1")
        MKMP.getInstance().getMMKV().encode("auto_login", true)

        val splash = open(SplashActivity::class.java)
        assertNull(policyDialog())
        val next = next(splash)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = open(MainActivity::class.java, next)
        val tabs = main.binding.run { listOf(tvDial, tvContact, tvRecord, tvMine) }
        assertTrue(tabs.all { it.visibility == View.VISIBLE })
        // The labels read dial, contacts, call records and mine.
        assertEquals(listOf("拨号", "联系人", "通话记录", "我的"), tabs.map { it.text.toString() })
    }
}
