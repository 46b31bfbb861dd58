/*
 * Screen for binding a phone number. It connects the layout to BindPhoneViewModel, limits the
 * phone field to 11 characters and the code field to 6, and drives the view model from its
 * LiveData. Each phone change recomputes whether submit is enabled. For a well-formed number it
 * also asks whether a verification code is needed; for any other number it clears that
 * requirement. One loading dialog serves both the code-sending and the binding flags. A bind
 * success opens the main screen and finishes this one.
 */
package com.zenrenia.quietlycall.ui.login

import android.os.Bundle
import android.text.InputFilter
import cn.wandersnail.commons.base.a_2
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.BindPhoneActivityBinding
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

class BindPhoneActivity : BaseBindingActivity<BindPhoneViewModel, BindPhoneActivityBinding>() {

    override fun getLayoutId() = R.layout.bind_phone_activity

    override fun getViewModelClass() = BindPhoneViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.phoneInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        binding.codeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        viewModel.bindSuccess.observe(this, EventObserver {
            // Runs only when the view model posts a new Event after a successful server bind.
            ActivityNavigator.openMain(this)
            a_2.h().d(LoginActivity::class.java.name)
            finish()
        })
        viewModel.phone.observe(this) {
            viewModel.updateSubmitEnabled()
            if (AppUtils.isPhoneNumRight(it, true)) {
                viewModel.checkVerifyCodeRequired()
            } else {
                // Resetting this stops a requirement left over from an earlier valid number from
                // blocking submit for the new input.
                viewModel.codeRequired.value = false
            }
        }
        viewModel.verifyCode.observe(this) { viewModel.updateSubmitEnabled() }
        viewModel.checking.observe(this) { viewModel.updateSubmitEnabled() }
        // Both flags share this single dialog, so either flag turning false dismisses it, even if
        // the other flag is still true.
        val loadingDialog = LoadingDialog(this)
        viewModel.sendingCode.observe(this) {
            if (it == true) {
                loadingDialog.setMessage("正在发送验证码...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        viewModel.binding.observe(this) {
            if (it == true) {
                loadingDialog.setMessage("绑定中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        // Mob initialisation runs here in onCreate, before the user can tap send or submit, which
        // go through SMSSDK.
        MyApplication.instance.initMob()
    }
}
