/*
 * Checks the main screen's tab switching and its notification handling. `visibleTab` reports the
 * tag of the one visible tagged fragment. The first test uses it after bar clicks and after
 * EventBus events that ask for the mine or dial page. `unreadIds` asks the server for unread
 * notifications. The second test uses it to see that a notification shown in a dialog at launch is
 * no longer unread once the screen stops, and that on restart the splash ad screen starts.
 */
package com.zenrenia.quietlycall.ui.main

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.entity.EventBean
import com.zenrenia.quietlycall.ui.splash.SplashAdActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.net.callback.RespDataCallback
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    private fun visibleTab(main: MainActivity) =
        main.supportFragmentManager.fragments.single { it.isAdded && !it.isHidden && it.tag != null }.tag

    private fun unreadIds(): List<Int?> {
        var unread: List<MyNotification>? = null
        MKMP.getInstance().api().queryUnreadNotifications(1, 5, object : RespDataCallback<MyPage<MyNotification>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: MyPage<MyNotification>?) {
                // A missing page becomes an empty list, so the wait below ends even on a failed
                // reply.
                unread = data?.records ?: emptyList()
            }
        })
        // The wait's result is not checked; if no reply came, the `!!` below throws.
        TestServer.idleUntil { unread != null }
        return unread!!.map { it.id }
    }

    @Test
    fun tabsSwitchByBarAndByEvent() {
        login("13700060001")
        val main = open(MainActivity::class.java)
        assertEquals("DIAL", visibleTab(main))
        main.binding.tvContact.performClick()
        // Lets the tab switch settle for up to 200 ms; nothing is awaited.
        TestServer.idleUntil(200) { false }
        assertEquals("CONTACT", visibleTab(main))
        main.binding.tvRecord.performClick()
        TestServer.idleUntil(200) { false }
        assertEquals("CALL_RECORD", visibleTab(main))
        EventBus.getDefault().post(EventBean("com.zenrenia.quietlycall.ACTION_CHECK_MINE_PAGE"))
        TestServer.idleUntil(200) { false }
        // Only the ending of the tag is checked for the mine page.
        assertTrue(visibleTab(main)!!.endsWith("MINE"))
        EventBus.getDefault().post(EventBean("com.zenrenia.quietlycall.ACTION_CHECK_DIAL_PAGE", "13700060009"))
        TestServer.idleUntil(200) { false }
        assertEquals("DIAL", visibleTab(main))
    }

    @Test
    fun notificationMarkedReadOnStopAndSplashAdOnReturn() {
        login("13700060002")
        val id = TestServer.server.addNotification("公告", "系统升级", null, "13700060002")
        val controller = launch(MainActivity::class.java)
        val shown = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().find { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "系统升级" } }
        assertTrue(TestServer.idleUntil { shown() != null })
        val dialog = shown()!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop()
        // Only the first five unread notifications are fetched, and the id is looked for among
        // those.
        assertTrue(TestServer.idleUntil { id !in unreadIds() })
        // Back in the foreground, the splash ad screen opens.
        controller.restart()
        assertEquals(SplashAdActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }
}
