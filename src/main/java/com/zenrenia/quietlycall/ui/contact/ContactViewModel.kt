/*
 * Holds the contact list in two forms. contacts is the full list from the last load or delete;
 * contactList is the subset matching keyword, which the screen shows. loadContacts and
 * deleteContact both end in filterContacts, which replaces the cache and recomputes the visible
 * subset. loading is true while a request is pending.
 */
package com.zenrenia.quietlycall.ui.contact

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.Logger
import galbedex.lib.MKMP
import galbedex.lib.entity.Contact
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel

class ContactViewModel : BaseViewModel() {
    val contactList = MutableLiveData<List<Contact?>>()
    val keyword = MutableLiveData<String>().apply { value = "" }
    val loading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * The full unfiltered list. It is null until the first load returns, or after a load returns
     * null data.
     */
    var contacts: List<Contact>? = null

    fun deleteContact(contact: Contact) {
        loading.value = true
        MKMP.getInstance().api().deleteCallContact(contact.id!!, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    // Rebuilds the list locally from the cache, dropping every entry with the
                    // deleted id, instead of reloading from the server.
                    val list: MutableList<Contact> = ArrayList()
                    contacts?.forEach { call ->
                        if (call.id != contact.id) {
                            list.add(call)
                        }
                    }
                    filterContacts(list)
                } else {
                    ToastUtils.showShort("删除失败")
                    Logger.e("ContactViewModel", "联系人删除失败：$msg")
                }
            }
        })
    }

    // Keeps the contacts whose name or phone contains the keyword, or all when the keyword is empty
    fun filterContacts(contacts: List<Contact>?) {
        this.contacts = contacts
        val list: MutableList<Contact> = ArrayList()
        // Matching is a case-sensitive substring test on name or phone. For keyword "13", a
        // contact named "Ann" with phone "13800" is kept, while "Bob" with phone "15900" is
        // dropped.
        contacts?.forEach { call ->
            if (keyword.value.isNullOrEmpty()
                || call.name != null && call.name!!.contains(keyword.value!!)
                || call.phone != null && call.phone!!.contains(keyword.value!!)
            ) {
                list.add(call)
            }
        }
        contactList.value = list
    }

    fun loadContacts() {
        loading.value = true
        MKMP.getInstance().api().getCallContactList(object : RespDataCallback<List<Contact>?> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Contact>?) {
                loading.value = false
                // Runs even when success is false, so a failed load that returns null data shows
                // an empty list rather than the old one.
                filterContacts(data)
                if (!success) {
                    Logger.e("ContactViewModel", "联系人列表获取失败：$msg")
                }
            }
        })
    }
}
