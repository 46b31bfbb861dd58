package com.zenrenia.quietlycall.ui.call

import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.util.ActivityNavigator
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CallActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.url
        }
    }

    /** A request of the callee's device to the server; returns the reply's JSON. */
    private fun post(path: String, form: Map<String, String>, token: String = ""): JSONObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.key, it.value) } }.build()
        val request = Request.Builder().url(TestServer.url + path).header("token", token).post(body).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    private fun call(phone: String) = Robolectric.buildActivity(CallActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CallActivity::class.java).putExtra(ActivityNavigator.EXTRA_PHONE_NUM, phone)).setup().get()

    @Test
    fun unknownOrRefusingCalleeClosesWithMessage() {
        var loggedIn = false
        MKMP.getInstance().api().loginByPassword("13700060007", "secret", object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                loggedIn = success
            }
        })
        assertTrue(TestServer.idleUntil { loggedIn })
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
