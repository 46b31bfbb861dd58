/*
 * Holds the account page state as LiveData and turns on the pay base class's goods loading,
 * payment and order query, with result tips off. refreshStatus recomputes the access flag and the
 * pay-method flag, then asks for the remaining duration asynchronously. It refreshes the pay state
 * only while full access holds.
 */
package com.zenrenia.quietlycall.ui.mine

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zenrenia.quietlycall.util.CallUtils
import com.github.authpay.pay.AbstractPayViewModel
import galbedex.lib.utils.AppUtils

/**
 * Account-state holder built on the pay view model: it loads the goods and pays, the server confirms
 * each order and the page shows the result itself (no result tips).
 */
class MineViewModel : AbstractPayViewModel() {
    /**
     * Starts at 0 and falls back to 0 whenever the duration request yields null.
     */
    private val remainingMinutes = MutableLiveData<Int>(0)
    private val hasValidDuration = MutableLiveData<Boolean>()
    private val hasPayMethod = MutableLiveData<Boolean>()

    override fun isPayEnabled(): Boolean = true

    override fun isGoodsLoadEnabled(): Boolean = true
    override fun isPayResultTipEnabled(): Boolean = false
    override fun isOrderQueryEnabled(): Boolean = true

    /**
     * The pay-method flag stays false until refreshStatus supplies a Context.
     */
    init {
        hasValidDuration.value = CallUtils.hasFullAccess()
        hasPayMethod.value = false
    }

    /**
     * The getters hand out the mutable LiveData itself, so callers can also write to it.
     */
    fun getRemainingMinutes(): MutableLiveData<Int> {
        return remainingMinutes
    }

    fun getHasValidDuration(): MutableLiveData<Boolean> {
        return hasValidDuration
    }

    fun getHasPayMethod(): MutableLiveData<Boolean> {
        return hasPayMethod
    }

    fun refreshStatus(context: Context) {
        hasValidDuration.value = CallUtils.hasFullAccess()
        hasPayMethod.value = AppUtils.hasAvailablePayMethod(context)
        refreshRemainingDuration()
        if (CallUtils.hasFullAccess()) {
            refreshPayState()
        }
    }

    fun refreshRemainingDuration() {
        // The LiveData value setter must run on the main thread, so the callback is expected to
        // arrive there.
        CallUtils.requestRemainingDuration { remainingDuration ->
            remainingMinutes.value = remainingDuration?.minutes ?: 0
        }
    }
}
