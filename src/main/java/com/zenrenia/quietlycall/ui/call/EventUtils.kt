package com.zenrenia.quietlycall.ui.call

import androidx.lifecycle.MutableLiveData
import galbedex.lib.entity.Event

object EventUtils {
    /** Posts msg to liveData as an event to show once. */
    fun postMessage(msg: String, liveData: MutableLiveData<Event<String>>) {
        // Uses setValue, so it must be called on the main thread.
        liveData.value = Event(msg)
    }
}
