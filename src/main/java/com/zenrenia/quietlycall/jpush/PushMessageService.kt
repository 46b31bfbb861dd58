/*
 * Receives JPush callbacks. Tag, alias and mobile-number results go to PushOperatorDispatcher
 * before the base handling. Custom messages and arriving notifications both feed
 * processCustomMessage. That method ignores everything while logged out, parses the extras JSON as
 * a PushEvent to read msgType, then parses the same JSON again into the class its branch needs.
 * Handled events are de-duplicated per type through the shared channelMap, and call-availability
 * questions are answered through the MKMP API.
 */
package com.zenrenia.quietlycall.jpush

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.AskIfCanCallEvent
import com.zenrenia.quietlycall.entity.CallAvailableEvent
import com.zenrenia.quietlycall.entity.DialEvent
import com.zenrenia.quietlycall.entity.PushEvent
import com.zenrenia.quietlycall.entity.RefuseAnswerEvent
import com.zenrenia.quietlycall.util.CallStateManager
import com.zenrenia.quietlycall.util.DurationManager
import com.github.commons.util.Logger
import galbedex.lib.MKMP
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class PushMessageService : JPushMessageService() {
    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorDispatcher.getInstance().handleCheckTagResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorDispatcher.getInstance().handleAliasResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorDispatcher.getInstance().handleTagResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushOperatorDispatcher.getInstance().handleMobileNumberResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        customMessage?.let {
            val messageId = it.messageId
            processCustomMessage(context, false, messageId, it.title, it.message, it.extra)
        }
    }

    /**
     * 自定义通知
     *
     * @param context 环境上下文
     * @param message 自定义通知
     */
    override fun onNotifyMessageArrived(
        context: Context?,
        message: NotificationMessage,
    ) {
        Logger.info(TAG, "[onNotifyMessageArrived] $message")
        // Notifications and custom messages share one path; isNotify differs between them, but it
        // is only written to the log.
        message.let {
            val messageId = it.msgId
            processCustomMessage(context, true, messageId, it.notificationTitle, it.notificationContent, it.notificationExtras)
        }
    }

    /**
     * 处理自定义消息
     *
     * @param context       环境上下文
     * @param isNotify      是否是通知
     * @param messageId     消息ID
     * @param notifyTitle   消息标题
     * @param notifyContent 消息内容
     * @param notifyExtras  消息附加值，也是需要的自定义字段
     */
    private fun processCustomMessage(
        context: Context?,
        isNotify: Boolean,
        messageId: String,
        notifyTitle: String?,
        notifyContent: String?,
        notifyExtras: String?,
    ) {
        Logger.d(
            TAG,
            "isNotify = $isNotify, msgId = $messageId, title = $notifyTitle, msgContent = $notifyContent, extras = $notifyExtras",
        )
        // While logged out, nothing is processed, not even the type-9 branch.
        if (!AppUtils.isLoggedIn()) {
            return
        }
        // Any Exception thrown while parsing or handling is printed and the message is dropped; an
        // event whose handler threw is never marked as handled.
        try {
            // Missing extras or a JSON null both give a null event, and the message is ignored.
            val event: PushEvent? = notifyExtras?.let { MyApplication.gson.fromJson(it, PushEvent::class.java) }
            if (event == null) {
                return
            }
            when (event.msgType) {
                // Acts only when a forced offline is required, and at most once per 60 s. For
                // example, messages at t=0 s, 30 s and 61 s schedule the token check at 0 s and 61
                // s. Each check runs 1 s later on the main thread.
                9 -> {
                    if (CallStateManager.isForceOfflineRequired()) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - lastHandleForceOfflineTime > 60 * 1000) {
                            lastHandleForceOfflineTime = nowTime
                            Handler(Looper.getMainLooper()).postDelayed({
                                // 如果在1分钟内收到多次异地登录信息，那么只在第一次处理时执行1次强制退出登录
                                MKMP.getInstance().api().checkTokenExpires(false, null)
                            }, 1000)
                        }
                    }
                    return
                }
                14 -> {
                    val dialEvent: DialEvent? = MyApplication.gson.fromJson(
                        notifyExtras,
                        DialEvent::class.java,
                    )
                    if (dialEvent != null && dialEvent.isValid() && !isMsgHandled(dialEvent)) {
                        // JPush may pass a null context, so the application instance is used in
                        // its place.
                        CallStateManager.handleDial(context ?: MyApplication.getInstance(), dialEvent)
                        // Marking comes after handling, so a throw from handleDial leaves the
                        // channelId unrecorded.
                        markMsgHandled(dialEvent)
                    }
                }
                16 -> {
                    // This type has no validity check and no de-duplication; it only posts a
                    // string action on EventBus.
                    EventBus.getDefault().post("com.zenrenia.quietlycall.ACTION_ON_HANG_UP")
                }
                15 -> {
                    val event: RefuseAnswerEvent? = MyApplication.gson.fromJson(
                        notifyExtras,
                        RefuseAnswerEvent::class.java,
                    )
                    if (event != null && event.isValid() && !isMsgHandled(event)) {
                        EventBus.getDefault().post(event)
                        markMsgHandled(event)
                    }
                }
                12 -> {
                    val askEvent: AskIfCanCallEvent? = MyApplication.gson.fromJson(
                        notifyExtras,
                        AskIfCanCallEvent::class.java,
                    )
                    if (askEvent != null && askEvent.isValid() && !isMsgHandled(askEvent)) {
                        // If fromUserId is null this throws, and the outer catch swallows it,
                        // leaving the message unmarked.
                        handleAskIfCanCall(askEvent.fromUserId!!)
                        markMsgHandled(askEvent)
                    }
                }
                13 -> {
                    val availableEvent: CallAvailableEvent? = MyApplication.gson.fromJson(
                        notifyExtras,
                        CallAvailableEvent::class.java,
                    )
                    if (availableEvent != null && availableEvent.isValid() && !isMsgHandled(availableEvent)) {
                        EventBus.getDefault().post(availableEvent)
                        markMsgHandled(availableEvent)
                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kept per service instance, unlike channelMap. It starts at 0, so the first qualifying type-9
     * message always passes the 60 s window.
     */
    private var lastHandleForceOfflineTime: Long = 0

    /** A message whose channelId is the last one handled for its msgType is a repeat. */
    private fun isMsgHandled(event: PushEvent): Boolean =
        event.channelId != null && channelMap[event.msgType!!] == event.channelId

    /**
     * Events without a channelId are never stored and so are never treated as repeats. A new id
     * replaces the old one for its type, so if ids A, B, A arrive, the second A is handled again.
     */
    private fun markMsgHandled(event: PushEvent) {
        if (event.channelId != null) {
            channelMap.put(event.msgType!!, event.channelId)
        }
    }

    /**
     * 处理询问是否可以通话
     */
    private fun handleAskIfCanCall(fromUserId: String) {
        // Checks run in order: login, an active or dialing call, then remaining minutes. The first
        // failing check sends a refusal with its reason and skips the rest.
        if (!AppUtils.isLoggedIn()) {
            MKMP.getInstance().api().notifyIfCanCall(fromUserId, false, "未登录")
            return
        }
        if (CallStateManager.isInCall() || CallStateManager.isDialing()) {
            MKMP.getInstance().api().notifyIfCanCall(fromUserId, false, "正在通话中")
            return
        }
        val duration: RemainingDuration? = DurationManager.getRemainingDuration()
        // Refuses only when time is limited and the minutes are missing or ≤ 0. For example,
        // limited with 0 minutes refuses, while unlimited with a null duration accepts.
        if (DurationManager.isDurationLimited() && (duration == null || duration.minutes!! <= 0)) {
            MKMP.getInstance().api().notifyIfCanCall(fromUserId, false, "余额不足")
        } else {
            MKMP.getInstance().api().notifyIfCanCall(fromUserId, true, null)
        }
    }

    /**
     * State here is shared by the whole process, so de-duplication lasts across service instances.
     */
    companion object {
        private const val TAG = "PushMessageService"

        // 每种消息类型最近处理过的 channelId，用于去重
        private val channelMap = SparseArray<String>()
    }
}
