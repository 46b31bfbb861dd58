package com.zenrenia.quietlycall.entity

/**
 * Push payload for msgType 13: the callee's answer to whether it can take the call, with its reason.
 */
class CallAvailableEvent : PushEvent() {
    /**
     * Only true counts as available; null or false ends the call.
     */
    var ok: Boolean? = null
    var reason: String? = null
}
