/*
 * Reports the Baidu network's SDK version and initialization result to GroMore through the shared
 * GMAdProvider.adProvider. Each method returns quietly when that provider is null.
 */
package com.selledex.adn.bd

import android.content.Context
import com.baidu.mobads.sdk.api.AdSettings
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.selledex.gm.GMAdProvider

/**
 * 百度初始化
 */
class BdInitialization : MediationCustomInitLoader() {

    override fun getNetworkSdkVersion(): String {
        val adProvider = GMAdProvider.adProvider ?: return ""
        // The version is reported only when the provider's init state is 1; in every other state
        // an empty string is returned.
        if (adProvider.getInitState() != 1) {
            return ""
        }
        val sdkVersion = AdSettings.getSDKVersion()
        adProvider.logger.d("ADN百度SDK版本 = $sdkVersion")
        return sdkVersion
    }

    override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        map: MutableMap<String, Any>?
    ) {
        val adProvider = GMAdProvider.adProvider ?: return
        // Polls on the provider's executor every 100 ms for up to 5 s until the Baidu state is
        // non-null. A false state or a timeout leaves result false, and then callInitSuccess is
        // never called.
        adProvider.executor.execute {
            var result = false
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < 5000) {
                val isReady = adProvider.getAdnState("baidu")
                if (isReady != null) {
                    result = isReady
                    break
                }
                Thread.sleep(100)
            }
            // 回调GroMore初始化结果
            if (result) {
                callInitSuccess()
            }
        }
    }
}
