/*
 * Exercises the mine tab of MainActivity against TestServer. Each test logs in and activates a
 * local account with loginActivated, opens the tab through tvMine, then pays or deletes the
 * account and waits with TestServer.idleUntil for the outcome. The server switches charge,
 * freeMinutes and onlineServiceUrl, and WXPayApi.setPaidForTests, decide which fragment the tab
 * shows and how a payment ends. Each switch a test changes is put back in a finally block, so a
 * failing assertion cannot leave it set for the tests that follow.
 */
package com.zenrenia.quietlycall.ui.mine

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.login.LoginActivity
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.ui.settings.SettingsActivity
import com.zenrenia.quietlycall.util.CallUtils
import com.tencent.mm.opensdk.WXPayApi
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest : AppTest() {
    /**
     * Logs in, then starts local activation and fails the test if idleUntil gives up before the
     * callback sets ready; the login response is returned so a caller can read fields such as
     * register.
     */
    private fun loginActivated(phone: String): LoginRespData {
        val data = login(phone, "secret8")
        var ready = false
        CallUtils.activateLocalAccount { ready = true }
        assertTrue(TestServer.idleUntil { ready })
        return data
    }

    @Test
    fun unpaidOrderEndsInPayQueryFailure() {
        // Calls are charged, so the full mine tab shows.
        TestServer.server.charge = true
        try {
            loginActivated("13788000001")
            installWeChat()
            val main = open(MainActivity::class.java)
            main.binding.tvMine.performClick()
            // findFragmentByTag gives null when no fragment has the tag, and the cast then throws,
            // so this also checks that the charged variant was shown.
            val mine = main.supportFragmentManager.findFragmentByTag("MINE") as MineFragment
            val goods = mine.binding!!.recyclerView
            // Rows must be laid out and the list shown before a click can reach one.
            assertTrue(TestServer.idleUntil { goods.childCount == 3 && goods.isShown })
            goods.getChildAt(1).performClick()
            // Clicking the row at index 1 leaves only that package checked: false, true, false.
            assertEquals(listOf(false, true, false), mine.viewModel!!.goodsList.value!!.map { it.checked })
            // WXPayApi.setPaidForTests stays off here, unlike in the paid test, so the order is
            // never paid and checking it ends in the toast saying the pay-result query failed.
            mine.binding!!.btnPay.performClick()
            assertTrue(TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "支付结果查询失败，请稍后重新打开APP确认结果" })
            assertTrue(!AppUtils.isVip)
        } finally {
            TestServer.server.charge = false
        }
    }

    @Test
    fun accountDeletionEndsAtLoginWithTheAccountGone() {
        // The zero applies only while this account is created; the old value comes back in
        // finally.
        val minutes = TestServer.server.freeMinutes
        TestServer.server.freeMinutes = 0
        try {
            loginActivated("13788000002")
        } finally {
            TestServer.server.freeMinutes = minutes
        }
        val main = open(MainActivity::class.java)
        main.binding.tvMine.performClick()
        // With charge left off, the tab holds FreeMineFragment under FREE_MINE.
        val mine = main.supportFragmentManager.findFragmentByTag("FREE_MINE") as FreeMineFragment
        // The cancel-account row opens an AlertDialog whose negative button goes on with deletion,
        // as the logout wait after it shows.
        mine.binding.itemCancelAccount.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(TestServer.idleUntil { !AppUtils.isLoggedIn() })
        // After the clock moves one second, idleUntil runs for 500 with a condition that never
        // holds, so delayed work due within that second runs before the started activity is read;
        // its false result is ignored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        TestServer.idleUntil(500) { false }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        // The same phone and password now make a new account.
        assertTrue(loginActivated("13788000002").register!!)
    }

    @Test
    fun paidOrderShowsPaySuccessAndTheNewMinutesThenTheVipRows() {
        TestServer.server.charge = true
        TestServer.server.onlineServiceUrl = TestServer.url + "/pages/service"
        WXPayApi.setPaidForTests(true)
        try {
            loginActivated("13788000005")
            var info: AppInfo? = null
            // App info is fetched after onlineServiceUrl is set, yet the online-service row is
            // expected hidden before paying and shown after.
            MKMP.getInstance().api().getAppInfo(object : RespDataCallback<AppInfo?> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: AppInfo?) { info = data }
            })
            assertTrue(TestServer.idleUntil { info != null })
            assertEquals(View.GONE, open(SettingsActivity::class.java).binding.itemOnlineService.visibility)
            installWeChat()
            val main = open(MainActivity::class.java)
            main.binding.tvMine.performClick()
            val mine = main.supportFragmentManager.findFragmentByTag("MINE") as MineFragment
            assertTrue(TestServer.idleUntil { mine.binding!!.recyclerView.childCount == 3 && mine.binding!!.recyclerView.isShown })
            Thread.sleep(5000) // the minutes are fetched at most every 5 s; paying takes longer
            mine.binding!!.btnPay.performClick() // the first package: 500 minutes and 50 on top
            // A lambda, so each poll reads the dialogs showing at that moment; a dialog with no
            // message view is skipped.
            val messages = { ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() } }
            assertTrue(TestServer.idleUntil { messages().any { it.startsWith("您已成功充值，同时为您分配了专属客服") } })
            // 560 is the package's 500 and 50 plus 10, so the account held 10 minutes before
            // paying.
            assertTrue(TestServer.idleUntil { mine.viewModel!!.getRemainingMinutes().value == 560 })
            assertEquals(View.VISIBLE, open(SettingsActivity::class.java).binding.itemOnlineService.visibility)
        } finally {
            WXPayApi.setPaidForTests(false)
            TestServer.server.onlineServiceUrl = null
            TestServer.server.charge = false
        }
    }
}
