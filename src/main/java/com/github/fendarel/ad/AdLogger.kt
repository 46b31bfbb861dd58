/*
 * Logger holding a tag and an enabled flag; every level method discards its message and throwable,
 * so nothing is logged whatever enabled holds.
 */
package com.github.fendarel.ad

class AdLogger {

    var tag = TAG
    var enabled: Boolean = false

    // Log methods are no-ops
    @JvmOverloads
    fun v(msg: String, throwable: Throwable? = null) {
    }

    @JvmOverloads
    fun d(msg: String, throwable: Throwable? = null) {
    }

    @JvmOverloads
    fun i(msg: String, throwable: Throwable? = null) {
    }

    @JvmOverloads
    fun w(msg: String, throwable: Throwable? = null) {
    }

    @JvmOverloads
    fun e(msg: String, throwable: Throwable? = null) {
    }

    companion object {
        const val TAG = "AdDebug"
    }
}
