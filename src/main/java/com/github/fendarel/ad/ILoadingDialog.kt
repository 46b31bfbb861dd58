package com.github.fendarel.ad

/**
 * Loading mask shown while a full-screen ad loads.
 */
interface ILoadingDialog {
    /**
     * Passed with reward ad requests, so the mask covers the wait while the ad loads.
     */
    fun show()

    fun dismiss()
}
