package galbedex.lib.impl

import com.github.fendarel.ad.AdController
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils

/**
 * What the ad networks may know and do, as MKMP has it: ads start once the policy is agreed and show
 * as canShowAd allows; personalised ads follow the privacy setting "personal_ads_enabled"; no device
 * identifiers, location or app list are handed over.
 */
class AdControllerImpl : AdController {
    override fun canInit() = MKMP.getInstance().isPolicyAgreed()

    override fun canAdShow() = MKMP.getInstance().canShowAd()

    override val wxOpenId: String? = null
    override val wxAppId: String?
        get() = AppUtils.getAppInfo()?.openPlatformApps?.firstOrNull { it.platform == "WeiXin" }?.appKey
    override val imei: String? = null
    override val oaid: String? = null
    override val clientId: String?
        get() = MKMP.getInstance().clientId
    override val macAddress: String? = null

    override fun canReadLocation() = false

    override val longitude: Double? = null
    override val latitude: Double? = null
    override val locationTime: Int? = null

    override fun geoAddress(): String? = null

    override fun canReadAppList() = false

    override fun isWxInstalled(): Boolean? = null

    override fun canUseStorage() = true

    override fun canReadPhoneState() = false

    override fun canUseAndroidId() = false

    override fun canReadMacAddress() = false

    override fun onInitComplete() {
    }

    override fun getGroMoreLocalConfig(key: String): String? = null

    override fun isPersonalAdsEnabled() = MKMP.getInstance().getMMKV().decodeBool("personal_ads_enabled")

    override fun isProgrammaticAdsEnabled() = true

    override fun initTimeoutMillis() = 5000

    override fun isLogEnabled() = MKMP.getInstance().isDebugMode()

    override fun isDebugMode() = MKMP.getInstance().isDebugMode()

    override fun supportMultiProcess() = false

    override fun opensdkVer(): String? = null

    override fun shakable() = false
}
