/*
 * Upgrade description mapped by Gson; every field is nullable and force defaults to false.
 */
package galbedex.lib.entity

import com.google.gson.annotations.SerializedName

class UpgradeInfo {
    var versionCode: Int? = null
    var versionName: String? = null
    var newFeature: String? = null

    /**
     * JSON key appId maps to this package name.
     */
    @SerializedName("appId")
    var packageName: String? = null
    var channel: String? = null
    var force: Boolean? = false
    var publishTime: Long? = null
    var apkUrl: String? = null
    var apkMd5: String? = null
    var fileSize: Long? = null
}
