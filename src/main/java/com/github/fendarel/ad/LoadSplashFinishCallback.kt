/*
 * One-shot splash finish callback: the first invocation clears all pending handler messages and
 * calls onFinish, and the shared flag makes later calls do nothing.
 */
package com.github.fendarel.ad

import android.os.Handler
import kotlin.jvm.internal.Ref

/**
 * @suppress
 */
private class LoadSplashFinishCallback(private val hasCallback: Ref.BooleanRef,
                                       private val handler: Handler,
                                       private val onFinish: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!hasCallback.element) {
            handler.removeCallbacksAndMessages(null)
            onFinish(success)
        }
        hasCallback.element = true
    }
}
