/*
 * Shows the privacy settings screen, hosting a permission fragment whose list holds only the
 * microphone permission used for voice calls. It also toggles personalised ads: each tap on the
 * ads icon flips the boolean in personalAdsLiveData and writes the new value to the MMKV store
 * under personal_ads_enabled, so the stored flag follows the on-screen state.
 */
package com.zenrenia.quietlycall.ui.settings

import android.os.Bundle
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.PrivacySettingsActivityBinding
import galbedex.lib.entity.PermissionItem
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.permission.PermissionFragment

class PrivacySettingsActivity : BaseBindingActivity<PrivacySettingsViewModel, PrivacySettingsActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.privacy_settings_activity
    override fun getViewModelClass(): Class<PrivacySettingsViewModel> = PrivacySettingsViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        binding.backButton.setOnClickListener { finish() }
        // replace rather than add, so a recreated activity swaps in a fresh fragment instead of
        // stacking a second one in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PermissionFragment().apply {
                setData(listOf(
                    PermissionItem(
                        "android.permission.RECORD_AUDIO",
                        "麦克风",
                        "用于语音通话。"
                    )
                ))
            })
            .commit()
        binding.personalAdsIcon.setOnClickListener {
            // The !! means the view model must have set a value before the first tap.
            viewModel.personalAdsLiveData.value = !viewModel.personalAdsLiveData.value!!
            MyApplication.instance.mmkv.encode("personal_ads_enabled", viewModel.personalAdsLiveData.value!!)
        }
    }
}
