/*
 * Holds the fields of a push message and decides whether it should still be handled.
 */
package com.zenrenia.quietlycall.entity

/**
 * 推送消息实体类
 */
open class PushEvent {
    // 推送时间戳
    var pushTime: Long? = null

    // 消息类型
    var msgType: Int? = null

    // from 类型用户 id
    var fromUserId: String? = null

    // from 类型用户名
    var fromUsername: String? = null

    // 频道 id
    var channelId: String? = null

    // 推送平台
    var pushPlatform: String = ""

    /**
     * 是否有效
     */
    fun isValid(): Boolean {
        // With a timestamp, the event needs a type and must be under 5 seconds old. For example, a
        // push at 10,000 ms passes a check at 14,999 ms and fails at 15,000. Without a timestamp,
        // a type alone is enough.
        return if (pushTime != null) {
            if (msgType != null) {
                System.currentTimeMillis() - pushTime!! < 5 * 1000L
            } else {
                false
            }
        } else {
            msgType != null
        }
    }
}
