package com.zenrenia.quietlycall.ui.call

import android.content.Intent
import android.os.Looper
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.ui.record.CallRecordFragment
import com.zenrenia.quietlycall.util.ActivityNavigator
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CallActivityTest : AppTest() {
    private fun intent(phone: String) =
        Intent(RuntimeEnvironment.getApplication(), CallActivity::class.java).putExtra(ActivityNavigator.EXTRA_PHONE_NUM, phone)

    private fun call(phone: String) = open(CallActivity::class.java, intent(phone))

    @Test
    fun unknownOrRefusingCalleeClosesWithMessageAndUnknownLeavesNoRecord() {
        val callerId = login("13700060007").userInfo!!.id!!
        // JPush is started so pushes for this account can reach the call screen.
        MyApplication.instance.initJPush()

        val unknown = launch(CallActivity::class.java, intent("13700060097"))
        assertTrue(TestServer.idleUntil { unknown.get().isFinishing })
        assertEquals("对方未注册，无法通话", ShadowToast.getTextOfLatestToast())
        // Run down so the screen reports its end; the test then waits for an end notice from this
        // caller.
        unknown.pause().stop().destroy()
        assertTrue(TestServer.idleUntil { TestServer.server.callNotices().any { it["userId"] == callerId && it["notice"] == "end" } })
        val main = open(MainActivity::class.java)
        main.binding.tvRecord.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val records = main.supportFragmentManager.findFragmentByTag("CALL_RECORD") as CallRecordFragment
        assertTrue(TestServer.idleUntil { records.viewModel.loading.value == false })
        // No row in the record list: the failed call left no record.
        assertEquals(0, records.binding.recyclerView.childCount)

        val callee = "13700060008"
        // Fetched before the caller's screen opens; the refuse post below is sent as the callee
        // with it.
        val token = calleeToken(callee)
        val refused = call(callee)
        // The server's ask to this callee carries the caller id and channel that the reply must
        // name.
        val ask = ask(callee)
        post("/api/audio/call/notify/refuse", mapOf("fromUserId" to ask.getString("fromUserId"), "channelId" to ask.getString("channelId")), token)
        // The refusal comes back as a push, handed over here for the caller's number before the
        // screen can close.
        deliverPushes("13700060007")
        assertTrue(TestServer.idleUntil { refused.isFinishing })
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun calleeHangUpClosesCallerScreen() {
        val callee = "13700060018"
        val token = calleeToken(callee)
        login("13700060017")
        MyApplication.instance.initJPush()
        val screen = call(callee)
        val ask = ask(callee)
        val channelId = ask.getString("channelId")
        post("/api/audio/call/notify/ifcancall", mapOf("channelId" to channelId, "toUserId" to ask.getString("fromUserId"), "ok" to "true"), token)
        deliverPushes("13700060017")
        val calleeEngine = RtcEngine.create(RtcEngineConfig().apply { mAppId = "callee"; mContext = RuntimeEnvironment.getApplication(); mEventHandler = object : IRtcEngineEventHandler() {} })
        // A separate engine joins the same channel as the callee; only then is the caller's screen
        // expected to report connected.
        calleeEngine.joinChannel("", channelId, 0, ChannelMediaOptions())
        assertTrue(TestServer.idleUntil { screen.viewModel.connected.value == true })

        post("/api/audio/call/notify/end", mapOf("channelId" to channelId, "toUserId" to ask.getString("fromUserId"), "seconds" to "3"), token)
        deliverPushes("13700060017")
        assertTrue(TestServer.idleUntil { screen.isFinishing })
        calleeEngine.leaveChannel()
    }
}
