/*
 * Drives the dial tab of the main screen under Robolectric against the in-process test server.
 * Each test logs in, refreshes the app config, opens the main screen, taps the keypad by content
 * description and presses dial. After each step whose effect is posted or waits on a server reply,
 * the helpers run `idle` or `TestServer.idleUntil`. The tests cover refusing one's own number, the
 * two offers shown when no minutes are left, and a full call that ends in a call record with both
 * usernames and a duration. Server settings a test changes are put back in `finally` and followed
 * by another config refresh.
 */
package com.zenrenia.quietlycall.ui.dial

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.jpush.android.api.JPushInterface
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.call.CallActivity
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.zenrenia.quietlycall.util.CallUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.MyPage
import galbedex.lib.net.callback.RespDataCallback
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialFragmentTest : AppTest() {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Waits for the config request's callback, so later steps see the server settings of that
     * moment; tests call it again after changing `TestServer.server` fields.
     */
    private fun refreshConfig() {
        var configured = false
        MKMP.getInstance().api().getAppConfig(true) { configured = true }
        assertTrue(TestServer.idleUntil { configured })
    }

    private fun openMain(): ActivityController<MainActivity> {
        // The permission is granted before launch, so the screen starts with microphone access
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = launch(MainActivity::class.java)
        // The condition is always false and the result is dropped, so this only lets startup work
        // run until the 500 ms limit.
        TestServer.idleUntil(500) { false }
        return controller
    }

    /**
     * Throws if no fragment carries the "DIAL" tag, since null cannot be cast to the non-null
     * `DialFragment`.
     */
    private fun dial(main: MainActivity): DialFragment = main.supportFragmentManager.findFragmentByTag("DIAL") as DialFragment

    /** Taps the number on the keypad (each key's content description is its digit). */
    private fun type(fragment: DialFragment, number: String) {
        // A later view with the same description replaces an earlier one; a character with no
        // matching key makes the `!!` below throw.
        val keys = HashMap<String, View>()
        fun collect(v: View) {
            v.contentDescription?.let { keys[it.toString()] = v }
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(fragment.binding.keyboardLayout)
        number.forEach { keys[it.toString()]!!.performClick() }
    }

    /**
     * Returns the most recently shown AlertDialog that is still showing and whose message starts
     * with the given text, or null; `click` then fails on that null.
     */
    private fun dialog(message: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.startsWith(message) == true }

    private fun click(dialog: AlertDialog?, which: Int = DialogInterface.BUTTON_POSITIVE) {
        // Defaults to the positive button, then runs the looper so work posted by the click has
        // happened before the next assertion.
        dialog!!.getButton(which).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun ownNumberRefused() {
        login("13700060003")
        refreshConfig()
        val main = openMain().get()
        val fragment = dial(main)
        // Twelve digits are typed but the model holds eleven, so the last tap on 9 is dropped and
        // the number equals the caller's own.
        type(fragment, "137000600039")
        assertEquals("13700060003", fragment.viewModel.phoneNumber.value)
        fragment.binding.dialButton.performClick()
        idle()
        assertEquals("不能拨打自己的号码", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun noMinutesOffersPayOrRewardVideo() {
        // Zero free minutes with charging on makes the first dial end in the pay prompt.
        TestServer.server.freeMinutes = 0
        TestServer.server.charge = true
        val main: MainActivity
        try {
            login("13700060004")
            refreshConfig()
            installWeChat()
            main = openMain().get()
            type(dial(main), "13700060099")
            dial(main).binding.dialButton.performClick()
            click(dialog("没有可用通话时长，请充值"))
            // Confirming the pay prompt switches the main screen to the tab tagged "MINE".
            assertEquals("MINE", main.supportFragmentManager.fragments.single { it.isAdded && !it.isHidden && it.tag != null }.tag)
        } finally {
            TestServer.server.charge = false
            TestServer.server.freeMinutes = 10
            refreshConfig()
        }
        MKMP.getInstance().submitPolicyAgreed(true)
        dial(main).binding.dialButton.performClick()
        // With charging off, the prompt offers a reward video instead, and confirming it opens the
        // call screen for the typed number.
        click(dialog("没有可用通话时长，需要观看视频广告"))
        val call = shadowOf(main).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component!!.className)
        assertEquals("13700060099", call.getStringExtra(ActivityNavigator.EXTRA_PHONE_NUM))
    }

    @Test
    fun dialWithMinutesCallsAndEndsInRecord() {
        val callee = "13700060006"
        val calleeToken = calleeToken(callee)
        login("13700060005")
        refreshConfig()
        val mainController = openMain()
        val main = mainController.get()
        click(dialog("为打通通信链路"))
        assertTrue(TestServer.idleUntil { JPushInterface.getRegistrationID(app).isNotEmpty() })
        // The minutes are fetched on resume, at most every 5 s.
        assertTrue(TestServer.idleUntil(8000) { CallUtils.hasCallTime() || false.also { Thread.sleep(200); mainController.pause().resume() } })
        type(dial(main), callee)
        dial(main).binding.dialButton.performClick()
        // The call screen is launched from the intent the dial button started, so it gets the
        // extras the app built.
        val controller = launch(CallActivity::class.java, shadowOf(main).nextStartedActivity)
        val call = controller.get()
        assertEquals(callee, call.binding.phoneText.text.toString())

        // The callee's device: asked whether it can take the call, it says yes and joins the channel.
        val ask = ask(callee)
        val channelId = ask.getString("channelId")
        // Answers with the callee's own token, addressed back to the caller's user id taken from
        // the query.
        post("/api/audio/call/notify/ifcancall", mapOf("channelId" to channelId, "toUserId" to ask.getString("fromUserId"), "ok" to "true"), calleeToken)
        deliverPushes("13700060005")
        // A second engine with an empty event handler joins the same channel for the callee's
        // side; the caller's model then reports the call as connected.
        val calleeEngine = RtcEngine.create(RtcEngineConfig().apply { mAppId = "callee"; mContext = app; mEventHandler = object : IRtcEngineEventHandler() {} })
        calleeEngine.joinChannel("", channelId, 0, ChannelMediaOptions())
        assertTrue(TestServer.idleUntil { call.viewModel.connected.value == true })
        // Advances the main looper clock by 2 s, so the connected call spans at least one second
        // before hang-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(TestServer.idleUntil { call.viewModel.durationFormatted.value != null })

        call.binding.hangUpButton.performClick()
        assertTrue(call.isFinishing)
        // Takes the finished call screen through the rest of its lifecycle before looking for the
        // record.
        controller.pause().stop().destroy()
        var record: CallRecord? = null
        // Each outer attempt sends a fresh request for the first 50 records and waits up to 500 ms
        // for one with this channel id; the outer wait repeats the attempts until one is found.
        assertTrue(TestServer.idleUntil {
            MKMP.getInstance().api().getCallRecords(1, 50, object : RespDataCallback<MyPage<CallRecord>> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: MyPage<CallRecord>?) {
                    record = data?.records?.find { it.channelId == channelId }
                }
            })
            TestServer.idleUntil(500) { record != null }
        })
        assertEquals(listOf("13700060005", callee), listOf(record!!.callerUsername, record!!.calledUsername))
        // `duration` is nullable, so `!!` fails if the record has none.
        assertTrue(record!!.duration!! >= 1)
    }
}
