// Stand-in for the WeChat open SDK's sign-in: there is no WeChat app, so the user of this device is signed
// in at once and known by an open id generated once per app id and kept on the device.
package com.tencent.mm.opensdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

class WXAuthApi(context: Context, private val appId: String) {
    private val prefs = context.applicationContext.getSharedPreferences("wechat_open_sdk", Context.MODE_PRIVATE)
    private var listener: ((String) -> Unit)? = null

    /** Gives listener the open id on the main thread, unless detach comes first. */
    fun authorize(listener: (openId: String) -> Unit) {
        this.listener = listener
        Handler(Looper.getMainLooper()).post {
            val openId = prefs.getString(appId, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(appId, it).apply() }
            this.listener?.invoke(openId)
        }
    }

    fun detach() {
        listener = null
    }
}
