/*
 * Settings for one interstitial request, defaulting to muted, vertical, not full-screen and a 3500
 * ms load timeout.
 */
package com.github.fendarel.ad

class InstlAdOption {
    var codeId: String? = null
    var forceShow = false
    var muted = true
    var vertical = true
    var fullScreen = false
    var loadTimeoutMillis: Long = 3500
    var ignoreLimit = false
    var listener: AdListener? = null
    /**
     * Defaults to a no-op.
     */
    var onCreated: (ad: IAd) -> Unit = {}
}
