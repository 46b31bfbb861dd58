/*
 * Checks that back closes the web screen when the page finished at another address than the one
 * asked for and the web view has no history.
 */
package com.zenrenia.quietlycall.ui

import android.content.Intent
import com.zenrenia.quietlycall.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest : AppTest() {
    @Test
    fun backLeavesAPageThatEndedElsewhere() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", "https://example.com")
        val web = open(WebViewActivity::class.java, intent)
        // The page finishes at another address (the site's redirect), with no history to walk back.
        shadowOf(web.binding.webView).webViewClient.onPageFinished(web.binding.webView, "https://example.com/")
        // No history to walk back, so back finishes the activity.
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}
