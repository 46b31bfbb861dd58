package com.github.fendarel.ad

/**
 * An ad handle as the listeners and callers receive it.
 */
interface IAd {
    /**
     * Loaded and waiting for the caller's show().
     */
    val isReady: Boolean

    /**
     * Shows an ad that isReady reports as loaded; the base show() in Ad does nothing.
     */
    fun show()

    fun destroy()
}
