/*
 * Connects SDK initialization to mediation initialization through the shared GMAdProvider.
 * getNetworkSdkVersion reports a version only when a provider exists and its init state is 1, and
 * an empty string otherwise. initializeADN runs on the provider's executor and polls the
 * provider's stored "beizi" state until it is known or 5 s pass.
 */
package com.selledex.adn.bz

import android.content.Context

import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.selledex.gm.GMAdProvider

class BzInitialization : MediationCustomInitLoader() {

    override fun getNetworkSdkVersion(): String {
        val gm = GMAdProvider.Companion
        val provider = gm.adProvider ?: return ""
        // Any init state other than 1, including a missing provider, hides the version.
        if (provider.getInitState() != 1) {
            return ""
        }
        val version = BeiZis.getSdkVersion()
        val logger = provider.logger
        logger.d("ADN倍孜SDK版本 = $version")
        return version
    }

    public override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        adnExtra: Map<String, Any>?
    ) {
        val target = this
        val gm = GMAdProvider.Companion
        // With no provider neither success nor anything else is reported.
        val provider = gm.adProvider ?: return
        provider.executor.execute {
            val startTs = System.currentTimeMillis()
            val waitMs = 5 * 1000L
            var initResult = false
            // Poll the provider until the ADN init result is known or the wait times out
            while (System.currentTimeMillis() - startTs < waitMs) {
                val result = provider.getAdnState("beizi")
                if (result != null) {
                    initResult = result
                    break
                } else {
                    Thread.sleep(100)
                }
            }
            // Only a true result calls callInitSuccess; a false result or a timeout calls nothing.
            if (initResult) {
                target.callInitSuccess()
            }
        }
    }
}
