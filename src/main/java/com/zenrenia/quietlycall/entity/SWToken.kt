/*
 * Immutable bundle of an app id, a token, a numeric uid and a channel id.
 */
package com.zenrenia.quietlycall.entity

data class SWToken(val appId: String, val token: String, val uid: Int, val channelId:String)
