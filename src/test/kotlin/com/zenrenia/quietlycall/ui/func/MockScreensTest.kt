/*
 * Exercises three screens that take an amount and other details and, on generate, start a screen
 * that shows them: small change, red pack and transfer. Each test first checks that an empty or
 * non-numeric amount is refused with a toast and starts nothing. It then fills the form, presses
 * generate and opens the display screen from the intent that generate started. Amounts are shown
 * with two decimals. The red pack also needs an avatar returned from a gallery pick, and the
 * transfer takes two times from date and time dialogs.
 */
package com.zenrenia.quietlycall.ui.func

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MockScreensTest : AppTest() {
    /** Clicks generate with no amount, then with one that is no number: the screen says so and opens nothing. */
    private fun refusesAmountThatIsNoNumber(activity: Activity, money: EditText, generate: () -> Unit) {
        // "" is empty and "." has no digits, so neither parses as an amount.
        for (amount in listOf("", ".")) {
            money.setText(amount)
            generate()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("请输入金额", ShadowToast.getTextOfLatestToast())
            // `peek` leaves the started-activity queue as it is, so a later `nextStartedActivity`
            // in the test is unaffected.
            assertNull(shadowOf(activity).peekNextStartedActivity())
        }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun lingQianShowsTheAmount() {
        val mock = open(MockLingQianActivity::class.java)
        refusesAmountThatIsNoNumber(mock, mock.binding.etMoney) { mock.binding.btnGenerate.performClick() }
        mock.binding.etMoney.setText("12.5")
        mock.binding.btnGenerate.performClick()
        val show = open(ShowLingQianActivity::class.java, shadowOf(mock).nextStartedActivity)
        // 12.5 is shown with two decimals as 12.50.
        assertEquals("12.50", show.binding.tvMoney.text.toString())
    }

    @Test
    fun redPackShowsAmountNameAvatarAndDescription() {
        val mock = open(MockRedPackActivity::class.java)
        refusesAmountThatIsNoNumber(mock, mock.binding.etMoney) { mock.binding.btnGenerate.performClick() }
        mock.binding.etMoney.setText("8.8")
        mock.binding.etName.setText("张三")
        mock.binding.etDesc.setText("恭喜发财")
        mock.binding.btnGenerate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Amount, name and description are not enough on their own: without an avatar, generate
        // only raises a toast.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast())

        // The gallery answers with a picture the test made.
        val picture = File(mock.filesDir, "avatar.jpg")
        // An 8×8 bitmap compressed as JPEG at quality 90 gives the pick result a real image file
        // to point at.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        mock.binding.headBg.performClick()
        val pick = shadowOf(mock).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answers the pick request with RESULT_OK and the image's file Uri.
        shadowOf(mock).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        mock.binding.btnGenerate.performClick()

        val show = open(ShowRedPackActivity::class.java, shadowOf(mock).nextStartedActivity)
        assertEquals("8.80", text(show, R.id.tvMoney))
        // The name is shown with a suffix appended.
        assertEquals("张三的红包", text(show, R.id.tvName))
        assertEquals("恭喜发财", text(show, R.id.tvDesc))
        assertNotNull(show.findViewById<ImageView>(R.id.ivHead).drawable)
    }

    @Test
    fun transferShowsAmountAndPickedTimes() {
        val mock = open(MockTransferActivity::class.java)
        refusesAmountThatIsNoNumber(mock, mock.binding.etMoney) { mock.binding.btnGenerate.performClick() }
        mock.binding.etMoney.setText("100")
        // Opens the date dialog from the tapped field, confirms a date, then confirms the time
        // dialog that follows; months are zero-based as in DatePickerDialog, so 4 is May.
        fun pick(view: TextView, year: Int, month: Int, day: Int, hour: Int, minute: Int) {
            view.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month, day) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the work posted by the date confirm; only after that is the latest dialog
            // expected to be the time picker.
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        pick(mock.binding.tvTransferTime, 2024, 4, 1, 9, 30)
        pick(mock.binding.tvReceiveTime, 2024, 4, 2, 18, 5)
        // For (2024, 4, 1, 9, 30) the field reads 2024年05月01日 09:30:00: the month plus one,
        // zero-padded, with seconds shown as 00.
        assertEquals("2024年05月01日 09:30:00", mock.binding.tvTransferTime.text.toString())
        mock.binding.btnGenerate.performClick()

        val show = open(ShowTransferActivity::class.java, shadowOf(mock).nextStartedActivity)
        // 100 gains two decimals, and both picked times carry over unchanged.
        assertEquals("100.00", text(show, R.id.tvMoney))
        assertEquals("2024年05月01日 09:30:00", text(show, R.id.tvTransferTime))
        assertEquals("2024年05月02日 18:05:00", text(show, R.id.tvReceiveTime))
    }
}
