package com.github.commons.util

import android.content.res.Resources

/**
 * A splash ad's mode is the height it is shown at (what fendarel passes as the splash height); the
 * full-screen mode is the screen's height.
 */
object AdModeUtils {
    /**
     * Read from Resources.getSystem(), so no context is needed; the value is in pixels.
     */
    fun fullScreenSplashMode(): Int = Resources.getSystem().displayMetrics.heightPixels
}
