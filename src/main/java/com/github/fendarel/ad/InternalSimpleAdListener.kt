/*
 * Passes each ad callback straight through to an optional wrapped listener, so every callback is a
 * silent no-op when no listener is given.
 */
package com.github.fendarel.ad

/**
 * Open so subclasses can override single callbacks and call super to keep forwarding.
 */
open class InternalSimpleAdListener(private val listener: AdListener? = null) : AdListener {
    override fun onClicked(ad: IAd) {
        listener?.onClicked(ad)
    }

    override fun onClose(ad: IAd) {
        listener?.onClose(ad)
    }

    override fun onDislike(ad: IAd, reason: String?) {
        listener?.onDislike(ad, reason)
    }

    override fun onLoad(ad: IAd) {
        listener?.onLoad(ad)
    }

    override fun onLoadFail(ad: IAd?) {
        listener?.onLoadFail(ad)
    }

    override fun onRenderFail(ad: IAd) {
        listener?.onRenderFail(ad)
    }

    override fun onRenderSuccess(ad: IAd) {
        listener?.onRenderSuccess(ad)
    }

    override fun onShow(ad: IAd) {
        listener?.onShow(ad)
    }
}
