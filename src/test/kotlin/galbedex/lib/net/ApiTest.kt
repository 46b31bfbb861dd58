/*
 * Calls the almanac and horoscope endpoints through MKMP's api and checks the data they return.
 * await turns a callback request into a value: it hands request a function that stores the Result,
 * lets TestServer.idleUntil run until one is stored, and returns it; data wraps that function as a
 * RespDataCallback.
 */
package galbedex.lib.net

import com.zenrenia.quietlycall.AppTest
import galbedex.lib.MKMP
import galbedex.lib.entity.Almanac
import galbedex.lib.entity.Constellation
import galbedex.lib.net.callback.RespDataCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.zenrenia.quietlycall.TestServer

@RunWith(RobolectricTestRunner::class)
class ApiTest : AppTest() {
    private val api get() = MKMP.getInstance().api()

    private class Result(val success: Boolean, val msg: String, val data: Any?)

    private fun await(request: ((Result) -> Unit) -> Unit): Result {
        var result: Result? = null
        request { result = it }
        TestServer.idleUntil { result != null }
        // Throws if the wait ends with no response, since idleUntil's outcome is not checked.
        return result!!
    }

    private fun <T> data(done: (Result) -> Unit) = object : RespDataCallback<T> {
        // The response code is dropped; only success, msg and data are kept.
        override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) = done(Result(success, msg, data))
    }

    @Test
    fun almanacAndHoroscopeOfTheDate() {
        val almanac = await { api.getAlmanac("2024-02-10", data<Almanac>(it)) }.data as Almanac
        assertEquals("甲辰年正月初一", almanac.lunarDate)
        assertEquals("龙", almanac.zodiac)
        val sign = await { api.getConstellation("2024-04-01", "天秤座", data<Constellation>(it)) }.data as Constellation
        assertEquals(52, sign.score)
        // A name that is not a zodiac sign gives success false.
        assertFalse(await { api.getConstellation("2024-04-01", "地球座", data<Constellation>(it)) }.success)
    }
}
