/*
 * Holds the feedback text and contact as LiveData, checks the text on submit, and sends both
 * through MKMP's API. The callback clears the submitting flag and then posts the outcome wrapped
 * in an Event. The activity watches both streams. The contact is sent as it stands, even when
 * null.
 */
package com.zenrenia.quietlycall.ui.feedback

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.Feedback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel

/**
 * 反馈页面ViewModel
 */
class FeedbackViewModel : BaseViewModel() {
    val contentLiveData = MutableLiveData<String>()
    val contactLiveData = MutableLiveData<String>()
    val submittingLiveData = MutableLiveData<Boolean>()

    val submitResultLiveData = MutableLiveData<Event<Boolean>>()

    fun submit() {
        val content = contentLiveData.value
        // The maximum is checked first and the minimum second, and null content counts as length
        // 0. For example, 3 characters fail the minimum with "最少10个字", and 501 fail the maximum.
        if ((content?.length ?: 0) > 500) {
            ToastUtils.showShort("最多500字")
            return
        }
        if ((content?.length ?: 0) < 10) {
            ToastUtils.showShort("最少10个字")
            return
        }
        if (content.isNullOrEmpty()) {
            ToastUtils.showShort("内容不能为空")
            return
        }
        // Set before the request so the activity shows its loading dialog. It is cleared in the
        // callback on both success and failure.
        submittingLiveData.value = true
        val feedback = Feedback()
        feedback.content = contentLiveData.value
        feedback.contact = contactLiveData.value
        MKMP.getInstance().api().submitFeedback(feedback, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // The flag is cleared before the result is posted, so the dialog is dismissed
                // before the toast appears.
                submittingLiveData.value = false
                submitResultLiveData.value = Event(success)
            }
        })
    }
}
