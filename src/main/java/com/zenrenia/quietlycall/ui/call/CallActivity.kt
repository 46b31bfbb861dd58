package com.zenrenia.quietlycall.ui.call

import android.os.Bundle
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.CallActivityBinding
import com.zenrenia.quietlycall.util.ActivityNavigator
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

/**
 * 拨打电话: the outgoing call to the extra phone_num, shown as dialled; with anonymity set the
 * callee does not see the caller's number.
 */
class CallActivity : BaseBindingActivity<CallViewModel, CallActivityBinding>() {
    override fun getLayoutId() = R.layout.call_activity

    override fun getViewModelClass() = CallViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Every close, whether a failure, a refusal or a hang-up, shows the message if there is
        // one and then finishes.
        viewModel.closeEvent.observe(this, EventObserver { msg ->
            msg?.let { ToastUtils.showShort(it) }
            finish()
        })
        // Hang-up only finishes the activity; nothing is sent from here.
        binding.hangUpButton.setOnClickListener { finish() }
        // Dials only on first creation, so recreating from saved state does not dial again.
        if (savedInstanceState == null) {
            viewModel.start(
                intent.getStringExtra(ActivityNavigator.EXTRA_PHONE_NUM) ?: "",
                intent.getBooleanExtra(ActivityNavigator.EXTRA_ANONYMITY, false)
            )
        }
    }

    /**
     * Back is ignored: the call ends by hang-up or by the other side.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }
}
