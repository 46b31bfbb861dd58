/*
 * Checks three settings screens: the refund row follows the server's refundEnabled switch, the
 * personal-ads switch is stored in the app's MMKV store, and the SDK-list page hides its end icon.
 * refundRowWhen fetches and awaits the refund config before opening SettingsActivity, so the
 * activity opens after the server's current answer is in.
 */
package com.zenrenia.quietlycall.ui.settings

import android.view.View
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.WebViewActivity
import galbedex.lib.MKMP
import galbedex.lib.entity.RefundConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest : AppTest() {
    /** Shows the refund row as the server's refund setting says. */
    private fun refundRowWhen(enabled: Boolean): Int {
        TestServer.server.refundEnabled = enabled
        var config: RefundConfig? = null
        MKMP.getInstance().api().getRefundConfig(object : RespDataCallback<RefundConfig?> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: RefundConfig?) {
                config = data
            }
        })
        assertTrue(TestServer.idleUntil { config != null })
        val settings = open(SettingsActivity::class.java)
        // Gives the activity's own work 200 with a condition that never holds before visibility is
        // read.
        TestServer.idleUntil(200) { false }
        return settings.binding.itemRefund.visibility
    }

    @Test
    fun refundRowOnlyWhenRefundsAreAllowed() {
        login("13788000003", "secret8")
        // refundEnabled goes back to false whichever check fails.
        try {
            assertEquals(View.GONE, refundRowWhen(false))
            assertEquals(View.VISIBLE, refundRowWhen(true))
        } finally {
            TestServer.server.refundEnabled = false
        }
    }

    @Test
    fun personalAdsSwitchIsStored() {
        open(PrivacySettingsActivity::class.java).binding.personalAdsIcon.performClick()
        assertEquals(true, MyApplication.instance.mmkv.decodeBool("personal_ads_enabled"))
        // A fresh activity reads true as well, so the value comes back from storage and not from
        // the first activity's state.
        assertEquals(true, open(PrivacySettingsActivity::class.java).viewModel.personalAdsLiveData.value)
    }

    @Test
    fun sdkListPageOffersNoBrowser() {
        assertTrue(TestServer.idleUntil { AppUtils.getAppInfo() != null })
        val settings = open(SettingsActivity::class.java)
        settings.binding.itemSdkList.performClick()
        // The intent settings started is replayed into a WebViewActivity, whose end icon must be
        // gone.
        assertEquals(View.GONE, open(WebViewActivity::class.java, shadowOf(settings).nextStartedActivity).binding.endIcon.visibility)
    }
}
