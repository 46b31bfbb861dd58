package com.zenrenia.quietlycall.ui.simulation

import androidx.lifecycle.MutableLiveData
import galbedex.lib.ui.BaseViewModel

/**
 * 虚拟来电页面ViewModel: the caller's name and phone, bound two-way to the form.
 */
class GenerateCallViewModel : BaseViewModel() {
    /**
     * Both are null until the form or code sets them.
     */
    val name = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
}
