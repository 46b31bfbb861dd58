package com.zenrenia.quietlycall.ui.settings

import androidx.lifecycle.MutableLiveData
import galbedex.lib.MKMP
import galbedex.lib.ui.BaseViewModel

/**
 * Holds whether personalised ads are on, read from the stored "personal_ads_enabled" (off when
 * never stored). PrivacySettingsActivity flips and stores it.
 */
class PrivacySettingsViewModel : BaseViewModel() {
    /**
     * Read once when the view model is created; later writes to the store are not seen here.
     */
    val personalAdsLiveData = MutableLiveData<Boolean>(MKMP.getInstance().getMMKV().decodeBool("personal_ads_enabled"))
}
