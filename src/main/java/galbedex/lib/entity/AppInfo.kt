package galbedex.lib.entity

/**
 * The app's pages, contact ways, ICP number, sign-in app keys and voice-call project.
 */
class AppInfo {
    var agreementUrl: String? = null
    var policyUrl: String? = null
    var personalInfoCollectionListUrl: String? = null
    var sdkListUrl: String? = null
    var icpApp: String? = null
    var latestVersionCode: Int? = null
    var contact: Contact? = null
    var openPlatformApps: List<OpenPlatformApp>? = null
    var shengWangProject: ShengWangProject? = null

    class Contact {
        var email: String? = null
        var onlineUrl: String? = null
    }

    /**
     * platform is "QQ", "WeiXin" or "DouYin".
     */
    class OpenPlatformApp {
        /**
         * AdControllerImpl.wxAppId takes the appKey of the first entry whose platform is exactly
         * "WeiXin".
         */
        var platform: String? = null
        var appKey: String? = null
    }

    /**
     * CallUtils.buildSwToken returns null when this project is absent.
     */
    class ShengWangProject {
        var swAppId: String? = null
        var swAppCert: String? = null
    }
}
