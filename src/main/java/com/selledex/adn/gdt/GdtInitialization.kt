/*
 * Connects the network SDK to the mediation layer's custom init flow. Each query first requires
 * the shared GMAdProvider to exist with init state 1, and otherwise returns an empty string. Token
 * and SDK-info calls run on a new single-thread executor and block until it finishes.
 * initializeADN polls the provider's "gdt" state and reports success only if that state turns true
 * within five seconds.
 */
package com.selledex.adn.gdt

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.selledex.gm.GMAdProvider
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.status.SDKStatus
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * 优量汇初始化加载器
 */
class GdtInitialization: MediationCustomInitLoader() {

    override fun getBiddingToken(context: Context?, adaptConfig: MutableMap<String, Any>?): String {
        val adProvider = GMAdProvider.adProvider ?: return ""

        if (adProvider.getInitState() != 1) {
            return ""
        }

        // get waits with no timeout. An execution failure or interrupt is logged and yields an
        // empty string.
        val task = Executors.newSingleThreadExecutor().submit(Callable {
            GDTAdSdk.getGDTAdManger().getBuyerId(null)
        })

        try {
            return task.get() as String
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return ""
    }

    override fun getNetworkSdkVersion(): String {
        var sdkVersion = ""

        val adProvider = GMAdProvider.adProvider ?: return sdkVersion

        if (adProvider.getInitState() != 1) {
            return sdkVersion
        }

        // The version is read only after the init-state check has passed.
        sdkVersion = SDKStatus.getIntegrationSDKVersion()

        adProvider.logger.d("ADN优量汇SDK版本 = $sdkVersion")

        return sdkVersion
    }

    override fun getSdkInfo(context: Context?, extra: Map<String, Any>): String {
        val adProvider = GMAdProvider.adProvider ?: return ""

        if (adProvider.getInitState() != 1) {
            return ""
        }

        val task = Executors.newSingleThreadExecutor().submit(Callable {
            // The slot_id entry of extra is passed on, possibly null.
            GDTAdSdk.getGDTAdManger().getSDKInfo(extra["slot_id"] as String?)
        })

        try {
            return task.get() as String
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return ""
    }

    override fun initializeADN(context: Context?, adaptConfig: MediationCustomInitConfig?, adConfig: MutableMap<String, Any>?) {
        val adProvider = GMAdProvider.adProvider ?: return

        // The wait runs on the provider's executor so the caller returns at once.
        adProvider.executor.execute {
            val endTime = System.currentTimeMillis()

            var isInit = false

            // Polls every 100 ms for up to 5 s, and the first non-null state ends the loop.
            while (System.currentTimeMillis() - endTime < 5000L) {
                val flag = adProvider.getAdnState("gdt")

                if (flag != null) {
                    isInit = flag
                    break
                }

                Thread.sleep(100L)
            }

            // A false state or a timeout never calls callInitSuccess, and no failure is reported
            // in that case either.
            if (isInit) {
                callInitSuccess()
            }
        }
    }
}
