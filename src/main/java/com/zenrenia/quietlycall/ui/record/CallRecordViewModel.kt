/*
 * Pages call records from the MKMP API into one accumulated LiveData list, newest first.
 * loadRecords sets loading and requests a page, then merges new records by channelId, sorts them
 * and republishes the same list instance. pageIndex tracks the last page loaded.
 */
package com.zenrenia.quietlycall.ui.record

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.MyPage
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel

class CallRecordViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    val records = MutableLiveData<ArrayList<CallRecord>>()
    /**
     * A pageIndex of 0 means no page has been loaded yet.
     */
    private var pageSize = 50
    private var pageIndex = 0

    init {
        loading.value = false
        records.value = arrayListOf()
    }

    fun loadRecords(refresh: Boolean) {
        loading.value = true
        // Refresh asks for page 1, else pageIndex + 1: after page 2 has loaded, it asks for page
        // 3.
        MKMP.getInstance().api().getCallRecords(if (refresh) 1 else pageIndex + 1, pageSize, object : RespDataCallback<MyPage<CallRecord>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: MyPage<CallRecord>?) {
                loading.value = false
                if (success) {
                    if (data != null && !data.records.isNullOrEmpty()) {
                        if (!refresh) {
                            pageIndex = data.current.toInt()
                        } else {
                            // A refresh only sets pageIndex when none is recorded, so paging
                            // progress survives refreshes.
                            if (pageIndex == 0) {
                                pageIndex = data.current.toInt()
                            }
                        }
                        val list = records.value!!
                        // Each record is compared against the whole accumulated list, including
                        // records added in this loop.
                        data.records?.forEach { record ->
                            // 防止重复
                            if (list.none { r ->
                                    r.channelId == record.channelId
                                }) {
                                list.add(record)
                            }
                        }
                        // 排序
                        if (list.size > 1) {
                            // Sorted ascending by time, then reversed below to put the newest
                            // first; compareValues puts null times first, so they end up last.
                            list.sortWith(CallRecordTimeComparator())
                        }
                        // 刷新变更
                        list.reverse()
                        records.value = list
                    }
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
