/*
 * Backs the add-contact form. name and phone hold the form's input. onSaveClick checks both values
 * and sends them to the contact API. It reports back through saving, which drives the activity's
 * loading dialog, and through saveEvent, which closes the page.
 */
package com.zenrenia.quietlycall.ui.contact

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.Logger
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class AddContactViewModel : BaseViewModel() {
    val name = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val saving = MutableLiveData<Boolean>()
    val saveEvent = MutableLiveData<Event<Unit>>()

    /**
     * Stops at the first failed check and shows a toast. In that case no request is sent and
     * saving never turns true.
     */
    fun onSaveClick(v: View) {
        if (name.value.isNullOrEmpty()) {
            ToastUtils.showShort("请输入姓名")
            return
        }
        if (!AppUtils.isPhoneNumRight(phone.value, true)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        // Set before the request so the activity shows its dialog. The callback clears it on both
        // success and failure, so the dialog never stays open after a response.
        saving.value = true
        MKMP.getInstance().api().addCallContact(name.value!!, phone.value!!, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                saving.value = false
                if (success) {
                    ToastUtils.showShort("添加成功")
                    // Posted only on success. A failed save keeps the form open with its input
                    // intact.
                    saveEvent.value = Event(Unit)
                } else {
                    ToastUtils.showShort("添加失败")
                    Logger.e("AddContactViewModel", "联系人添加失败：$msg")
                }
            }
        })
    }
}
