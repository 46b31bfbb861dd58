/*
 * Shows the given phone number in a b_2 dialog with two buttons. The negative one only closes it;
 * the positive one closes it and then calls the listener set through setPositiveClickListener.
 */
package com.zenrenia.quietlycall.ui.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.wandersnail.commons.util.p0_2
import cn.wandersnail.widget.dialog.b_2
import com.zenrenia.quietlycall.R

/**
 * Confirmation dialog showing a phone number, sized to 85% of p0_2.g().
 */
class PhoneConfirmDialog(activity: Activity, phone: String) :
    b_2<PhoneConfirmDialog>(activity, R.layout.phone_confirm_dialog) {
    private val tvPositive: TextView = view.findViewById(R.id.tvPositive)
    private val tvNegative: TextView = view.findViewById(R.id.tvNegative)
    private val tvPhone: TextView = view.findViewById(R.id.tvPhone)
    private var positiveListener: View.OnClickListener? = null

    init {
        // Example: a p0_2.g() of 1000 gives a width of 850.
        setSize((p0_2.g() * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        tvNegative.setOnClickListener { dismiss() }
        tvPositive.setOnClickListener {
            dismiss()
            // The listener is read at click time, so setting it after show still works; when it is
            // null, the click only closes the dialog.
            positiveListener?.onClick(it)
        }
        tvPhone.text = phone
    }

    fun setPositiveClickListener(clickListener: View.OnClickListener?): PhoneConfirmDialog {
        positiveListener = clickListener
        return this
    }
}
