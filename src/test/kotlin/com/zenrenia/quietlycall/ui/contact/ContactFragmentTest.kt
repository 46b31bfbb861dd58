/*
 * Exercises the contact tab and its add screen from a logged-in account. addContact walks the add
 * flow by hand: it clicks add, opens the started activity with that intent, fills and saves it,
 * then feeds its result code back to the main screen. The main test adds two contacts, filters by
 * part of a number, deletes one by long press and checks the server's list, then dials the other,
 * which switches to the dial tab with the number filled in. A second test checks the add screen's
 * input checks.
 */
package com.zenrenia.quietlycall.ui.contact

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.dial.DialFragment
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.util.CallUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Contact
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.recommendapp.RecommendAppFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContactFragmentTest : AppTest() {
    /**
     * An unset list reads as empty; a null entry would fail at !!.
     */
    private fun names(fragment: ContactFragment) = fragment.viewModel.contactList.value.orEmpty().map { it!!.name }

    /** Opens the add screen from the contact tab, fills it in, saves and hands the result back. */
    private fun addContact(main: MainActivity, fragment: ContactFragment, name: String, phone: String) {
        TestServer.idleUntil(600) { false } // the navigator opens a screen at most once in 600 ms
        fragment.binding.addIcon.performClick()
        // The add screen is started for a result, so the request and its intent are taken from the
        // main activity's shadow.
        val started = shadowOf(main).nextStartedActivityForResult
        val add = open(AddContactActivity::class.java, started.intent)
        add.binding.nameInput.setText(name)
        add.binding.phoneInput.setText(phone)
        add.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(TestServer.idleUntil { add.isFinishing })
        // The result is not routed on its own here, so the add screen's result code is passed back
        // by hand with no data.
        shadowOf(main).receiveResult(started.intent, shadowOf(add).resultCode, null)
    }

    @Test
    fun addTwoDeleteOneAndDialTheOther() {
        login("13570070001", "secret7")
        MKMP.getInstance().submitPolicyAgreed(true)
        var activated = false
        // The local account is activated after the policy is agreed, and the test waits for its
        // callback before opening the main screen.
        CallUtils.activateLocalAccount { activated = true }
        assertTrue(TestServer.idleUntil { activated })
        val main = open(MainActivity::class.java)
        main.binding.tvContact.performClick()
        val fragment = main.supportFragmentManager.findFragmentByTag("CONTACT") as ContactFragment
        assertTrue(TestServer.idleUntil { fragment.viewModel.contactList.value != null })
        val banner = fragment.childFragmentManager.findFragmentById(R.id.customBannerContainer) as RecommendAppFragment
        // The banner fragment inside the contact tab fills its text from the server; the test
        // waits until it starts with the expected prefix.
        assertTrue(TestServer.idleUntil { (banner.view as TextView).text.startsWith("悄悄通话") })

        addContact(main, fragment, "张三", "13570070011")
        assertTrue(TestServer.idleUntil { names(fragment) == listOf("张三") })
        addContact(main, fragment, "李四", "13570070012")
        assertTrue(TestServer.idleUntil { names(fragment) == listOf("张三", "李四") })
        // Two contacts, two laid-out rows.
        assertEquals(2, fragment.binding.recyclerView.childCount)

        // The keyword matches phone digits: 0012 leaves only the second contact, and the list is
        // read at once with no idling.
        fragment.viewModel.keyword.value = "0012"
        assertEquals(listOf("李四"), names(fragment))
        // Cleared so both rows show again before the delete.
        fragment.viewModel.keyword.value = ""

        // A long press on the first row asks for confirmation; its positive button deletes that
        // contact.
        fragment.binding.recyclerView.getChildAt(0).performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestServer.idleUntil { names(fragment) == listOf("李四") })
        var onServer: List<Contact>? = null
        // Checks the delete reached the server: only the second contact's phone remains there.
        MKMP.getInstance().api().getCallContactList(object : RespDataCallback<List<Contact>?> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Contact>?) {
                onServer = data
            }
        })
        assertTrue(TestServer.idleUntil { onServer != null })
        assertEquals(listOf("13570070012"), onServer!!.map { it.phone })

        // The dial icon on the remaining row switches tabs: dial shown, contact hidden, number
        // copied in.
        fragment.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.ivDial).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dial = main.supportFragmentManager.findFragmentByTag("DIAL") as DialFragment
        assertFalse(dial.isHidden)
        assertTrue(fragment.isHidden)
        assertEquals("13570070012", dial.viewModel.phoneNumber.value)
    }

    @Test
    fun emptyNameOrWrongPhoneIsRefused() {
        login("13570070002", "secret7")
        val add = open(AddContactActivity::class.java)
        val save = add.findViewById<View>(R.id.btnSave)
        // A phone with no name is refused first, with the name toast.
        add.binding.phoneInput.setText("13570070021")
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        add.binding.nameInput.setText("王五")
        // The name is now given, so this number is refused by the phone check instead.
        add.binding.phoneInput.setText("12570070021")
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        // Neither refusal started a save: saving was never set and the screen stays open.
        assertNull(add.viewModel.saving.value)
    }
}
