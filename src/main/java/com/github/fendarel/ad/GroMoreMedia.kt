/*
 * Groups one network account's app id with its placement codes.
 */
package com.github.fendarel.ad

import androidx.annotation.Keep

/**
 * GroMore的账号聚合对象
 * 包含了AppId和广告位信息
 * */
@Keep
class GroMoreMedia {
    var adnAppId: String? = null
    var codes: List<GroMoreCode>? = null
}
