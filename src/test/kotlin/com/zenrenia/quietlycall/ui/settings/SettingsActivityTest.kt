package com.zenrenia.quietlycall.ui.settings

import android.view.View
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.TestServer
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.RefundConfig
import galbedex.lib.net.callback.RespDataCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.url
        }
    }

    private fun login(phone: String) {
        var done = false
        MKMP.getInstance().api().loginByPassword(phone, "secret8", object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                done = success
            }
        })
        assertTrue(TestServer.idleUntil { done })
    }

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
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        TestServer.idleUntil(200) { false }
        return settings.binding.itemRefund.visibility
    }

    @Test
    fun refundRowOnlyWhenRefundsAreAllowed() {
        login("13788000003")
        try {
            assertEquals(View.GONE, refundRowWhen(false))
            assertEquals(View.VISIBLE, refundRowWhen(true))
        } finally {
            TestServer.server.refundEnabled = false
        }
    }

    @Test
    fun personalAdsSwitchIsStored() {
        val privacy = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        val mmkv = MyApplication.instance.mmkv
        privacy.binding.personalAdsIcon.performClick()
        assertEquals(true, mmkv.decodeBool("personal_ads_enabled"))
        privacy.binding.personalAdsIcon.performClick()
        assertEquals(false, mmkv.decodeBool("personal_ads_enabled"))
        val again = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        again.binding.personalAdsIcon.performClick()
        assertEquals(true, again.viewModel.personalAdsLiveData.value)
        assertEquals(true, mmkv.decodeBool("personal_ads_enabled"))
    }
}
