package com.zenrenia.quietlycall.ui.timecall

import androidx.lifecycle.LiveData
import com.zenrenia.quietlycall.data.DataSourceManager
import com.zenrenia.quietlycall.data.entity.MockCall
import galbedex.lib.ui.BaseViewModel

/**
 * 定时来电列表ViewModel: the saved mock calls, newest first, as the database holds them.
 */
class TimeCallViewModel : BaseViewModel() {
    /**
     * Queried once when the ViewModel is created. Every getCalls caller receives this same
     * LiveData instance.
     */
    private val calls = DataSourceManager.mockCallDataSource.getCalls()

    fun getCalls(): LiveData<List<MockCall>> = calls
}
