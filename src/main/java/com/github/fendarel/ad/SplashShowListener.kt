/*
 * When a splash ad is shown, this hands it to onCreated and then clears every pending callback and
 * message on the handler.
 */
package com.github.fendarel.ad

import android.os.Handler

class SplashShowListener(
    private val onCreated: (IAd) -> Unit,
    private val handler: Handler,
) : InternalSimpleAdListener() {

    override fun onShow(ad: IAd) {
        super.onShow(ad)
        onCreated(ad)
        handler.removeCallbacksAndMessages(null)
    }

}
