/*
 * Resets the password of a number registered with "old-pass". The screen sends an SMS code, and
 * the code and "new-pass" are submitted. The screen then closes with a success toast, and the
 * number logs in with the new password.
 */
package com.zenrenia.quietlycall.ui.login

import android.view.ViewGroup
import cn.smssdk.SMSSDK
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest : AppTest() {
    @Test
    fun smsCodeSetsTheNewPassword() {
        assertTrue(register("13700000503", "old-pass"))

        val screen = open(ResetPasswordActivity::class.java)
        screen.binding.phoneEdit.setText("13700000503")
        (screen.binding.codeEdit.parent as ViewGroup).getChildAt(2).performClick() // 获取验证码
        assertTrue(TestServer.idleUntil { SMSSDK.lastCodeSentTo("13700000503") != null })
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        screen.binding.codeEdit.setText(SMSSDK.lastCodeSentTo("13700000503"))
        screen.binding.passwordEdit.setText("new-pass")
        (screen.binding.passwordEdit.parent.parent as ViewGroup).run { getChildAt(childCount - 1) }.performClick() // 提交
        assertTrue(TestServer.idleUntil { screen.isFinishing })
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast())

        login("13700000503", "new-pass")
    }
}
