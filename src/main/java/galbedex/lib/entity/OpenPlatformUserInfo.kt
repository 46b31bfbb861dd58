package galbedex.lib.entity

/**
 * A user signed in on a third-party platform, known by its open id there.
 */
open class OpenPlatformUserInfo {
    /**
     * The subclasses add no fields and only mark which platform the login request is for.
     */
    var openId: String? = null
}

class TencentLoginReq : OpenPlatformUserInfo()

class DouYinLoginReq : OpenPlatformUserInfo()
