package com.github.pelrivio.login

import androidx.lifecycle.MutableLiveData
import galbedex.lib.entity.Event
import galbedex.lib.ui.BaseViewModel

/**
 * Phone and password of a password form, with its invalid-phone and message events.
 */
open class LoginByPasswordViewModel : BaseViewModel() {
    /**
     * Open so subclasses can add the sign-in itself; phone and password start out null.
     */
    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val invalidPhone = MutableLiveData<Event<Unit>>()
    val loginMessage = MutableLiveData<Event<String>>()
}
