/*
 * Displays a passed-in balance string on a page whose back button closes it.
 */
package com.zenrenia.quietlycall.ui.func

import android.os.Bundle
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.ShowLingQianActivityBinding
import galbedex.lib.ui.BaseSimpleBindingActivity

/**
 * 模拟零钱页面: shows the balance MockLingQianActivity passes as "value".
 */
class ShowLingQianActivity : BaseSimpleBindingActivity<ShowLingQianActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.show_ling_qian_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The balance arrives already formatted as a string; a missing extra gives null, which the
        // TextView shows as empty.
        binding.tvMoney.text = intent.getStringExtra("value")
    }
}
