/*
 * A no-op Boolean callback used as the default splash callback.
 */
package com.github.fendarel.ad

/**
 * @suppress
 */
internal object EmptySplashCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
