/*
 * Collects an amount, a sender name, an optional description and an avatar picked from the
 * gallery. The picked image is copied into a fixed cache file, and its path is kept in a local
 * that the generate button checks, so an avatar must be chosen before generating. All values go to
 * ShowRedPackActivity as String extras under the EXTRA_ keys.
 */
package com.zenrenia.quietlycall.ui.func

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.wandersnail.commons.util.l_2
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.MockRedPackActivityBinding
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.bumptech.glide.Glide
import galbedex.lib.ui.BaseSimpleBindingActivity
import java.io.File

/**
 * 模拟红包输入信息页面
 */
class MockRedPackActivity : BaseSimpleBindingActivity<MockRedPackActivityBinding>() {
    /**
     * Assigned in onCreate because registerForActivityResult must be called before the activity
     * starts, not inside a click handler.
     */
    private lateinit var selectImageLauncher: ActivityResultLauncher<Intent>

    /**
     * Keys for the extras read by the display screen; both sides must use the same strings.
     */
    companion object {
        /**
         * 红包金额
         */
        const val EXTRA_MONEY = "money"

        /**
         * 头像的本地路径
         */
        const val EXTRA_HEAD_PATH = "head_path"

        /**
         * 红包上的内容
         */
        const val EXTRA_DESC = "desc"

        /**
         * 发红包人的名称
         */
        const val EXTRA_NAME = "name"
    }

    override fun getLayoutId(): Int {
        return R.layout.mock_red_pack_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One fixed file name, so each new pick replaces the previous avatar copy.
        val headFile = File(cacheDir, "red_pack_head.jpg")
        // Shared by the result callback and the generate listener. It stays empty until a copy
        // produces an existing file, and while it is empty, generating is blocked.
        var headPath = ""
        selectImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                // 处理选中的图片
                val imageUri = result.data?.data
                if (imageUri != null) {
                    // If openInputStream returns null, nothing is copied and headPath keeps its
                    // earlier value. use closes the stream after the copy.
                    contentResolver.openInputStream(imageUri)?.use {ins ->
                        headFile.delete()
                        // The old file is deleted first, so the exists() check reflects only this
                        // copy by l_2.P.
                        l_2.P(ins, headFile)
                        if (headFile.exists()) {
                            headPath = headFile.absolutePath
                        }
                    }
                    // The preview loads straight from the URI, whether or not the copy succeeded.
                    Glide.with(this).load(imageUri).into(binding.iv)
                }
            }
        }
        // Shared by the background and the image view, so tapping either one opens the picker.
        val clickListener = View.OnClickListener {
            // 跳转到相册进行选择
            val intent = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
            selectImageLauncher.launch(intent)
        }
        binding.headBg.setOnClickListener(clickListener)
        binding.iv.setOnClickListener(clickListener)
        binding.btnGenerate.setOnClickListener {
            val money = binding.etMoney.text?.toString() ?: ""
            if (money.toFloatOrNull() == null) {
                ToastUtils.showShort("请输入金额")
                return@setOnClickListener
            }
            val name = binding.etName.text?.toString() ?: ""
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入发红包人的名称")
                return@setOnClickListener
            }
            // The checks run in order (amount, then name, then avatar), so the toast names the
            // first missing field.
            if (headPath.isEmpty()) {
                ToastUtils.showShort("请选择头像")
                return@setOnClickListener
            }
            // The description is not checked and may be empty.
            val desc = binding.etDesc.text?.toString() ?: ""
            val intent = Intent(this, ShowRedPackActivity::class.java)
            // Example: "8.8" becomes "8.80", the same formatting as the other mock screens.
            val formatMoney = String.format("%.2f", money.toFloat())
            intent.putExtra(EXTRA_MONEY, formatMoney)
            intent.putExtra(EXTRA_HEAD_PATH, headPath)
            intent.putExtra(EXTRA_DESC, desc)
            intent.putExtra(EXTRA_NAME, name)
            ActivityNavigator.startActivity(this, intent)
        }
    }
}
