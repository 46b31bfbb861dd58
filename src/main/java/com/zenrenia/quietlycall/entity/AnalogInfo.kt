package com.zenrenia.quietlycall.entity

/**
 * The fake call or SMS the user made up, stored as JSON under analog_call / analog_sms.
 */
class AnalogInfo {
    /**
     * All fields are nullable; a field missing from the JSON stays null.
     */
    var name: String? = null
    var phone: String? = null
    var content: String? = null
}
