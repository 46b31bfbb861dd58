package com.zenrenia.quietlycall.ui.call

import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.util.ActivityNavigator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CallActivityTest : AppTest() {
    private fun call(phone: String) = open(CallActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CallActivity::class.java).putExtra(ActivityNavigator.EXTRA_PHONE_NUM, phone))

    @Test
    fun unknownOrRefusingCalleeClosesWithMessage() {
        login("13700060007")
        MyApplication.instance.initJPush()

        val unknown = call("13700060097")
        assertTrue(TestServer.idleUntil { unknown.isFinishing })
        assertEquals("对方未注册，无法通话", ShadowToast.getTextOfLatestToast())

        val callee = "13700060008"
        val calleeToken = post("/api/user/login/password", mapOf("username" to callee, "password" to "secret"))
            .getJSONObject("data").getJSONObject("tokenInfo").getString("token")
        val refused = call(callee)
        var ask: JSONObject? = null
        assertTrue(TestServer.idleUntil { ask = ask ?: TestServer.server.takePushes(callee).map { JSONObject(it) }.find { it.getInt("msgType") == 12 }; ask != null })
        post("/api/audio/call/notify/refuse", mapOf("fromUserId" to ask!!.getString("fromUserId"), "channelId" to ask!!.getString("channelId")), calleeToken)
        TestServer.server.takePushes("13700060007").forEach { JPushInterface.deliverMessage(RuntimeEnvironment.getApplication(), "", it) }
        assertTrue(TestServer.idleUntil { refused.isFinishing })
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast())
    }
}
