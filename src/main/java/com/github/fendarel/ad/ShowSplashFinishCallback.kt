/*
 * One-shot finish callback that ends through option.onFinish. Because the flag is a BooleanRef,
 * any callbacks given the same ref report only once between them, and the first also clears the
 * handler's pending messages.
 */
package com.github.fendarel.ad

import android.os.Handler
import kotlin.jvm.internal.Ref

/**
 * @suppress
 */
private class ShowSplashFinishCallback(private val hasCallback: Ref.BooleanRef,
                                       private val handler: Handler,
                                       private val option: SplashAdOption
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!hasCallback.element) {
            handler.removeCallbacksAndMessages(null)
            option.onFinish(success)
        }
        hasCallback.element = true
    }
}
