/*
 * Push payload parsed from extras for type 15 and reposted on EventBus.
 */
package com.zenrenia.quietlycall.entity

class RefuseAnswerEvent : PushEvent()
