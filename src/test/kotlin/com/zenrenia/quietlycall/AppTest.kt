package com.zenrenia.quietlycall

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import cn.jpush.android.api.JPushInterface
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the app's tests share: the stand-in server up first, screens destroyed after each test, logging in. */
abstract class AppTest {
    companion object {
        /**
         * Touching TestServer.url runs its init. The server is up and the app's hosts are set
         * before any test's app starts.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.url
        }
    }

    private val opened = ArrayList<ActivityController<*>>()

    /**
     * Controllers the test already destroyed are skipped.
     */
    @After
    fun destroyScreens() = opened.filterNot { it.get().isDestroyed }.forEach { it.destroy() }

    /** Builds and sets up the screen; it is destroyed after the test unless the test does so itself. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { opened += it }

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = launch(cls, intent).get()

    /**
     * Waits for the reply with the main looper running. A refusal, or no reply within 10 s, fails
     * the assertion.
     */
    fun login(phone: String, password: String = "secret"): LoginRespData {
        var login: LoginRespData? = null
        MKMP.getInstance().api().loginByPassword(phone, password, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                if (success) login = data
            }
        })
        assertTrue(TestServer.idleUntil { login != null })
        return login!!
    }

    /** Logs the callee in on its own device; returns its token. */
    fun calleeToken(callee: String) = post("/api/user/login/password", mapOf("username" to callee, "password" to "secret"))
        .getJSONObject("data").getJSONObject("tokenInfo").getString("token")

    /** The callee's device takes the server's ask (push 12) of the call. */
    fun ask(callee: String): JSONObject {
        var ask: JSONObject? = null
        // ask ?: keeps an ask found in an earlier round, so a later round's empty result cannot
        // overwrite it.
        assertTrue(TestServer.idleUntil { ask = ask ?: TestServer.server.takePushes(callee).map { JSONObject(it) }.find { it.getInt("msgType") == 12 }; ask != null })
        return ask!!
    }

    /** Delivers to this device what the server pushed to username. */
    fun deliverPushes(username: String) =
        TestServer.server.takePushes(username).forEach { JPushInterface.deliverMessage(RuntimeEnvironment.getApplication(), "", it) }

    /** WeChat is installed on the device, so there is a pay method. */
    fun installWeChat() {
        // A launcher activity is registered under this package, so package-manager queries for it
        // find one.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "com.tencent.mm.ui.LauncherUI" }
        })
    }

    /** Registers the phone; returns whether the server took it. */
    fun register(phone: String, password: String): Boolean {
        var registered: Boolean? = null
        MKMP.getInstance().api().register(phone, password, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, message: String?) {
                registered = success
            }
        })
        // A reply of either kind ends the wait. Only success gives true.
        assertTrue(TestServer.idleUntil { registered != null })
        return registered!!
    }

    /** A request of another device (the callee's) to the server; returns the reply's JSON. */
    fun post(path: String, form: Map<String, String>, token: String = ""): JSONObject {
        // This is a synchronous HTTP call off the app's own client. use closes the response.
        val body = FormBody.Builder().apply { form.forEach { add(it.key, it.value) } }.build()
        val request = Request.Builder().url(TestServer.url + path).header("token", token).post(body).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}
