/*
 * Collects an amount plus a transfer time and a receive time. Each time is chosen through the
 * picker built in showDatePicker and formatted as "yyyy年MM月dd日 HH:mm:ss". The times live in locals
 * captured by the click lambdas, so they reset when the activity is recreated. Generate checks the
 * amount and then both times, and passes everything as strings to ShowTransferActivity.
 */
package com.zenrenia.quietlycall.ui.func

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.p0_2
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.MockTransferActivityBinding
import com.zenrenia.quietlycall.util.ActivityNavigator
import galbedex.lib.ui.BaseSimpleBindingActivity
import r.b_2
import t.g_2
import java.text.SimpleDateFormat

/**
 * 模拟转账信息添加页面
 */
class MockTransferActivity : BaseSimpleBindingActivity<MockTransferActivityBinding>() {
    companion object {
        /**
         * 转账的金额
         */
        const val EXTRA_MONEY = "money"

        /**
         * 转账的时间
         */
        const val EXTRA_TRANSFER_TIME = "transfer_time"

        /**
         * 收款的时间
         */
        const val EXTRA_RECEIVE_TIME = "receive_time"
    }

    override fun getLayoutId(): Int {
        return R.layout.mock_transfer_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One formatter serves both pickers. It has no explicit locale, so it uses the default
        // one.
        val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
        binding.ivBack.setOnClickListener { finish() }
        var transferTime = ""
        var receiveTime = ""
        binding.tvTransferTime.setOnClickListener {
            // 选择转账时间
            p0_2.m(this)
            showDatePicker { date, _ ->
                transferTime = dateFormat.format(date)
                binding.tvTransferTime.text = transferTime
            }
        }
        binding.tvReceiveTime.setOnClickListener {
            // 选择收款时间
            p0_2.m(this)
            showDatePicker { date, _ ->
                receiveTime = dateFormat.format(date)
                binding.tvReceiveTime.text = receiveTime
            }
        }
        binding.btnGenerate.setOnClickListener {
            val money = binding.etMoney.text?.toString() ?: ""
            if (money.toFloatOrNull() == null) {
                ToastUtils.showShort("请输入金额")
                return@setOnClickListener
            }
            // The two times are only checked for being set, not compared, so a receive time
            // earlier than the transfer time is accepted.
            if (transferTime.isEmpty()) {
                ToastUtils.showShort("请选择转账时间")
                return@setOnClickListener
            }
            if (receiveTime.isEmpty()) {
                ToastUtils.showShort("请选择收款时间")
                return@setOnClickListener
            }
            val intent = Intent(this, ShowTransferActivity::class.java)
            val formatMoney = String.format("%.2f", money.toFloat())
            intent.putExtra(EXTRA_MONEY, formatMoney)
            intent.putExtra(EXTRA_TRANSFER_TIME, transferTime)
            intent.putExtra(EXTRA_RECEIVE_TIME, receiveTime)
            ActivityNavigator.startActivity(this, intent)
        }
    }

    /**
     * Builds a new picker on every tap, with the given callback. The callback gets the chosen date
     * first; both callers ignore the second argument.
     */
    private fun showDatePicker(callback: g_2) {
        b_2(this, callback)
            .J(booleanArrayOf(true, true, true, true, true, true))
            .A("确定").j("取消")
            .i(ContextCompat.getColor(this, R.color.yahei))
            .z(ContextCompat.getColor(this, R.color.colorPrimary))
            .k(17)
            .y(14)
            .b()
            .x()
    }
}
