/*
 * Collects a caller name and phone number for a simulated incoming call, pre-filling both from the
 * last saved entry. The entry is stored as Gson JSON of AnalogInfo in MMKV under callKey, which
 * ShowCallActivity reads back when its intent carries no data, so the key and JSON shape must
 * match on both screens.
 */
package com.zenrenia.quietlycall.ui.simulation

import android.os.Bundle
import android.text.TextUtils

import cn.wandersnail.commons.util.ToastUtils

import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.GenerateCallActivityBinding
import com.zenrenia.quietlycall.entity.AnalogInfo
import com.zenrenia.quietlycall.util.ActivityNavigator

import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

/**
 * 创建一个虚拟来电
 */
class GenerateCallActivity : BaseBindingActivity<GenerateCallViewModel, GenerateCallActivityBinding>() {
    companion object {
        /**
         * Shared storage key; ShowCallActivity also reads it, so renaming it here alone breaks
         * that fallback.
         */
        const val callKey = "analog_call"
    }

    override fun getLayoutId() = R.layout.generate_call_activity

    override fun getViewModelClass() = GenerateCallViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            finish()
        }
        // A missing or empty stored value leaves the inputs untouched.
        MyApplication.instance.mmkv.decodeString(callKey)?.let { str ->
            if (!TextUtils.isEmpty(str)) {
                val info = MyApplication.gson.fromJson(str, AnalogInfo::class.java)
                viewModel.name.value = info.name
                viewModel.phone.value = info.phone
            }
        }
        binding.btnGenerate.setOnClickListener {
            // The name is checked first, so an empty name is reported even when the phone is also
            // wrong.
            if (TextUtils.isEmpty(viewModel.name.value)) {
                ToastUtils.showShort("请输入来电人名称")
            } else {
                if (AppUtils.isPhoneNumRight(viewModel.phone.value, true)) {
                    val info = AnalogInfo()
                    info.name = viewModel.name.value
                    info.phone = viewModel.phone.value
                    MyApplication.instance.mmkv.encode(callKey, MyApplication.gson.toJson(info))
                    finish()
                    ActivityNavigator.openShowCall(this)
                } else {
                    ToastUtils.showShort("请输入正确的来电人手机号")
                }
            }
        }
    }
}
