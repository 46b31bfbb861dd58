package com.zenrenia.quietlycall.ui.timecall

import androidx.lifecycle.MutableLiveData
import galbedex.lib.ui.BaseViewModel

/**
 * 新建或编辑定时来电ViewModel: name and phone bound two-way, and the chosen time as display text.
 */
class NewOrEditTimeCallViewModel : BaseViewModel() {
    val nameData = MutableLiveData<String>()
    val phoneData = MutableLiveData<String>()
    /**
     * All three hold null until the view or an edit screen sets them.
     */
    val timeData = MutableLiveData<String>()
}
