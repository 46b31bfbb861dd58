/*
 * Shows the phone and password login screen and wires it to PhoneLoginViewModel. Input changes
 * make the view model recompute whether login is allowed, and the loading flag shows or hides a
 * dialog. A login success event opens the main screen and closes this screen.
 */
package com.zenrenia.quietlycall.ui.login

import android.os.Bundle
import android.text.InputFilter
import cn.wandersnail.commons.base.a_2
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.PhoneLoginActivityBinding
import com.zenrenia.quietlycall.util.ActivityNavigator
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog

class PhoneLoginActivity : BaseBindingActivity<PhoneLoginViewModel, PhoneLoginActivityBinding>() {
    override fun getViewModelClass(): Class<PhoneLoginViewModel> = PhoneLoginViewModel::class.java
    override fun getLayoutId(): Int = R.layout.phone_login_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Assigning the view model lets the layout's data binding reach its fields.
        binding.viewModel = viewModel
        
        // 返回按钮
        binding.ivBack.setOnClickListener { 
            onBackPressed() 
        }
        
        // 限制输入长度为11位
        binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        
        // 监听登录成功事件
        viewModel.loginSuccess.observe(this, EventObserver {
            ActivityNavigator.openMain(this)
            a_2.h().d(LoginActivity::class.java.name)
            finish()
        })

        val loadingDialog = LoadingDialog(this)
        // 监听手机号变化，更新登录按钮状态
        viewModel.phoneNumber.observe(this) {
            viewModel.updateLoginEnabled()
        }
        
        // 监听密码变化，更新登录按钮状态
        viewModel.password.observe(this) {
            viewModel.updateLoginEnabled()
        }
        
        // 监听加载状态
        viewModel.loading.observe(this) {
            // A null value counts as not loading and dismisses the dialog.
            if (it == true) {
                loadingDialog.setMessage("登录中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        MyApplication.instance.initMob()
    }
}
