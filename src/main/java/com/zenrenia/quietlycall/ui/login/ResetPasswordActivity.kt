/*
 * Screen for resetting a password with a phone number and SMS code. It binds
 * ResetPasswordViewModel into the layout, limits input lengths, and turns the view model's
 * LiveData into toasts, a shared loading dialog and the code button's label. One-shot results are
 * observed through EventObserver, and a successful reset closes the screen.
 */
package com.zenrenia.quietlycall.ui.login

import android.os.Bundle
import android.text.InputFilter
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.ResetPasswordActivityBinding
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

class ResetPasswordActivity: BaseBindingActivity<ResetPasswordViewModel, ResetPasswordActivityBinding>() {

    /**
     * One dialog serves both code sending and password changing; it is created on first use.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId(): Int = R.layout.reset_password_activity

    override fun getViewModelClass(): Class<ResetPasswordViewModel> = ResetPasswordViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.backImage.setOnClickListener {
            finish()
        }
        // Phone input stops at 11 characters and the code at 6.
        binding.phoneEdit.filters = arrayOf(InputFilter.LengthFilter(11))
        binding.codeEdit.filters = arrayOf(InputFilter.LengthFilter(6))

        viewModel.passwordEmpty().observe(this, EventObserver {
            ToastUtils.showShort("密码不能为空")
        })
        viewModel.phoneNotRegistered().observe(this, EventObserver {
            ToastUtils.showShort("手机号未注册")
        })
        // Whichever of the sending or changing flags turns false dismisses the shared dialog, even
        // if the other is still true.
        viewModel.sendingCode().observe(this, {
            if (it == true) {
                loadingDialog.setMessage("正在发送验证码...")
                loadingDialog.show()
            }
            else
                loadingDialog.dismiss()
        })
        viewModel.changingPassword().observe(this, {
            if (it == true) {
                loadingDialog.setMessage("修改中...")
                loadingDialog.show()
            }
            else
                loadingDialog.dismiss()
        })
        viewModel.codeExpired().observe(this, EventObserver {
            ToastUtils.showShort("验证码已过期，请重新获取")
        })
        viewModel.codeSent().observe(this, EventObserver {
            ToastUtils.showShort("验证码已发送")
            // Records when the code was sent under the sms_last_send_time key.
            MyApplication.instance.mmkv.encode("sms_last_send_time", System.currentTimeMillis())
        })
        viewModel.codeWrong().observe(this, EventObserver {
            ToastUtils.showShort("验证码错误")
        })
        viewModel.phoneFormatWrong().observe(this, EventObserver {
            ToastUtils.showShort("手机号格式错误")
        })
        viewModel.resetSucceeded().observe(this, EventObserver {
            ToastUtils.showShort("重置成功")
            finish()
        })
        viewModel.messageEvent().observe(this, EventObserver {
            ToastUtils.showShort(it)
        })
        viewModel.countdown().observe(this, EventObserver {
            // The countdown counts up and the label shows 60 minus it, e.g. 15 shows "45"; at 60
            // or above the label returns to its request-code text.
            viewModel.codeButtonText().value = if (it >= 60) "获取验证码" else "${60 - it}"
        })

        // Runs only after every observer above is registered.
        MyApplication.instance.checkLoginState()
    }

}
