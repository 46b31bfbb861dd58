package galbedex.lib.utils

import android.content.Context
import com.zenrenia.quietlycall.BuildConfig
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.RefundConfig

object AppUtils {
    /**
     * These keys locate the stored data; renaming them loses the stored login and password.
     */
    private const val KEY_LOGIN_RESP_DATA = "login_resp_data"
    private const val KEY_PASSWORD = "login_password"

    val versionCode: Int
        get() = BuildConfig.VERSION_CODE

    /** The signed-in user's name (for a phone login, the phone number). */
    val username: String?
        get() = getLoginRespData()?.userInfo?.username

    /** A user who has paid. */
    val isVip: Boolean
        get() = getLoginRespData()?.isFreeUser == false

    /** The server charges for calls. */
    val isCharge: Boolean
        get() = MKMP.getInstance().api().appConfig?.charge == true

    /**
     * Only checks that a token is stored, not whether it has expired; checkTokenExpires asks the
     * server.
     */
    @JvmStatic
    fun isLoggedIn() = !getLoginRespData()?.tokenInfo?.token.isNullOrEmpty()

    /**
     * A mainland mobile number: strictly 1[3-9] and 9 digits, otherwise any 11 digits starting with 1.
     */
    @JvmStatic
    fun isPhoneNumRight(phone: String?, strict: Boolean = true): Boolean {
        // Strict: "13800000000" passes and "12000000000" fails. Loose: both pass. Any other
        // length, or null, fails.
        return phone != null && phone.matches(Regex(if (strict) "1[3-9]\\d{9}" else "1\\d{10}"))
    }

    @JvmStatic
    fun clearPassword() {
        MKMP.getInstance().getMMKV().removeValueForKey(KEY_PASSWORD)
    }

    @JvmStatic
    fun getAppInfo(): AppInfo? = MKMP.getInstance().api().appInfo

    @JvmStatic
    fun getAppName(): String {
        val context = MKMP.getInstance().context()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    @JvmStatic
    fun getChannel(): String = BuildConfig.APP_CHANNEL

    /**
     * Each of these URLs is "" until getAppInfo has succeeded.
     */
    @JvmStatic
    fun getAgreementUrl() = getAppInfo()?.agreementUrl ?: ""

    @JvmStatic
    fun getPolicyUrl() = getAppInfo()?.policyUrl ?: ""

    @JvmStatic
    fun getPersonalInfoCollectionListUrl() = getAppInfo()?.personalInfoCollectionListUrl ?: ""

    @JvmStatic
    fun getSdkListUrl() = getAppInfo()?.sdkListUrl ?: ""

    /** The avatar of a user, served by the backend. */
    @JvmStatic
    fun getFigureUrl(userId: String): String? = "${MKMP.getInstance().api().baseUrl}/api/user/figure?id=$userId"

    /** WeChat is installed to pay with (the app pays by WeChat Pay). */
    @JvmStatic
    fun hasAvailablePayMethod(context: Context?): Boolean {
        val pm = context?.packageManager ?: return false
        // Only checks that the package has a launcher entry. From Android 11 on, the manifest must
        // declare the package visible for this lookup to find it.
        return pm.getLaunchIntentForPackage("com.tencent.mm") != null
    }

    /** Refunds are allowed by the given config, or else by the one the server gave. */
    @JvmStatic
    fun canRefund(config: RefundConfig?) = (config ?: MKMP.getInstance().api().refundConfig)?.enabled == true

    /** The market has a newer version than this one, as the app info says. */
    @JvmStatic
    fun hasNewVersionOnMarket() = (getAppInfo()?.latestVersionCode ?: 0) > versionCode

    @JvmStatic
    fun getLoginRespData(): LoginRespData? {
        // Every call parses the stored JSON into a new object, so changes to it persist only
        // through saveLoginRespData.
        val json = MKMP.getInstance().getMMKV().decodeString(KEY_LOGIN_RESP_DATA) ?: return null
        return MKMP.getInstance().api().gson().fromJson(json, LoginRespData::class.java)
    }

    @JvmStatic
    fun saveLoginRespData(data: LoginRespData) {
        // Replaces the whole stored record.
        MKMP.getInstance().getMMKV().encode(KEY_LOGIN_RESP_DATA, MKMP.getInstance().api().gson().toJson(data))
    }

    @JvmStatic
    fun clearLoginRespData() {
        MKMP.getInstance().getMMKV().removeValueForKey(KEY_LOGIN_RESP_DATA)
    }
}
