package galbedex.lib.impl

import com.github.fendarel.ad.AdController
import com.zenrenia.quietlycall.BuildConfig
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.IPGeoUtil
import java.io.IOException
import java.util.UUID

/**
 * What the ad networks may know and do, as MKMP has it: ads start once the policy is agreed and show
 * as canShowAd allows; personalised ads follow the privacy setting "personal_ads_enabled"; the
 * address is the IP geolocation's; an anonymous id made once per install stands as the OAID; whether
 * WeChat is installed is the pay check's; no other device identifier, location or app list is handed
 * over.
 */
class AdControllerImpl : AdController {
    override fun canInit() = MKMP.getInstance().isPolicyAgreed()

    override fun canAdShow() = MKMP.getInstance().canShowAd()

    override val wxOpenId: String? = null
    override val wxAppId: String?
        get() = AppUtils.getAppInfo()?.openPlatformApps?.firstOrNull { it.platform == "WeiXin" }?.appKey
    override val imei: String? = null
    override val oaid: String?
        get() = MKMP.getInstance().getMMKV().run { decodeString(KEY_OAID) ?: UUID.randomUUID().toString().also { encode(KEY_OAID, it) } }
    override val clientId: String?
        get() = MKMP.getInstance().clientId
    override val macAddress: String? = null

    override fun canReadLocation() = false

    override val longitude: Double? = null
    override val latitude: Double? = null
    override val locationTime: Int? = null

    override fun geoAddress(): String? = IPGeoUtil.geoAddress

    override fun canReadAppList() = false

    /**
     * The answer comes from AppUtils.hasAvailablePayMethod, not from a package lookup.
     */
    override fun isWxInstalled(): Boolean? = AppUtils.hasAvailablePayMethod(MKMP.getInstance().context())

    override fun canUseStorage() = true

    override fun canReadPhoneState() = false

    override fun canUseAndroidId() = false

    override fun canReadMacAddress() = false

    /**
     * Once the networks are started, looks the address up by IP for them (see geoAddress).
     */
    override fun onInitComplete() {
        MKMP.getInstance().locateByIp()
    }

    /**
     * The GroMore custom local config shipped for that SDK version (assets/gromore_<version>.json), or null.
     */
    override fun getGroMoreLocalConfig(key: String): String? = try {
        // A key of "x" reads assets/gromore_x.json. A missing asset raises IOException, which
        // yields null.
        MKMP.getInstance().context().assets.open("gromore_$key.json").bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }

    /**
     * MMKV returns false for a key that was never written, so personalised ads stay off until the
     * setting is turned on.
     */
    override fun isPersonalAdsEnabled() = MKMP.getInstance().getMMKV().decodeBool("personal_ads_enabled")

    override fun isProgrammaticAdsEnabled() = true

    override fun initTimeoutMillis() = 5000

    override fun isLogEnabled() = MKMP.getInstance().isDebugMode()

    override fun isDebugMode() = MKMP.getInstance().isDebugMode()

    override fun supportMultiProcess() = false

    override fun opensdkVer(): String? = BuildConfig.OPENSDK_VERSION

    override fun shakable() = false

    private companion object {
        const val KEY_OAID = "ad_oaid"
    }
}
