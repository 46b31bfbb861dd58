/*
 * Declares the hooks an integrating app implements to steer ad setup: permission-style switches,
 * device and location values, extra data and a local config lookup. Nearly every member has a
 * default body that returns null, so an implementer overrides only what it needs. Only canInit and
 * getExtraInfo have no default and must be written. A null result carries no decision here, so
 * callers must pick their own fallback for it.
 */
package com.github.fendarel.ad

import androidx.annotation.Keep

@Keep
interface CustomAdController {
    //初始化完成
    fun onInitComplete() {

    }

    //广告展示控制
    fun adShowCtrl(): AdShowCtrl? {
        // Null means that no show controller is supplied.
        return null
    }

    /**
     * 是否支持多进程
     * */
    fun supportMultiProcess(): Boolean? {
        return null
    }

    /**
     * 是否允许初始化广告
     * */
    fun canInit(): Boolean?

    /**
     * 是否允许读取地理位置
     * */
    fun canReadLocation(): Boolean? {
        return null
    }

    /**
     * 获取纬度
     * @return 纬度
     * */
    val latitude: Double?
        get() = null

    /**
     * 获取经度
     * @return 经度
     * */
    val longitude: Double?
        get() = null

    /**
     * 获取定位时间
     * */
    val locationTime: Int?
        get() = null

    /**
     * 是否允许读取获取应用包名
     * */
    fun canReadAppList(): Boolean? {
        return null
    }

    /**
     * 是否允许使用IMEI
     * */
    fun canReadPhoneState(): Boolean? {
        return null
    }

    /**
     * 获取IMEI
     * */
    val imei: String?
        get() = null

    /**
     * 是否允许使用Mac地址
     * */
    fun canReadMacAddress(): Boolean? {
        return null
    }

    /**
     * 获取Mac地址
     * */
    val macAddress: String?
        get() = null

    /**
     * 是否允许使用AndroidId
     * */
    fun canUseAndroidId(): Boolean? {
        return null
    }

    /**
     * 是否允许存储数据
     * */
    fun canUseStorage(): Boolean? {
        return null
    }

    /**
     * 获取oaid
     * */
    val oaid: String?
        get() = null

    /**
     * 客户端的唯一id
     * */
    val clientId: String?
        get() = null

    /**
     * Defaults to null, like the location and device values above.
     */
    val adData: AdData?
        get() = null

    /**
     * 从集成方获取额外数据
     * @param key 要获取的额外数据的key
     * */
    fun getExtraInfo(key: String): Any?

    /**
     * 获取本地的GroMore配置
     * */
    fun getGroMoreLocalConfig(version: String): String? {
        return null
    }

    /**
     * 是否开启个性化广告
     * */
    fun isPersonalAdsEnabled(): Boolean? {
        return null
    }

    /**
     * 是否开启程序化广告
     * */
    fun isProgrammaticAdsEnabled(): Boolean? {
        return null
    }

    /**
     * Pairs a flag saying whether to override with the show decision itself.
     */
    @Keep
    interface AdShowCtrl {
        /**
         * Neither method has a default, so every AdShowCtrl must answer both.
         */
        fun override(): Boolean

        fun canShow(): Boolean
    }
}
