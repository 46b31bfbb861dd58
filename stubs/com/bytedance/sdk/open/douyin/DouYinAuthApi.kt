// Stand-in for the Douyin open SDK's sign-in: there is no Douyin app, so the user of this device is signed
// in at once and known by an open id generated once per client key and kept on the device.
package com.bytedance.sdk.open.douyin

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

class DouYinAuthApi(context: Context, private val clientKey: String) {
    private val prefs = context.applicationContext.getSharedPreferences("douyin_open_sdk", Context.MODE_PRIVATE)
    private var listener: ((String) -> Unit)? = null

    /** Gives listener the open id on the main thread, unless release comes first. */
    fun authorize(listener: (openId: String) -> Unit) {
        this.listener = listener
        Handler(Looper.getMainLooper()).post {
            val openId = prefs.getString(clientKey, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(clientKey, it).apply() }
            this.listener?.invoke(openId)
        }
    }

    fun release() {
        listener = null
    }
}
