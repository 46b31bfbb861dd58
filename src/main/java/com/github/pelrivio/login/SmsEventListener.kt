package com.github.pelrivio.login

/**
 * What a screen does with Mob SMS results, given to LoginManager.handleSmsEvent; the three getters
 * name the SDK's send-code and submit-code events and its success result.
 */
interface SmsEventListener {
    fun getSendCodeEvent(): Int
    fun getSubmitCodeEvent(): Int
    fun getCompleteResult(): Int
    fun onSendCodeComplete()
    fun onCodeSent()
    fun onVerifySuccess()
    /**
     * Called when verification fails; the interface passes no error details to the screen.
     */
    fun onVerifyFailed()
}
