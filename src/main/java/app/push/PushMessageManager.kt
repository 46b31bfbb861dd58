/*
 * Handles push payloads for a logged-in user. Each PushEvent is checked against recently handled
 * keys. Its raw JSON is then reparsed into a type chosen by msgType and dispatched to screen
 * navigation, the EventBus or a call-availability reply. Keys combine channelId and msgType and
 * are stored with the push time in a shared map, which markHandled prunes of entries older than
 * five minutes. Type 9 schedules a token expiry check on the main thread, at most once per minute,
 * and exceptions during dispatch are printed and swallowed.
 */
package app.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.wandersnail.commons.util.Logger
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.CallAvailableEvent
import com.zenrenia.quietlycall.entity.DialEvent
import com.zenrenia.quietlycall.entity.PushEvent
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.zenrenia.quietlycall.util.CallUtils
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

/**
 * 推送消息管理类，实现消息处理和重复检测逻辑
 */
object PushMessageManager {
    private const val TAG = "PushMsgMgr"

    /**
     * Keys are channelId followed by msgType, so channel "abc" with type 12 gives "abc12". The
     * value is the event's pushTime, not its arrival time, and pruning is measured against that
     * pushTime.
     */
    private val handledMessages = HashMap<String, Long>() // 存储已处理的消息ID和时间戳映射
    /**
     * Time of the last scheduled token check for type 9; starting at 0 lets the first one through.
     */
    private var lastRedialTime: Long = 0

    /**
     * 检查消息是否已处理过
     *
     * @param pushEvent 推送事件
     * @return 是否已处理
     */
    private fun isDuplicate(pushEvent: PushEvent): Boolean {
        // Events with no channelId or no positive pushTime are never treated as duplicates, so
        // they are processed every time.
        val channelId = pushEvent.channelId ?: ""
        val time = pushEvent.pushTime ?: 0L
        val key = channelId + pushEvent.msgType
        if (channelId.isNotEmpty() && time > 0 && handledMessages[key] != null) {
            Logger.w(
                TAG,
                "消息【${channelId}，${pushEvent.msgType}, ${pushEvent.pushPlatform}】已处理，忽略"
            )
            return true
        }
        Logger.d(
            TAG,
            "消息【${channelId}，${pushEvent.msgType}, ${pushEvent.pushPlatform}】未处理"
        )
        return false
    }

    /**
     * 标记消息为已处理
     *
     * @param pushEvent 推送事件
     */
    private fun markHandled(pushEvent: PushEvent) {
        val channelId = pushEvent.channelId
        val time = pushEvent.pushTime ?: 0L
        // These are the same conditions as in isDuplicate, so only events that could later be
        // detected as repeats are recorded.
        if (!channelId.isNullOrEmpty() && time > 0) {
            handledMessages[channelId + pushEvent.msgType] = time
            Logger.d(TAG, "标记已处理：$channelId")
        }

        // 清理过期的消息记录
        val it = handledMessages.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            if (System.currentTimeMillis() - entry.value > 5 * 60 * 1000) { // 保留5分钟内的记录
                it.remove()
            }
        }
    }

    /**
     * 处理接收到的推送消息
     *
     * @param context 上下文
     * @param pushEvent 推送事件
     * @param origin 原始JSON消息
     */
    fun onPushReceived(context: Context?, pushEvent: PushEvent, origin: String) {
        if(!AppUtils.isLoggedIn()) {
            //未登录，忽略
            return
        }
        try {
            // 检查是否已处理过
            if (isDuplicate(pushEvent)) {
                return
            }
            // 根据消息类型分发处理
            when (pushEvent.msgType) {
                14 -> {
                    // The payload is reparsed from origin into the subtype for its msgType. A null
                    // or invalid result is skipped without being marked.
                    val dialPushEvent: DialEvent? = MyApplication.gson.fromJson(origin, DialEvent::class.java)
                    if (dialPushEvent != null && dialPushEvent.isValid()) {
                        // 处理拨号消息事件
                        markHandled(dialPushEvent)
                        ActivityNavigator.openAnswerCall(
                            context ?: MyApplication.instance,
                            dialPushEvent
                        )
                    }
                }
                12 -> {
                    val msgPushEvent: PushEvent? = MyApplication.gson.fromJson(origin, PushEvent::class.java)
                    if (msgPushEvent != null && msgPushEvent.isValid()) {
                        markHandled(msgPushEvent)
                        // 处理通话通知事件
                        notifyCallAvailability(msgPushEvent.channelId ?: "", msgPushEvent.fromUserId!!)
                    }
                }
                13 -> {
                    val callAvailableEvent:  CallAvailableEvent? = MyApplication.gson.fromJson(origin, CallAvailableEvent::class.java)
                    if (callAvailableEvent != null && callAvailableEvent.isValid()) {
                        markHandled(callAvailableEvent)
                        // 处理通话通知事件
                        EventBus.getDefault().post(callAvailableEvent)
                    }
                }
                // These four types share one path: the generic PushEvent is posted on the
                // EventBus, and subscribers tell them apart by msgType.
                15, 16, 18, 17 -> {
                    val acceptedEvent = MyApplication.gson.fromJson(origin, PushEvent::class.java)
                    if (acceptedEvent != null && acceptedEvent.isValid()) {
                        markHandled(acceptedEvent)
                        EventBus.getDefault().post(acceptedEvent)
                    }
                }
                // Type 9 is never marked as handled, so the one-minute limit below is its only
                // throttle, and it only acts while the main screen is active.
                9 -> {
                    if (ActivityNavigator.isMainActive()) {
                        // 限制频率：60秒内只触发一次
                        if(System.currentTimeMillis() - lastRedialTime > 60 * 1000) {
                            lastRedialTime = System.currentTimeMillis()
                            // A Handler on the main looper runs the check one second later on the
                            // main thread, whatever thread called this.
                            Handler(Looper.getMainLooper()).postDelayed(
                                { this.checkTokenExpiry() },
                                1000
                            )
                        }
                    }
                }
                else -> {
                    // 未知消息类型，不做处理
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replies to the caller with whether a call can be taken. The checks run in order: login,
     * answer screen active, call screen active, then balance. The first failing check sends false
     * with its reason and returns; otherwise true is sent with a null reason.
     */
    private fun notifyCallAvailability(channelId: String, fromUserId: String) {
        if (!AppUtils.isLoggedIn()) {
            MKMP.getInstance().api()
                .notifyIfCanCall(channelId, fromUserId, false, "未登录")
            return
        }
        if (ActivityNavigator.isAnswerCallActive()) {
            MKMP.getInstance().api()
                .notifyIfCanCall(channelId, fromUserId, false, "正在通话中")
            return
        }
        if (ActivityNavigator.isCallActive()) {
            MKMP.getInstance().api()
                .notifyIfCanCall(channelId, fromUserId, false, "正在通话中")
            return
        }
        val cost = CallUtils.getRemainingDuration()
        // Balance is only enforced for users with full access. For them, a missing remaining
        // duration or zero minutes sends false, while a null minutes value throws into
        // onPushReceived's catch.
        if(CallUtils.hasFullAccess() && (cost == null || cost.minutes!! <= 0)) {
            MKMP.getInstance().api()
                .notifyIfCanCall(channelId, fromUserId, false, "余额不足")
            return
        }
        MKMP.getInstance().api()
            .notifyIfCanCall(channelId, fromUserId, true, null)
    }

    private fun checkTokenExpiry() {
        MKMP.getInstance().api().checkTokenExpires(false, null)
    }
}
