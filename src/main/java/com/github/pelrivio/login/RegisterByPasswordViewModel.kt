/*
 * Adds account registration to password login: registerByPassword checks that the phone and
 * password are non-empty, calls the register API, and reports the reply through registering,
 * registerSuccess and errorMessage.
 */
package com.github.pelrivio.login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zenrenia.quietlycall.ui.call.EventUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback

open class RegisterByPasswordViewModel : LoginByPasswordViewModel() {

    val registering = MutableLiveData<Boolean>()
    val registerSuccess = MutableLiveData<Event<Unit>>()
    val errorMessage = MutableLiveData<Event<String>>()

    fun registerByPassword() {
        if (TextUtils.isEmpty(phone.value)) {
            invalidPhone.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            // Local validation messages go to the inherited loginMessage, while server failures
            // below go to this class's errorMessage.
            EventUtils.postMessage("password is empty", loginMessage)
            return
        }
        registering.value = true
        MKMP.getInstance().api().register(
            phone.value!!,
            password.value!!,
            object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, message: String?) {
                    registering.value = false
                    if (success) {
                        registerSuccess.value = Event(Unit)
                    } else {
                        // A null server message is posted as an empty string.
                        EventUtils.postMessage(message ?: "", errorMessage)
                    }
                }
            }
        )
    }
}
