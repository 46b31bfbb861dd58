// Stand-in for the QQ open SDK's sign-in: there is no QQ app and no sign-in page, so the user of this device
// is signed in at once and known by an open id generated once per app id and kept on the device.
package com.tencent.connect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.util.UUID

class QQAuthApi(private val appId: String, context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("qq_open_sdk", Context.MODE_PRIVATE)
    private var listener: ((String) -> Unit)? = null

    /** Gives listener the open id on the main thread, unless release comes first. */
    fun login(activity: Activity, listener: (openId: String) -> Unit) {
        this.listener = listener
        Handler(Looper.getMainLooper()).post {
            val openId = prefs.getString(appId, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(appId, it).apply() }
            this.listener?.invoke(openId)
        }
    }

    /** The sign-in page would answer here; none is opened, so there is nothing to take. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun release() {
        listener = null
    }
}
