/*
 * Answers the SDK's privacy hooks by delegating each one to the host `AdController` at the moment
 * the SDK asks. This covers whether the SDK may read Wi-Fi, phone state, storage, Android ID, app
 * list and location, plus the MAC, IMEI and OAID values themselves.
 */
package com.github.ad.bytedance

import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTCustomController
import com.github.fendarel.ad.AdController

class ByteDanceCustomController(private val controller: AdController) : TTCustomController() {
    /**
     * Wi-Fi state access is tied to the controller's MAC-address permission rather than a separate
     * flag.
     */
    override fun isCanUseWifiState(): Boolean {
        return controller.canReadMacAddress()
    }

    override fun getMacAddress(): String? {
        return controller.getMacAddress()
    }

    override fun isCanUsePhoneState(): Boolean {
        return controller.canReadPhoneState()
    }

    override fun getDevImei(): String? {
        return controller.getImei()
    }

    override fun getDevOaid(): String? {
        return controller.getOaid()
    }

    override fun isCanUseWriteExternal(): Boolean {
        return controller.canUseStorage()
    }

    override fun isCanUseAndroidId(): Boolean {
        return controller.canUseAndroidId()
    }

    override fun alist(): Boolean {
        return controller.canReadAppList()
    }

    override fun isCanUseLocation(): Boolean {
        return controller.canReadLocation()
    }

    /**
     * Always returns null, so the SDK gets no location object even when `isCanUseLocation` returns
     * true.
     */
    override fun getTTLocation(): LocationProvider? {
        return null
    }

}
