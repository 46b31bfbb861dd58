/*
 * Shows the feedback form and binds it to FeedbackViewModel, which does the checks and the network
 * call. It reacts to two LiveData streams from the view model. The submitting flag shows or hides
 * a loading dialog. The result event shows a toast, and on success it closes the screen. The
 * submit button only forwards to viewModel.submit().
 */
package com.zenrenia.quietlycall.ui.feedback

import android.os.Bundle
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.FeedbackActivityBinding
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog

/**
 * 反馈页面
 */
class FeedbackActivity : BaseBindingActivity<FeedbackViewModel, FeedbackActivityBinding>() {
    /**
     * Built lazily, so the dialog is only created the first time a submit starts.
     */
    private val feedbackHelper: LoadingDialog by lazy {
        LoadingDialog(this)
    }


    override fun getLayoutId(): Int = R.layout.feedback_activity
    override fun getViewModelClass(): Class<FeedbackViewModel> = FeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        viewModel.submitResultLiveData.observe(this, EventObserver{
            // A true result closes the screen after the toast; a false one keeps it open so the
            // user can try again with the same input.
            if (it) {
                ToastUtils.showShort("反馈成功")
                finish()
            } else {
                ToastUtils.showShort("反馈失败")
            }
        })
        viewModel.submittingLiveData.observe(this) {
            // Comparing with true means both null and false dismiss the dialog.
            if (it == true) {
                feedbackHelper.setMessage("正在提交...")
                feedbackHelper.show()
            } else {
                feedbackHelper.dismiss()
            }
        }

        binding.ivBack.setOnClickListener { finish() }
        binding.tvSubmit.setOnClickListener { viewModel.submit() }
    }
}
