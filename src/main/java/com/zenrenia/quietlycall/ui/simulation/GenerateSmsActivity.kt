/*
 * Collects a sender name, phone number and message text for a simulated SMS, pre-filling them from
 * the last saved entry. Input is checked in the order name, phone, content, and only the first
 * failure is shown as a toast. When all three pass, the entry is saved as Gson JSON of AnalogInfo
 * in MMKV under smsKey, this screen closes and the SMS display screen opens.
 */
package com.zenrenia.quietlycall.ui.simulation

import android.os.Bundle
import android.text.TextUtils

import cn.wandersnail.commons.util.ToastUtils

import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.GenerateSmsActivityBinding
import com.zenrenia.quietlycall.entity.AnalogInfo
import com.zenrenia.quietlycall.util.ActivityNavigator

import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

/**
 * 创建一个虚拟短信
 */
class GenerateSmsActivity : BaseBindingActivity<GenerateSmsViewModel, GenerateSmsActivityBinding>() {
    companion object {
        /**
         * Storage key for the saved SMS entry, kept apart from the call key so each simulation
         * keeps its own last values.
         */
        const val smsKey = "analog_sms"
    }

    override fun getLayoutId() = R.layout.generate_sms_activity

    override fun getViewModelClass() = GenerateSmsViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Restores all three fields when a non-empty entry was stored; on a first run nothing is
        // filled.
        MyApplication.instance.mmkv.decodeString(smsKey)?.let { str ->
            if (!TextUtils.isEmpty(str)) {
                val info = MyApplication.gson.fromJson(str, AnalogInfo::class.java)
                viewModel.name.value = info.name
                viewModel.content.value = info.content
                viewModel.phone.value = info.phone
            }
        }
        binding.btnGenerate.setOnClickListener {
            if (TextUtils.isEmpty(viewModel.name.value)) {
                ToastUtils.showShort("请输入发信人名称")
            } else {
                if (!AppUtils.isPhoneNumRight(viewModel.phone.value, true)) {
                    ToastUtils.showShort("请输入正确的发信人手机号")
                } else if (TextUtils.isEmpty(viewModel.content.value)) {
                    ToastUtils.showShort("请输入短信内容")
                } else {
                    val info = AnalogInfo()
                    info.name = viewModel.name.value
                    info.phone = viewModel.phone.value
                    info.content = viewModel.content.value
                    // Overwrites the previous entry under smsKey, so the next visit to this screen
                    // starts from these values.
                    MyApplication.instance.mmkv.encode(smsKey, MyApplication.gson.toJson(info))
                    finish()
                    ActivityNavigator.openShowSms(this)
                }
            }
        }
    }
}
