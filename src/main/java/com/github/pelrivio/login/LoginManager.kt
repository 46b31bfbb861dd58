package com.github.pelrivio.login

import android.os.Handler
import android.os.Looper
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.BuildConfig
import com.zenrenia.quietlycall.util.CallUtils
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.json.JSONObject

object LoginManager {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Forgets the stored login, the automatic login it allowed and the user's cached minutes. */
    @JvmStatic
    fun logout() {
        // Cleared together, so no key left by the old account carries over to the next one.
        AppUtils.clearLoginRespData()
        MKMP.getInstance().getMMKV().removeValueForKey("auto_login")
        MKMP.getInstance().getMMKV().removeValueForKey(CallUtils.KEY_REMAINING_DURATION)
    }

    /**
     * Passes a Mob SMS result to listener on the main thread; a failure's detail is shown as a toast.
     */
    @JvmStatic
    fun handleSmsEvent(event: Int, result: Int, data: Any?, listener: SmsEventListener) {
        // Posted because the SDK may call from any thread, and LiveData's value setter needs the
        // main thread.
        mainHandler.post {
            val complete = result == listener.getCompleteResult()
            val error = (data as? Throwable)?.message
            if (!complete && error != null) {
                // The message may be JSON with a detail field; if not, it is shown as it is.
                ToastUtils.showShort(runCatching { JSONObject(error).getString("detail") }.getOrDefault(error))
            }
            // Events other than send and submit are ignored.
            when (event) {
                listener.getSendCodeEvent() -> {
                    listener.onSendCodeComplete()
                    // onSendCodeComplete runs on success and failure alike, but onCodeSent only on
                    // success.
                    if (complete) listener.onCodeSent()
                }
                listener.getSubmitCodeEvent() -> if (complete) listener.onVerifySuccess() else listener.onVerifyFailed()
            }
        }
    }

    /** The SMS template of the app's own Mob app key; null for any other key (the SDK's default template). */
    @JvmStatic
    fun getTemplateCode(appKey: String?): String? = if (appKey == BuildConfig.MOB_APP_KEY) BuildConfig.MOB_TEMP_CODE else null
}
