package com.zenrenia.quietlycall.ui.simulation

import androidx.lifecycle.MutableLiveData
import galbedex.lib.ui.BaseViewModel

/**
 * 虚拟短信页面ViewModel: the sender's name and phone and the message, bound two-way to the form.
 */
class GenerateSmsViewModel : BaseViewModel() {
    /**
     * All three are null until the form or code sets them.
     */
    val name = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val content = MutableLiveData<String>()
}
