/*
 * Wraps one Android Dialog built per instance, so show and dismiss act on the same window and
 * setMessage can change its text whether it is showing or not.
 */
package com.zenrenia.quietlycall.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.github.fendarel.ad.ILoadingDialog
import com.zenrenia.quietlycall.R

/**
 * The app's loading dialog (layout load_dialog): a spinner with a message; also the ads' ILoadingDialog.
 */
class LoadingDialog(
    activity: Activity
) : ILoadingDialog {
    private val loadDialog: Dialog = Dialog(activity).apply {
        setContentView(R.layout.load_dialog)
        // Not cancelable, so back presses and outside taps leave it up until dismiss is called.
        setCancelable(false)
        // A transparent window background lets only the layout's own drawing show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setMessage(message: CharSequence) {
        loadDialog.findViewById<TextView>(R.id.tvTip).text = message
    }

    override fun dismiss() {
        loadDialog.dismiss()
    }

    override fun show() {
        loadDialog.show()
    }

}
