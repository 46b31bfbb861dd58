/*
 * Starts an IP lookup through MKMP, waits until IPGeoUtil holds an address, then checks the
 * address and the client IP it stored.
 */
package galbedex.lib.utils

import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.TestServer
import galbedex.lib.MKMP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IPGeoUtilTest : AppTest() {
    @Test
    fun locateByIpFindsTheCallersAddress() {
        MKMP.getInstance().locateByIp()
        assertTrue(TestServer.idleUntil { IPGeoUtil.geoAddress != null })
        assertEquals("广东深圳市", IPGeoUtil.geoAddress)
        // The loopback address is expected.
        assertEquals("127.0.0.1", IPGeoUtil.clientIp)
    }
}
