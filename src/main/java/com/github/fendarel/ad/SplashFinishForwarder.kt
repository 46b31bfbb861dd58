/*
 * Passes a splash result straight to option.onFinish, with no one-shot guard.
 */
package com.github.fendarel.ad

/**
 * @suppress
 */
private class SplashFinishForwarder(private val option: SplashAdOption) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        option.onFinish(success)
    }
}
