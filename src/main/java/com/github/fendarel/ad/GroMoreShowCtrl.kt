/*
 * Per-type show rule: an optional interval and daily maximum, read by GroMoreConfig.
 */
package com.github.fendarel.ad

class GroMoreShowCtrl {
    var type: String? = null
    var interval: Int? = null
    var dailyMax: Int? = null
}
