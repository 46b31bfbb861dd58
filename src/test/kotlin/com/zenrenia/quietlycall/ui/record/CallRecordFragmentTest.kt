/*
 * Builds three call records for one user through the server and checks how the record tab lists
 * them. endCall dials as caller to whoever is logged in, reports the end through the MKMP api,
 * then backdates the record. The order of the loginAs calls therefore sets each call's direction,
 * which the state icons must match.
 */
package com.zenrenia.quietlycall.ui.record

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.dial.DialFragment
import com.zenrenia.quietlycall.ui.main.MainActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CallRecordFragmentTest : AppTest() {
    /** Logs in as phone and returns the user's login. */
    private fun loginAs(phone: String) = login(phone, "secret7")

    /** caller calls the logged-in user, who ends the call as the app does; the record is then dated time. */
    private fun endCall(caller: LoginRespData, channelId: String, seconds: Int, time: Long) {
        post("/api/audio/call/dial", mapOf("toPhone" to AppUtils.getLoginRespData()!!.userInfo!!.username!!, "channelId" to channelId), caller.tokenInfo!!.token!!)
        MKMP.getInstance().api().notifyCallEnd(caller.userInfo!!.id!!, channelId, seconds)
        // The record may not exist yet, so setCallRecordTime is retried by idleUntil until it
        // returns true.
        assertTrue(TestServer.idleUntil { TestServer.server.setCallRecordTime(channelId, time) })
    }

    @Test
    fun recordsNewestFirstWithAreaIconAndDayAndTapDials() {
        // One day in milliseconds: 86,400,000.
        val day = 24 * 3600 * 1000L
        val now = System.currentTimeMillis()
        val me = loginAs("13507550701")
        val shanghai = loginAs("18607000702")
        // shanghai is logged in here, so me calls shanghai for 30 seconds, dated three days back.
        endCall(me, "i7-out", 30, now - 3 * day)
        val unknown = loginAs("17707000703")
        // me calls unknown for 0 seconds, dated a day back; this row must show the no-answer icon.
        endCall(me, "i7-missed", 0, now - day)
        loginAs("13507550701")
        // With me logged in again, shanghai calls me for 45 seconds, dated now, so newest first
        // the rows are in, no answer, out.
        endCall(shanghai, "i7-in", 45, now)

        val main = open(MainActivity::class.java)
        main.binding.tvRecord.performClick()
        val fragment = main.supportFragmentManager.findFragmentByTag("CALL_RECORD") as CallRecordFragment
        val list = fragment.binding.recyclerView
        // Each subtitle must also be non-empty, so no row is read before its area text is set.
        assertTrue(TestServer.idleUntil { list.childCount == 3 && (0..2).all { row(list.getChildAt(it))[1] != "" } })
        assertEquals(listOf("18607000702", "上海上海联通", "今天"), row(list.getChildAt(0)))
        assertEquals(listOf("17707000703", "未知归属地", "昨天"), row(list.getChildAt(1)))
        // Older than yesterday shows a date; Locale.ENGLISH keeps plain digits, and M and d drop
        // leading zeros.
        val date = SimpleDateFormat("yyyy/M/d", Locale.ENGLISH).format(now - 3 * day)
        assertEquals(listOf("18607000702", "上海上海联通", date), row(list.getChildAt(2)))
        // createdFromResId tells which drawable resource each state icon was loaded from.
        val icons = (0..2).map { shadowOf((list.getChildAt(it).findViewById<ImageView>(R.id.ivState)).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.ic_call_in, R.drawable.ic_call_no_answer, R.drawable.ic_call_out), icons)

        // Tapping the missed call's row must reveal the dial tab with that number filled in;
        // idling lets the tab switch finish.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dial = main.supportFragmentManager.findFragmentByTag("DIAL") as DialFragment
        assertFalse(dial.isHidden)
        assertEquals("17707000703", dial.viewModel.phoneNumber.value)
    }

    private fun row(view: View) = listOf(R.id.tvPhone, R.id.tvSubTitle, R.id.tvTime).map { view.findViewById<TextView>(it).text.toString() }
}
