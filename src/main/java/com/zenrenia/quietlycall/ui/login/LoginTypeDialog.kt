/*
 * Builds a bottom sheet of extra login choices and reports the choice to its owner as an index: 0
 * for QQ, 1 for DouYin and 2 for phone login. The QQ and DouYin rows are hidden when their flags
 * are false, while the phone row is always shown.
 */
package com.zenrenia.quietlycall.ui.login

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.wandersnail.widget.dialog.b_2
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.SelectLoginTypeDialogBinding

class LoginTypeDialog(
    activity: Activity,
    showQQ: Boolean,
    showDouYin: Boolean,
    val onItemClick: (Int) -> Unit,
    val binding: SelectLoginTypeDialogBinding = SelectLoginTypeDialogBinding.inflate(activity.layoutInflater)
) : b_2<LoginTypeDialog>(
    activity, binding.root) {

    /**
     * Every option dismisses the dialog before calling onItemClick, so the callback opens another
     * screen or starts a login with the sheet already closed.
     */
    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        // 取消按钮点击
        binding.cancelText.setOnClickListener {
            dismiss()
        }
        // QQ
        binding.itemQQ.visibility =  if (showQQ) View.VISIBLE else View.GONE
        binding.itemQQ.setOnClickListener {
            dismiss()
            onItemClick(0)
        }
        // 抖音
        binding.itemDouYin.visibility =  if (showDouYin) View.VISIBLE else View.GONE
        binding.itemDouYin.setOnClickListener {
            dismiss()
            onItemClick(1)
        }
        // 手机号登录
        binding.testText.setOnClickListener {
            dismiss()
            onItemClick(2)
        }
    }


}
