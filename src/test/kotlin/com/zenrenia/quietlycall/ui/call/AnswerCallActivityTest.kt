package com.zenrenia.quietlycall.ui.call

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import cn.jpush.android.api.JPushInterface
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.TestServer
import galbedex.lib.MKMP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnswerCallActivityTest : AppTest() {
    private val app get() = MyApplication.instance

    /** Pushes a call from callerId over JPush and opens the screen it asks for. */
    private fun ring(callerId: String, channelId: String, anonymous: Boolean = false): ActivityController<AnswerCallActivity> {
        Thread.sleep(600) // the navigator opens a screen at most once in 600 ms
        assertTrue(TestServer.idleUntil { MKMP.getInstance().api().appInfo != null })
        app.initJPush()
        val push = """{"msgType":14,"channelId":"$channelId","fromUserId":"$callerId","fromUsername":"Ann","anonymous":$anonymous,"pushTime":${System.currentTimeMillis()}}"""
        JPushInterface.deliverMessage(app, "", push)
        // The app starts the screen from the application context, so the intent is taken from the
        // application's shadow and then launched by hand through a controller.
        assertTrue(TestServer.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AnswerCallActivity::class.java.name, intent.component!!.className)
        return launch(AnswerCallActivity::class.java, intent)
    }

    private fun push(channelId: String, msgType: Int) {
        JPushInterface.deliverMessage(app, "", """{"msgType":$msgType,"channelId":"$channelId","pushTime":${System.currentTimeMillis()}}""")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * associateBy keeps the last notice of each kind, so repeated notices of one kind count once
     * in the size checks below.
     */
    private fun notices(channelId: String) =
        TestServer.server.callNotices().filter { it["channelId"] == channelId }.associateBy { it["notice"] }

    @Test
    fun pushedCallOpensAnswerScreenAndAcceptAndEndReachServer() {
        val callerId = login("13700000901").userInfo!!.id!!
        login("13700000902")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = ring(callerId, "answer-901")
        val screen = controller.get()
        assertEquals("Ann", screen.binding.phoneText.text.toString())
        screen.binding.answerIcon.performClick()
        // Three seconds of main-looper time let the answer go through before connected is read.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertTrue(screen.viewModel.connected.value!!)
        // Mute and speaker are the first two children of the fourth child of the time text's
        // parent; a change to that layout breaks this lookup.
        val (mute, speaker) = (screen.binding.timeText.parent as ViewGroup).getChildAt(3).let { (it as ViewGroup).getChildAt(0) to it.getChildAt(1) }
        mute.performClick()
        speaker.performClick()
        assertEquals(listOf(true, true), listOf(screen.viewModel.muted.value, screen.viewModel.speakerOn.value))
        screen.binding.hangUpIcon.performClick()
        assertTrue(screen.isFinishing)
        // The lifecycle is run down before waiting; exactly two notices, accept and end, are then
        // expected for the channel.
        controller.pause().stop().destroy()
        assertTrue(TestServer.idleUntil { notices("answer-901").size == 2 })
        val notices = notices("answer-901")
        assertEquals(callerId, notices["accept"]!!["fromUserId"])
        assertEquals(callerId, notices["end"]!!["toUserId"])
        assertTrue(notices["end"]!!["seconds"]!!.toInt() > 0)
    }

    @Test
    fun refusingTellsServerAndMicrophonePromptWaitsAnHourAfterRefusal() {
        val callerId = login("13700000903").userInfo!!.id!!
        login("13700000904")
        val first = ring(callerId, "answer-903")
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(prompt.isShowing)
        // Refuses the microphone prompt; the second ring below then shows no prompt, only a toast.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        first.get().binding.hangUpIcon.performClick()
        assertTrue(first.get().isFinishing)
        first.pause().stop().destroy()
        assertTrue(TestServer.idleUntil { notices("answer-903").keys == setOf("refuse", "end") })

        // Clears the remembered dialogs so a null latest dialog means the second ring really
        // showed none.
        ShadowAlertDialog.reset()
        ring(callerId, "answer-904")
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("缺少麦克风权限，语音通话将无声", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anonymousCallerIsUnknownAndHangUpPushClosesScreen() {
        val callerId = login("13700000905").userInfo!!.id!!
        login("13700000906")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = ring(callerId, "answer-905", anonymous = true).get()
        assertEquals("未知来电", screen.binding.phoneText.text.toString())
        // A type 16 message for another channel leaves the screen open; the one for its own
        // channel closes it.
        push("answer-other", 16)
        assertFalse(screen.isFinishing)
        push("answer-905", 16)
        assertTrue(screen.isFinishing)
    }
}
