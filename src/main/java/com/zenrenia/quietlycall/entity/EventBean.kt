/*
 * Pairs an action name with an optional payload of any type that can be replaced later.
 */
package com.zenrenia.quietlycall.entity

data class EventBean(val action: String, var data:Any? = null)
