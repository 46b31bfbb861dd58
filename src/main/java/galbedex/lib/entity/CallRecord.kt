package galbedex.lib.entity

/**
 * One call between two users; time is the end time in milliseconds, duration in seconds.
 */
class CallRecord {
    var channelId: String? = null
    var calledId: String? = null
    var callerUsername: String? = null
    var calledUsername: String? = null
    var duration: Int? = null
    var time: Long? = null
}
