package com.zenrenia.quietlycall.ui.dialog

import android.app.Activity
import j.a_2
import com.github.fendarel.ad.ILoadingDialog

/**
 * Adapts the a_2 dialog to the ILoadingDialog interface by forwarding show and dismiss.
 */
class LoadingDialog(
    activity: Activity
) : ILoadingDialog {
    private val loadDialog: a_2 = a_2(activity)

    override fun dismiss() {
        loadDialog.dismiss()
    }

    override fun show() {
        loadDialog.show()
    }

}
