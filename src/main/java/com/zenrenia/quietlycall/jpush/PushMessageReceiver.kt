/*
 * Receives JPush callbacks and acts on the JSON carried in a message's extras. Custom messages and
 * arrived notifications both go through processCustomMessage, which parses the extras into a
 * PushEvent and branches on msgType. A forced-offline push schedules a token check, an
 * ask-if-can-call push is answered through the MKMP API, and the other types go to EventBus or to
 * CallStateManager. Repeats are dropped through companion-object state, which every receiver
 * instance in the process shares. Alias, tag, tag-check and mobile-number results are forwarded to
 * PushResultDispatcher before the superclass runs.
 */
package com.zenrenia.quietlycall.jpush

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.CallAvailableEvent
import com.zenrenia.quietlycall.entity.DialEvent
import com.zenrenia.quietlycall.entity.PushEvent
import com.zenrenia.quietlycall.util.BalanceManager
import com.zenrenia.quietlycall.util.CallStateManager
import com.github.commons.util.LogUtil
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class PushMessageReceiver: JPushMessageReceiver() {

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        private const val TAG = "PushMessageService"

        /**
         * Time in milliseconds of the last scheduled token check; starting at 0 lets the first
         * forced-offline push pass the 60-second window.
         */
        private var lastHandleForceOfflineTime: Long = 0

        // 每种消息类型最近处理过的 channelId，用于去重
        private val channelMap = SparseArray<String>()
    }

    /**
     * The checks run in order (login, calling, dialing, balance), and the first failure decides
     * the refusal reason sent back to fromUser; only when all pass is a positive answer sent.
     */
    private fun handleAskIfCanCall(fromUser: String) {
        if (!AppUtils.isLoggedIn()) {
            MKMP.getInstance().api().notifyIfCanCall(fromUser, false, "未登录")
            return
        }
        val callStateManager = CallStateManager
        if (callStateManager.isCalling()) {
            MKMP.getInstance().api().notifyIfCanCall(fromUser, false, "正在通话中")
            return
        }
        if (callStateManager.isDialing()) {
            MKMP.getInstance().api().notifyIfCanCall(fromUser, false, "正在通话中")
            return
        }
        val balanceManager = BalanceManager
        val balance = balanceManager.getRemainingDuration()
        // Refusal for balance applies only when checking is enabled; a null balance counts as
        // exhausted, as do zero or negative minutes.
        if (balanceManager.isBalanceCheckEnabled()
            && (balance == null || balance.minutes!! <= 0)) {
            MKMP.getInstance().api().notifyIfCanCall(fromUser, false, "余额不足")
            return
        }
        MKMP.getInstance().api().notifyIfCanCall(fromUser, true, null)
    }

    private fun isMsgHandled(event: PushEvent): Boolean {
        // Events without a channelId are never treated as repeats, so they are processed every
        // time they arrive.
        if (event.channelId == null) {
            return false
        }
        // A type with no stored entry yields null here, which never equals a non-null channelId,
        // so the first message of each type always passes.
        return channelMap[event.msgType!!] == event.channelId
    }

    private fun markMsgHandled(event: PushEvent) {
        // Called only after the handler returns; if it throws, the catch below skips marking, so a
        // later copy with the same channelId is tried again.
        if (event.channelId != null) {
            channelMap.put(event.msgType!!, event.channelId)
        }
    }

    private fun processCustomMessage(
        context: Context?,
        isNotify: Boolean,
        msgId: String,
        title: String?,
        msgContent: String?,
        extras: String?
    ) {
        // Besides the login check, only extras decide what happens; isNotify, msgId, title and
        // content are used just for this log line.
        LogUtil.debug(TAG,
            "isNotify = $isNotify, msgId = $msgId, title = $title" +
                    ", msgContent = $msgContent, extras = $extras")
        if (!AppUtils.isLoggedIn()) {
            return
        }
        try {
            // Null extras produce no event and nothing happens; malformed JSON throws and ends in
            // the catch below.
            val pushEvent = if (extras == null) null
                            else MyApplication.gson.fromJson(extras, PushEvent::class.java)
            if (pushEvent != null) {
                when (pushEvent.msgType) {
                    9 -> {          // 账号被强制下线
                        if (CallStateManager.isForceOffline()) {
                            val curTime = System.currentTimeMillis()
                            // With pushes at 0 s and 30 s only one check is scheduled; a push at
                            // 61 s schedules another. The check runs on the main looper after 1000
                            // ms.
                            if (curTime - lastHandleForceOfflineTime > 60000) {
                                lastHandleForceOfflineTime = System.currentTimeMillis()
                                Handler(Looper.getMainLooper()).postDelayed({
                                    MKMP.getInstance().api().checkTokenExpires(false, null)
                                }, 1000)
                            }
                        }
                    }
                    12 -> {         // 询问是否可以呼叫
                        // The same extras are parsed again into a fresh object, which must pass
                        // isValid and the repeat check before its fromUserId is used.
                        val askEvent = MyApplication.gson.fromJson(extras, PushEvent::class.java)
                        if (askEvent != null && askEvent.isValid() && !isMsgHandled(askEvent)) {
                            handleAskIfCanCall(askEvent.fromUserId!!)
                            markMsgHandled(askEvent)
                        }
                    }
                    13 -> {         // 通知是否可以呼叫
                        // Type 13 is parsed as CallAvailableEvent so subscribers receive that
                        // class on EventBus.
                        val availableEvent = MyApplication.gson.fromJson(extras, CallAvailableEvent::class.java)
                        if (availableEvent != null && availableEvent.isValid() && !isMsgHandled(availableEvent)) {
                            EventBus.getDefault().post(availableEvent)
                            markMsgHandled(availableEvent)
                        }
                    }
                    14 -> {         // 对方发来的呼叫
                        val dialEvent = MyApplication.gson.fromJson(extras, DialEvent::class.java)
                        if (dialEvent != null && dialEvent.isValid() && !isMsgHandled(dialEvent)) {
                            // A null callback context falls back to the application instance.
                            CallStateManager.handleDial(context ?: MyApplication.instance, dialEvent)
                            markMsgHandled(dialEvent)
                        }
                    }
                    // Types 15 to 18 are posted as plain PushEvent; any msgType not listed here is
                    // silently dropped.
                    15,16,17,18 -> {
                        val theEvent = MyApplication.gson.fromJson(extras, PushEvent::class.java)
                        if (theEvent != null && theEvent.isValid() && !isMsgHandled(theEvent)) {
                            EventBus.getDefault().post(theEvent)
                            markMsgHandled(theEvent)
                        }
                    }
                } // when
            }
        } catch (e: Exception) {
            // Errors from parsing or handlers are printed, not rethrown, so the SDK callback
            // always returns normally.
            e.printStackTrace()
        }
    }


    // 处理通过 JPushInterface.setAlias() 设置别名 的返回结果
    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        PushResultDispatcher.getInstance().onAliasResult(context, message)
        // The dispatcher sees the result before the superclass handling; the same order holds in
        // the other operator-result overrides.
        super.onAliasOperatorResult(context, message)
    }

    // 处理通过 JPushInterface.checkTagBindState() 查询某个标签当前绑定状态 的返回结果
    override fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) {
        PushResultDispatcher.getInstance().onCheckTagResult(context, message)
        super.onCheckTagOperatorResult(context, message)
    }

    // 收到自定义消息的回调
    override fun onMessage(context: Context?, message: CustomMessage?) {
        // A null custom message is ignored.
        message?.let {
            processCustomMessage(context, false, it.messageId,
                it.title, it.message, it.extra)
        }
    }

    // 处理通过 JPushInterface.setMobileNumber 设置 手机号码 的返回结果
    override fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) {
        PushResultDispatcher.getInstance().onMobileNumberResult(context, message)
        super.onMobileNumberOperatorResult(context, message)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        LogUtil.info(TAG, "[onNotifyMessageArrived] $message")
        // Notifications take the same path with isNotify true; when their extras carry a
        // channelId, a payload delivered both as message and notification is acted on once.
        processCustomMessage(context, true, message.msgId,
            message.notificationTitle, message.notificationContent, message.notificationExtras)
    }

    // 处理通过 setTags 设置标签的返回结果
    override fun onTagOperatorResult(context: Context?, message: JPushMessage?) {
        PushResultDispatcher.getInstance().onTagResult(context, message)
        super.onTagOperatorResult(context, message)
    }
}
