/*
 * Takes an amount from a text field and rejects anything that does not parse as a float. It then
 * opens ShowLingQianActivity with the amount formatted to two decimals under the "value" extra.
 */
package com.zenrenia.quietlycall.ui.func

import android.content.Intent
import android.os.Bundle
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.MockLingQianActivityBinding
import com.zenrenia.quietlycall.util.ActivityNavigator
import galbedex.lib.ui.BaseSimpleBindingActivity

class MockLingQianActivity : BaseSimpleBindingActivity<MockLingQianActivityBinding>() {
    override fun useLightMode(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.mock_ling_qian_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnGenerate.setOnClickListener {
            // The amount must parse as a number before formatting.
            val money = binding.etMoney.text?.toString() ?: ""
            // Empty or non-numeric input gives null here, so the screen stays open and shows the
            // toast.
            if (money.toFloatOrNull() == null) {
                ToastUtils.showShort("请输入金额")
                return@setOnClickListener
            }
            val intent = Intent(this, ShowLingQianActivity::class.java)
            // Examples: "12.5" becomes "12.50" and "3.456" becomes "3.46". String.format uses the
            // default locale, so the decimal separator can be a comma.
            val value = String.format("%.2f", money.toFloat())
            intent.putExtra("value", value)
            ActivityNavigator.startActivity(this, intent)
        }
    }
}
