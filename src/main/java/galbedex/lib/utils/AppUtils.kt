package galbedex.lib.utils

import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData

object AppUtils {
    private const val KEY_LOGIN_RESP_DATA = "login_resp_data"

    @JvmStatic
    fun getLoginRespData(): LoginRespData? {
        val json = MKMP.getInstance().getMMKV().decodeString(KEY_LOGIN_RESP_DATA) ?: return null
        return MKMP.getInstance().api().gson().fromJson(json, LoginRespData::class.java)
    }

    @JvmStatic
    fun saveLoginRespData(data: LoginRespData) {
        MKMP.getInstance().getMMKV().encode(KEY_LOGIN_RESP_DATA, MKMP.getInstance().api().gson().toJson(data))
    }

    @JvmStatic
    fun clearLoginRespData() {
        MKMP.getInstance().getMMKV().removeValueForKey(KEY_LOGIN_RESP_DATA)
    }
}
