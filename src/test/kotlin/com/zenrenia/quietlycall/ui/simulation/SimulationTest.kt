/*
 * Runs the fake incoming call and fake SMS flows. A generate activity checks its fields, showing a
 * toast on a bad one, then starts the matching show activity with what was typed, which the test
 * opens from the captured intent. For the call, a ringtone is registered with Settings and
 * ShadowMediaPlayer before ShowCallActivity opens, and the test then goes through ringing,
 * answering, the timer and hang-up.
 */
package com.zenrenia.quietlycall.ui.simulation

import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimulationTest : AppTest() {
    /**
     * Runs the main looper's queued tasks, so a toast posted by a click exists before it is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun fakeCallIsGeneratedShownAnsweredAndHungUp() {
        val generate = open(GenerateCallActivity::class.java)
        generate.binding.etName.setText("老王")
        // Only the name is set, so the phone check fails and shows its toast.
        generate.binding.btnGenerate.performClick()
        idle()
        assertEquals("请输入正确的来电人手机号", ShadowToast.getTextOfLatestToast())
        generate.binding.etPhone.setText("13700000010")
        // A valid number makes generating finish the activity and start ShowCallActivity.
        generate.binding.btnGenerate.performClick()
        assertTrue(generate.isFinishing)

        val next = shadowOf(generate).nextStartedActivity
        assertEquals(ShowCallActivity::class.java.name, next.component!!.className)
        // A default ringtone the player can play.
        val tone = Uri.parse("content://media/internal/audio/media/1")
        // Robolectric's ShadowMediaPlayer rejects a data source with no registered media info, so
        // the default ringtone gets some: 30,000 ms long with no preparation delay.
        Settings.System.putString(generate.contentResolver, Settings.System.RINGTONE, tone.toString())
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(generate, tone), ShadowMediaPlayer.MediaInfo(30_000, 0))
        var ring: MediaPlayer? = null
        // Keeps the player ShowCallActivity creates, so the test can check it rings and then
        // stops.
        ShadowMediaPlayer.setCreateListener { player, _ -> ring = player }
        val show = open(ShowCallActivity::class.java, next)
        assertTrue(ring!!.isPlaying)
        assertEquals("老王", show.binding.tvName.text.toString())
        assertEquals("13700000010", show.binding.tvPhone.text.toString())
        // Back must not close the call screen.
        show.onBackPressed()
        assertFalse(show.isFinishing)
        show.binding.ivAnswer.performClick() // the timer ticks at once, then each second
        assertEquals(View.GONE, show.binding.ivAnswer.visibility)
        assertFalse(ring!!.isPlaying)
        // One tick on answering plus one per second for two seconds makes 3, shown as 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00:03", show.binding.tvTime.text.toString())
        show.binding.ivHangUp.performClick()
        assertTrue(show.isFinishing)
    }

    @Test
    fun fakeSmsIsShownWithItsContent() {
        val generate = open(GenerateSmsActivity::class.java)
        generate.binding.etName.setText("快递")
        generate.binding.etPhone.setText("13700000011")
        // Name and number are set but the content is empty, so generating only shows a toast.
        generate.binding.btnGenerate.performClick()
        idle()
        assertEquals("请输入短信内容", ShadowToast.getTextOfLatestToast())
        generate.binding.etContent.setText("您的快递已到")
        generate.binding.btnGenerate.performClick()

        val next = shadowOf(generate).nextStartedActivity
        assertEquals(ShowSmsActivity::class.java.name, next.component!!.className)
        val show = open(ShowSmsActivity::class.java, next)
        assertEquals("快递", show.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("13700000011", show.findViewById<TextView>(R.id.tvPhone).text.toString())
        assertEquals("您的快递已到", show.findViewById<TextView>(R.id.tvContent).text.toString())
    }
}
