/*
 * Builds a chainable alert on b_2 with the my_alert_dialog layout. Init hides the title, both
 * buttons and their row, and each setter reveals its part. Both buttons share one listener that
 * dismisses before calling the stored callback. Each button setter reruns updateUi so the gap
 * matches what is shown.
 */
package com.zenrenia.quietlycall.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import cn.wandersnail.commons.util.p0_2
import cn.wandersnail.widget.dialog.b_2
import com.zenrenia.quietlycall.R

/**
 * Alert dialog whose title and buttons stay hidden until set, sized to 80% of p0_2.g().
 */
class MyAlertDialog(activity: Activity) :
    b_2<MyAlertDialog>(activity, R.layout.my_alert_dialog) {
    private val tvPositive: TextView = view.findViewById(R.id.tvPositive)
    private val tvNegative: TextView = view.findViewById(R.id.tvNegative)
    private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    private val tvContent: TextView = view.findViewById(R.id.tvContent)
    private val layoutAction: LinearLayout = view.findViewById(R.id.layoutAction)
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    /**
     * A 37 margin (passed through p0_2.a) separates the buttons only when both are shown; one button
     * gets no margin.
     */
    private fun updateUi() {
        val layoutParams = tvNegative.layoutParams as LinearLayout.LayoutParams
        if (tvPositive.isVisible && tvNegative.isVisible) {
            layoutParams.marginStart = p0_2.a(37f)
        } else {
            layoutParams.marginStart = 0
        }
    }

    /**
     * Hidden by default; the setters only make parts visible, and nothing here hides a button
     * again.
     */
    init {
        tvNegative.isGone = true
        tvPositive.isGone = true
        layoutAction.isGone = true
        tvTitle.isGone = true
        // Example: a p0_2.g() of 1080 gives a width of 864.
        setSize((p0_2.g() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Dismisses first, then picks the callback by view identity, so a null callback still
        // closes the dialog.
        val listener = View.OnClickListener {
            dismiss()
            if (tvNegative === it) {
                negativeListener?.onClick(it)
            } else if (tvPositive === it) {
                positiveListener?.onClick(it)
            }
        }
        tvNegative.setOnClickListener(listener)
        tvPositive.setOnClickListener(listener)
    }

    fun setMessage(message: CharSequence?): MyAlertDialog {
        tvContent.text = message
        return this
    }

    fun setTitle(title: CharSequence?): MyAlertDialog {
        // A null or empty title keeps the title hidden; a later non-empty title shows it.
        tvTitle.isGone = TextUtils.isEmpty(title)
        tvTitle.text = title
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): MyAlertDialog {
        tvPositive.text = text
        positiveListener = listener
        // Calling again replaces the text and the listener; once shown, the button stays visible.
        tvPositive.isVisible = true
        layoutAction.isVisible = true
        // Runs after the visibility change so updateUi sees both buttons' final state. For
        // example, a negative button added after a positive one gets the margin.
        updateUi()
        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): MyAlertDialog {
        tvNegative.text = text
        negativeListener = listener
        tvNegative.isVisible = true
        layoutAction.isVisible = true
        updateUi()
        return this
    }
}
