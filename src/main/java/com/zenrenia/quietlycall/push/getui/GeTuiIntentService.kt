/*
 * Receives GeTui pass-through messages, decodes each payload as UTF-8 JSON into a PushEvent, and
 * hands the event to PushMessageManager on the main thread after tagging its platform label. The
 * client ID callback is only logged.
 */
package com.zenrenia.quietlycall.push.getui

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.push.PushMessageManager
import cn.wandersnail.commons.util.Logger
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.PushEvent
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTTransmitMessage
import kotlin.text.Charsets

class GeTuiIntentService : GTIntentService() {
    companion object {
        private const val TAG = "GeTuiIntentService"
    }

    /**
     * Bound to the main looper, so dispatch runs on the UI thread while decoding stays on the
     * thread that called onReceiveMessageData.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun dispatchEvent(event: PushEvent, context: Context?, json: String) {
        event.pushPlatform = "个推"
        PushMessageManager.onPushReceived(context, event, json)
    }

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        Logger.i(TAG, "收到CID: $clientId")
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {
        try {
            val data = msg.payload
            val json = String(data, Charsets.UTF_8)
            Logger.d(TAG, "透传消息: $json")
            val event = MyApplication.gson.fromJson(json, PushEvent::class.java)
            if (event != null) {
                // The try covers only decoding and parsing, since dispatchEvent runs later on the
                // main looper. A null parse result is dropped without logging.
                handler.post {
                    dispatchEvent(event, context, json)
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "解析推送消息失败", e)
        }
    }
}
