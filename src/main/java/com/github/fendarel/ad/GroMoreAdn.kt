/*
 * Holds one ad network account's name, app id, key, id and enabled flag.
 */
package com.github.fendarel.ad

/**
 * GroMore的AdNetwork对象
 * 包含了某个广告账户配置数据
 * */
class GroMoreAdn {
    var adnName: String? = null
    var adnAppId: String? = null
    var adnAppKey: String? = null
    var adnId: String? = null
    var enabled: Boolean? = null
}
