package com.zenrenia.quietlycall

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The stand-in server the app under test talks to: one per test JVM, started before the app so the app's
 * Api points at it from the first request.
 */
object TestServer {
    val server = StandInServer()
    val url: String

    init {
        // Port 0 takes a free port, and start returns the port it took.
        url = "http://127.0.0.1:" + server.start(0)
        System.setProperty("quietlycall.api.baseUrl", url)
        System.setProperty("quietlycall.phonearea.host", url)
        // IPGeoUtil reads this on every request, so its geo lookups go to the test server.
        System.setProperty("quietlycall.ipgeo.host", url)
    }

    /** Runs the main looper until done() holds or timeout ms pass (server replies come from other threads). */
    fun idleUntil(timeout: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeout
        // The 5 ms sleep lets replies arrive from other threads.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Checked once more after the timeout, so a reply landing on the last round still counts.
        return done()
    }
}
