/*
 * Robolectric tests of how the app handles incoming push messages once it is logged in. json()
 * builds a payload of a given msgType and channel. Messages arrive either over GeTui, where the
 * service the SDK started is run by hand, or over JPush, where they are delivered directly. The
 * test server records the ifcancall notices the app sends back, and each test checks those
 * notices, the started activities or the EventBus events.
 */
package app.push

import android.os.Looper
import cn.jpush.android.api.JPushInterface
import com.igexin.sdk.PushManager
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.entity.CallAvailableEvent
import com.zenrenia.quietlycall.push.getui.GeTuiIntentService
import com.zenrenia.quietlycall.ui.call.AnswerCallActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageManagerTest : AppTest() {
    private val app get() = MyApplication.instance

    /**
     * pushTime is read when the string is built, so reusing one string repeats the exact same
     * message.
     */
    private fun json(msgType: Int, channelId: String, fromUserId: String = "") =
        """{"msgType":$msgType,"channelId":"$channelId","fromUserId":"$fromUserId","fromUsername":"Bob","pushTime":${System.currentTimeMillis()}}"""

    /** Pushes the payload over GeTui and runs the service the stand-in SDK started with it. */
    private fun pushOverGeTui(payload: String) {
        PushManager.getInstance().deliverMessage(app, payload.toByteArray())
        // Runs the service that the delivery queued, because Robolectric does not start it by
        // itself.
        Robolectric.buildService(GeTuiIntentService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The app's answers to the ask on one channel, as pairs of ok and reason strings, in the order
     * the server recorded them.
     */
    private fun ifCanCallReplies(channelId: String) =
        TestServer.server.callNotices().filter { it["channelId"] == channelId && it["notice"] == "ifcancall" }.map { it["ok"] to it["reason"] }

    class Listener {
        val events = ArrayList<CallAvailableEvent>()

        @Subscribe
        fun onEvent(event: CallAvailableEvent) {
            events.add(event)
        }
    }

    @Test
    fun askedIfCanCallAnswersYesThenBusyWhileRinging() {
        val askerId = login("13700000911").userInfo!!.id!!
        login("13700000912")
        app.initJPush()
        app.initPush()
        // Takes the service start queued by the init calls, so that pushOverGeTui picks up the one
        // the message starts.
        shadowOf(app).nextStartedService
        pushOverGeTui(json(12, "ask-911", askerId))
        assertTrue(TestServer.idleUntil { ifCanCallReplies("ask-911").isNotEmpty() })
        // When the device is idle, the ask is answered ok with an empty reason.
        assertEquals(listOf("true" to ""), ifCanCallReplies("ask-911"))

        // A type 14 message starts an activity; the test opens it as AnswerCallActivity, so the
        // device is now ringing.
        JPushInterface.deliverMessage(app, "", json(14, "ask-912", askerId))
        assertTrue(TestServer.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        open(AnswerCallActivity::class.java, shadowOf(app).nextStartedActivity)
        pushOverGeTui(json(12, "ask-913", askerId))
        assertTrue(TestServer.idleUntil { ifCanCallReplies("ask-913").isNotEmpty() })
        // While that screen is open, a new ask is refused with the reason 正在通话中.
        assertEquals(listOf("false" to "正在通话中"), ifCanCallReplies("ask-913"))
    }

    @Test
    fun repeatedMessageIsDropped() {
        login("13700000913")
        app.initJPush()
        val listener = Listener()
        // Registered before delivery and unregistered before the assertion, so only events from
        // these two deliveries are counted.
        EventBus.getDefault().register(listener)
        val answer = json(13, "repeat-913")
        JPushInterface.deliverMessage(app, "", answer)
        // The same payload, pushTime included, is delivered a second time; only one
        // CallAvailableEvent may result.
        JPushInterface.deliverMessage(app, "", answer)
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().unregister(listener)
        assertEquals(listOf("repeat-913"), listener.events.map { it.channelId })
    }

    @Test
    fun messageWhileLoggedOutIsIgnored() {
        // No login comes first, so a type 14 message must start no activity.
        app.initJPush()
        JPushInterface.deliverMessage(app, "", json(14, "out-914", "1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
