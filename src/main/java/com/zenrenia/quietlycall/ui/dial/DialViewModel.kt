/*
 * Holds the dial screen's state as LiveData for the fragment's binding: the number being typed,
 * the button and hint labels, and flags for anonymous calling and full access. Keypad actions edit
 * the number, refreshStatus recomputes labels from the channel and access, and an EventBus
 * subscription, registered in onCreate and dropped in onDestroy, lets other pages push a number
 * into the field.
 */
package com.zenrenia.quietlycall.ui.dial

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zenrenia.quietlycall.entity.EventBean
import com.zenrenia.quietlycall.util.CallUtils
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DialViewModel : BaseViewModel() {
    /** 正在输入的手机号 */
    val phoneNumber = MutableLiveData<String>()

    /** 通话功能按钮名称 */
    val callButtonText = MutableLiveData<String>()

    /** 通话功能描述 */
    val callHintText = MutableLiveData<String>()

    /** 是否已开通匿名通话功能 */
    val anonymityAllowed = MutableLiveData<Boolean>().apply {
        // Missing remaining-duration data counts as no anonymous calling.
        value = CallUtils.getRemainingDuration()?.canAnonymity ?: false
    }

    /**
     * Computed once at construction; refreshStatus does not update it.
     */
    val peerNotInstalled = MutableLiveData<Boolean>().apply {
        value = !CallUtils.hasFullAccess()
    }

    /**
     * 追加手机号后位
     * @param num 需要追加的号码
     */
    fun appendDigit(num: String) {
        var currentNum = phoneNumber.value
        // A null or empty number takes num as it is; otherwise num is appended only while fewer
        // than 11 characters are present, e.g. a 10-digit entry grows to 11 and any later digit is
        // ignored.
        if (currentNum != null && currentNum.isNotEmpty()) {
            if (currentNum.length < 11) {
                currentNum += num
                phoneNumber.value = currentNum
            }
        } else {
            phoneNumber.value = num
        }
    }

    /**
     * 删除手机号后位
     */
    fun deleteDigit() {
        var currentNum = phoneNumber.value
        if (currentNum != null && currentNum.isNotEmpty()) {
            // Drops the last character; on null or empty nothing changes.
            currentNum = currentNum.substring(0, currentNum.length - 1)
            phoneNumber.value = currentNum
        }
    }

    /**
     * 刷新状态
     */
    fun refreshStatus() {
        anonymityAllowed.value = CallUtils.getRemainingDuration()?.canAnonymity ?: false
        val channel = AppUtils.getChannel()
        // Example: channel "oppo" without full access shows 语音通话; any other channel, or full
        // access, shows 拨号.
        if ((channel == "oppo" || channel == "aliapp") && !CallUtils.hasFullAccess()) {
            callHintText.value = "发起通话"
            callButtonText.value = "语音通话"
        } else {
            callHintText.value = "在线拨号"
            callButtonText.value = "拨号"
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(bean: EventBean) {
        // Only the dial-page action is handled; its data is cast to String and replaces the typed
        // number, bypassing the 11-character cap in appendDigit.
        if (bean.action == "com.zenrenia.quietlycall.ACTION_CHECK_DIAL_PAGE") {
            phoneNumber.value = bean.data as String
        }
    }
}
