/*
 * Submits feedback twice. Three characters are refused with a minimum-length toast and the screen
 * stays open. A 14-character text then succeeds, closes the screen and reaches the test server
 * with the contact entered.
 */
package com.zenrenia.quietlycall.ui.feedback

import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest : AppTest() {
    @Test
    fun tooShortThenSent() {
        login("13788000004", "secret8")
        val feedback = open(FeedbackActivity::class.java)
        // `run` fills both fields and returns the content field, so the second attempt can replace
        // only its text.
        val content = feedback.binding.run { etContent.setText("太短了"); etContact.setText("13788000004"); etContent }
        feedback.binding.tvSubmit.performClick()
        assertTrue(TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "最少10个字" })
        assertFalse(feedback.isFinishing)

        content.setText("拨号后对方一直收不到来电提醒")
        feedback.binding.tvSubmit.performClick()
        assertTrue(TestServer.idleUntil { ShadowToast.getTextOfLatestToast() == "反馈成功" })
        assertTrue(feedback.isFinishing)
        // `single` also checks that exactly one stored feedback has this content.
        assertEquals("13788000004", TestServer.server.feedbacks.single { it["content"] == "拨号后对方一直收不到来电提醒" }["contact"])
    }
}
