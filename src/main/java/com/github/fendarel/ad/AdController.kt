/*
 * Contract the host app implements to tell the ad layer whether it may initialize and show ads,
 * which device and user identifiers and location data it may read, and which permissions it
 * grants. It also supplies settings such as the init timeout, logging, debug mode, multi-process
 * support and local GroMore config values.
 */
package com.github.fendarel.ad

interface AdController {
    /**
     * 是否能初始化广告
     */
    fun canInit(): Boolean

    /**
     * 是否显示广告
     */
    fun canAdShow(): Boolean

    val wxOpenId: String?
    val wxAppId: String?

    val imei: String?
    val oaid: String?
    val clientId: String?
    val macAddress: String?

    fun canReadLocation(): Boolean
    val longitude: Double?
    val latitude: Double?
    val locationTime: Int?
    fun geoAddress(): String?

    fun canReadAppList(): Boolean

    /**
     * The return type is Boolean?, so null is a possible answer besides true and false.
     */
    fun isWxInstalled(): Boolean?

    fun canUseStorage(): Boolean

    fun canReadPhoneState(): Boolean

    fun canUseAndroidId(): Boolean

    fun canReadMacAddress(): Boolean

    /**
     * 初始化完成
     */
    fun onInitComplete()

    /**
     * 获取本地gromore配置
     */
    fun getGroMoreLocalConfig(key: String): String?

    /**
     * 是否个性化广告
     */
    fun isPersonalAdsEnabled(): Boolean

    /**
     * 是否编程化广告
     */
    fun isProgrammaticAdsEnabled(): Boolean

    /**
     * The value is in milliseconds.
     */
    fun initTimeoutMillis(): Int

    fun isLogEnabled(): Boolean

    /**
     * 是否调试模式
     */
    fun isDebugMode(): Boolean

    /**
     * 是否支持多进程
     */
    fun supportMultiProcess(): Boolean

    fun opensdkVer(): String?

    /**
     * 是否支持摇一摇
     */
    fun shakable(): Boolean
}
