/*
 * Receives JPush callbacks. Custom messages and arriving notifications are both posted to the main
 * thread and sent through processCustomMessage, which parses their extras JSON into a PushEvent
 * and passes it to PushMessageManager. Tag, alias and mobile-number results go to
 * TagAliasOperatorHelper before the superclass handler runs.
 */
package com.zenrenia.quietlycall.push.jiguang

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.push.PushMessageManager
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import cn.wandersnail.commons.util.Logger
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.PushEvent

class PushMessageReceiver : JPushMessageReceiver() {
    companion object {
        private const val TAG = "JPushMessageReceiver"
    }

    /**
     * A main-looper handler, so processCustomMessage, and with it
     * PushMessageManager.onPushReceived, runs on the UI thread for both message kinds.
     */
    private val handler = Handler(Looper.getMainLooper())
    
    /**
     * isNotify, msgId, title and msgContent are only logged. The event comes only from extras, so
     * a message with null extras is logged and then dropped.
     */
    private fun processCustomMessage(context: Context?, isNotify: Boolean, msgId: String, title: String?, msgContent: String?, extras: String?) {
        Logger.d(TAG, "isNotify = $isNotify, msgId = $msgId, title = $title, msgContent = $msgContent, extras = $extras")
        if (extras != null) {
            try {
                // Gson returns null for empty extras, which the check below skips. Malformed JSON
                // throws and is logged here, as is any exception from onPushReceived, because that
                // call runs inside this try.
                val event = MyApplication.gson.fromJson(extras, PushEvent::class.java)
                if (event != null) {
                    event.pushPlatform = "极光推送"
                    PushMessageManager.onPushReceived(context, event, extras)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "解析推送消息失败", e)
            }
        }
    }

    /**
     * The helper sees each result first, and then the superclass default runs. The tag and
     * mobile-number callbacks follow the same order.
     */
    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, message)
        super.onAliasOperatorResult(context, message)
    }

    override fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, message)
        super.onCheckTagOperatorResult(context, message)
    }

    override fun onMessage(context: Context?, message: CustomMessage?) {
        // 收到自定义消息，转发到主线程来处理
        if (message != null) {
            handler.post {
                processCustomMessage(context, false, message.messageId, message.title, message.message, message.extra)
            }
        }
    }

    override fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, message)
        super.onMobileNumberOperatorResult(context, message)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        // 收到通知，转发到主线程来处理
        Logger.e(TAG, "[onNotifyMessageArrived] $message")
        if (message != null) {
            handler.post {
                processCustomMessage(context, true, message.msgId, message.notificationTitle, message.notificationContent, message.notificationExtras)
            }
        }
    }

    override fun onTagOperatorResult(context: Context?, message: JPushMessage?) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, message)
        super.onTagOperatorResult(context, message)
    }
}
