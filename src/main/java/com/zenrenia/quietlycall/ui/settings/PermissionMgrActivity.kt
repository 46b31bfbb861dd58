/*
 * Shows a settings screen that hosts the shared PermissionFragment in the layout's container, set
 * up with one microphone permission item, and closes when the close button is tapped.
 */
package com.zenrenia.quietlycall.ui.settings

import android.Manifest
import android.os.Bundle
import android.view.View
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.PermissionMgrActivityBinding
import galbedex.lib.entity.PermissionItem
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.ui.permission.PermissionFragment

class PermissionMgrActivity : BaseSimpleBindingActivity<PermissionMgrActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.permission_mgr_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnClose.setOnClickListener(this::onCloseClick)

        // replace swaps out any fragment already in the container, including one restored after
        // recreation, for a fresh instance. setData is called before commit, so the data is
        // already set when the fragment starts.
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            PermissionFragment().apply {
                setData(
                    listOf( // 只需要麦克风权限
                        PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", "用于语音通话。"),
                    ),
                )
            },
        ).commit()
    }

    private fun onCloseClick(v: View?) {
        finish()
    }
}
