package com.zenrenia.quietlycall.ui.login

import android.view.ViewGroup
import cn.smssdk.SMSSDK
import com.zenrenia.quietlycall.TestServer
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.url
        }
    }

    @Test
    fun smsCodeSetsTheNewPassword() {
        var registered = false
        MKMP.getInstance().api().register("13700000503", "old-pass", object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, message: String?) {
                registered = success
            }
        })
        assertTrue(TestServer.idleUntil { registered })

        val controller = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup()
        val screen = controller.get()
        screen.binding.phoneEdit.setText("13700000503")
        (screen.binding.codeEdit.parent as ViewGroup).getChildAt(2).performClick() // 获取验证码
        assertTrue(TestServer.idleUntil { SMSSDK.lastCodeSentTo("13700000503") != null })
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        screen.binding.codeEdit.setText(SMSSDK.lastCodeSentTo("13700000503"))
        screen.binding.passwordEdit.setText("new-pass")
        (screen.binding.passwordEdit.parent.parent as ViewGroup).run { getChildAt(childCount - 1) }.performClick() // 提交
        assertTrue(TestServer.idleUntil { screen.isFinishing })
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast())

        var loggedIn = false
        MKMP.getInstance().api().loginByPassword("13700000503", "new-pass", object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                loggedIn = success
            }
        })
        assertTrue(TestServer.idleUntil { loggedIn })
        controller.destroy()
    }
}
