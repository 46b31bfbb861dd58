/*
 * Push payload parsed from extras for type-12 call-availability questions.
 */
package com.zenrenia.quietlycall.entity

class AskIfCanCallEvent : PushEvent()
