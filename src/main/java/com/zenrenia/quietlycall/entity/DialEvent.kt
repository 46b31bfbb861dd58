package com.zenrenia.quietlycall.entity

/**
 * Push payload for msgType 14: a call to this user; anonymous hides the caller.
 */
class DialEvent : PushEvent() {
    /**
     * Nullable, so a payload without the field leaves it null.
     */
    var anonymous: Boolean? = null
}
