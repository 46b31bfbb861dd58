/*
 * Routes incoming push messages by msgType after a login check and a duplicate check. handleMsg
 * re-parses the raw origin JSON into the class each type needs, records it in handledMsgNoMap,
 * then answers a call-availability query, opens the answer screen, or passes the event to
 * c_2.f().q. Duplicate keys are channelId plus msgType and expire five minutes after their
 * pushTime. They are pruned whenever a message is marked. Type 9 is throttled through
 * lastHandleForceOfflineTime instead of the map.
 */
package com.zenrenia.quietlycall.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.wandersnail.commons.util.m_2
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.CallAvailableEvent
import com.zenrenia.quietlycall.entity.DialEvent
import com.zenrenia.quietlycall.entity.PushEvent
import com.zenrenia.quietlycall.util.JumpUtils
import com.zenrenia.quietlycall.util.Utils
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.c_2

object PushMsgHandler {
    /**
     * Starts at 0, so the first type-9 message clears the one-minute gate.
     */
    private var lastHandleForceOfflineTime: Long = 0
    private const val TAG = "PushMsgMgr"

    /**
     * Replies false with a reason at the first failing check, in this order: not logged in, answer
     * screen active, call screen active, then a missing or non-positive remaining minutes for
     * charged accounts. Otherwise it replies true with no reason. Example: isCharge true and
     * minutes 0 gives false with the balance reason.
     */
    private fun handleAskIfCanCall(channelId: String, toUserId: String) {
        if (!AppUtils.isLoggedIn()) {
            MKMP.getInstance().api().notifyIfCanCall(channelId, toUserId, false, "未登录")
            return
        }
        if (JumpUtils.isAnswerCallActive()) {
            MKMP.getInstance().api().notifyIfCanCall(channelId, toUserId, false, "正在通话中")
            return
        }
        if (JumpUtils.isCallActive()) {
            MKMP.getInstance().api().notifyIfCanCall(channelId, toUserId, false, "正在通话中")
            return
        }
        val duration = Utils.remainingDuration
        // Remaining duration is ignored unless Utils.isCharge is set.
        if (Utils.isCharge) {
            if (duration == null || duration.minutes!! <= 0) {
                MKMP.getInstance().api().notifyIfCanCall(channelId, toUserId, false, "余额不足")
                return
            }
        }
        MKMP.getInstance().api().notifyIfCanCall(channelId, toUserId, true, null)
    }

    /**
     * 去重，已处理过的消息忽略
     * @return true：已处理，false：未处理
     */
    private fun isMsgHandled(event: PushEvent): Boolean {
        // A missing channelId or pushTime becomes empty or 0, and such messages are never treated
        // as handled. Example key: channelId "abc" with msgType 14 is looked up as "abc14".
        val channelId = event.channelId ?: ""
        val pushTime = event.pushTime ?: 0L
        val msgId = channelId + event.msgType
        // Only the key's presence matters here; the stored pushTime is used just for expiry.
        if (channelId.isNotEmpty() && pushTime > 0 && handledMsgNoMap[msgId] != null) {
            m_2.p(TAG, "消息【$channelId，${event.msgType}, ${event.pushPlatform}】已处理，忽略")
            return true
        } else {
            m_2.d(TAG, "消息【$channelId，${event.msgType}, ${event.pushPlatform}】未处理")
        }
        return false
    }

    /**
     * 标记消息已处理
     */
    private fun markMsgHandled(event: PushEvent) {
        val channelId = event.channelId
        val pushTime = event.pushTime ?: 0L
        // Messages without a channelId or a positive pushTime are not recorded, matching the check
        // in isMsgHandled.
        if (channelId != null && channelId.isNotEmpty() && pushTime > 0) {
            handledMsgNoMap[channelId + event.msgType] = pushTime
            m_2.d(TAG, "标记已处理：$channelId")
        }
        // 清理不必要的map数据
        val iterator = handledMsgNoMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Entries are dropped once now is more than 300000 ms past their pushTime, so a repeat
            // after that is handled again. Pruning runs on every call, even when nothing was
            // recorded.
            if (System.currentTimeMillis() - entry.value > 60 * 5 * 1000) {
                iterator.remove()
            }
        }
    }

    /**
     * Maps channelId plus msgType to the pushTime of the handled message.
     */
    private val handledMsgNoMap = HashMap<String, Long>()

    /**
     * 处理消息
     */
    fun handleMsg(context: Context?, pushEvent: PushEvent, origin: String) {
        // While logged out, nothing is handled, recorded or answered.
        if (!AppUtils.isLoggedIn()) {
            return
        }
        try {
            // The duplicate check uses the passed pushEvent, while marking below uses the event
            // parsed from origin.
            if (isMsgHandled(pushEvent)) {
                return
            }
            // Acts only when the main screen is active and more than 60000 ms have passed since
            // the last accepted type 9. It then calls checkTokenExpires on the main thread after
            // 1000 ms.
            if (pushEvent.msgType == 9) {
                // 被强制下线
                if (JumpUtils.isMainActive() &&
                    System.currentTimeMillis() - lastHandleForceOfflineTime > 1000 * 60 * 1
                ) {
                    lastHandleForceOfflineTime = System.currentTimeMillis()
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            MKMP.getInstance().api().checkTokenExpires(false, null)
                        },
                        1000
                    )
                }
            } else if (pushEvent.msgType == 13) {
                // Each branch parses origin into its own class; a null or invalid result is
                // ignored and not marked.
                val event = MyApplication.gson.fromJson(
                    origin,
                    CallAvailableEvent::class.java
                )
                if (event != null && event.isValid) {
                    // Marking comes before dispatch, so the message counts as handled even if
                    // dispatch fails.
                    markMsgHandled(event)
                    c_2.f().q(event)
                }
            } else if (pushEvent.msgType == 12) {
                // 是否可通话
                val event = MyApplication.gson.fromJson(
                    origin,
                    PushEvent::class.java
                )
                if (event != null && event.isValid) {
                    markMsgHandled(event)
                    // The reply goes back through notifyIfCanCall with the sender as toUserId.
                    handleAskIfCanCall(
                        event.channelId ?: "",
                        event.fromUserId!!
                    )
                }
            } else if (pushEvent.msgType == 14) {
                // 收到拨打消息
                val event = MyApplication.gson.fromJson(
                    origin,
                    DialEvent::class.java
                )
                if (event != null && event.isValid) {
                    markMsgHandled(event)
                    // Falls back to the application context when none was passed.
                    JumpUtils.goAnswerCall(
                        context ?: MyApplication.instance,
                        event
                    )
                }
            } else if (pushEvent.msgType == 15
                || pushEvent.msgType == 16
                || pushEvent.msgType == 18
                || pushEvent.msgType == 17
            ) {
                // 转发给事件订阅者
                val event = MyApplication.gson.fromJson(
                    origin,
                    PushEvent::class.java
                )
                // Types 15 to 18 share one path: parsed as a plain PushEvent and passed on
                // unchanged.
                if (event != null && event.isValid) {
                    markMsgHandled(event)
                    c_2.f().q(event)
                }
            }
        } catch (e: Exception) {
            // Any exception, including malformed JSON from gson, is printed and dropped, so the
            // caller never sees a failure.
            e.printStackTrace()
        }
    }
}
