/*
 * Custom init loader for the Ks network that reports the SDK version once the provider's init
 * state is 1. It signals init success after polling the provider for the "ks" ADN state on the
 * provider's executor.
 */
package com.selledex.adn.ks

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.selledex.gm.GMAdProvider
import com.kwad.sdk.api.KsAdSDK

class KsInitialization : MediationCustomInitLoader() {

    /**
     * Returns an empty string when there is no provider or its init state isn't 1.
     */
    override fun getNetworkSdkVersion(): String {
        return GMAdProvider.adProvider?.run {
            if (this.getInitState() != 1) return@run ""
            val version: String = KsAdSDK.getSDKVersion()
            this.logger.d("ADN快手SDK版本 = $version")
            return@run version
        } ?: return ""
    }

    override fun initializeADN(context: Context?, config: MediationCustomInitConfig?, map: MutableMap<String, Any>?) {
        GMAdProvider.adProvider?.let { provider ->
            provider.executor.execute {
                var initResult = false
                val startTime = System.currentTimeMillis()
                // poll the provider for up to 5 seconds until the ADN reports its state
                while (System.currentTimeMillis() - startTime < 5000L) {
                    val ready = provider.getAdnState("ks")
                    if (ready != null) { initResult = ready; break }
                    Thread.sleep(100)
                }
                // If the state stays null for 5 seconds or is false, neither success nor failure
                // is signaled here.
                if (initResult) callInitSuccess()
            }
        }
    }
}
