package galbedex.lib.net

import com.zenrenia.quietlycall.AppTest
import galbedex.lib.MKMP
import galbedex.lib.entity.Almanac
import galbedex.lib.entity.Constellation
import galbedex.lib.entity.Contact
import galbedex.lib.entity.LoginRespData
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.zenrenia.quietlycall.TestServer

@RunWith(RobolectricTestRunner::class)
class ApiTest : AppTest() {
    private val server = TestServer.server
    private val api get() = MKMP.getInstance().api()

    @Before
    fun setUp() {
        MKMP.getInstance().initialize(RuntimeEnvironment.getApplication(), "test", object : InitDataProvider {})
    }

    @After
    fun restoreServer() {
        server.tokenLifetimeMillis = 30L * 24 * 3600 * 1000
    }

    private class Result(val success: Boolean, val msg: String, val data: Any?)

    private fun await(request: ((Result) -> Unit) -> Unit): Result {
        var result: Result? = null
        request { result = it }
        TestServer.idleUntil { result != null }
        return result!!
    }

    private fun simple(done: (Result) -> Unit) = object : SimpleRespCallback {
        override fun onResponse(success: Boolean, code: Int, msg: String) = done(Result(success, msg, null))
    }

    private fun <T> data(done: (Result) -> Unit) = object : RespDataCallback<T> {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) = done(Result(success, msg, data))
    }

    @Test
    fun passwordLoginRightAndWrong() {
        assertTrue(register("13800000001", "secret"))
        val wrong = await { api.loginByPassword("13800000001", "nope", data<LoginRespData>(it)) }
        assertFalse(wrong.success)
        assertEquals("账号或密码错误", wrong.msg)
        assertNull(AppUtils.getLoginRespData())
        login("13800000001")
        assertEquals("13800000001", AppUtils.getLoginRespData()!!.userInfo!!.username)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun contactsAddListDelete() {
        login("13800000002")
        assertTrue(await { api.addCallContact("Ann", "13900000000", simple(it)) }.success)
        val list = await { api.getCallContactList(data<List<Contact>?>(it)) }.data as List<Contact>
        assertEquals(listOf("Ann"), list.map { it.name })
        assertTrue(await { api.deleteCallContact(list[0].id!!, simple(it)) }.success)
        assertTrue((await { api.getCallContactList(data<List<Contact>?>(it)) }.data as List<*>).isEmpty())
    }

    class ActionListener {
        val actions = ArrayList<String>()

        @Subscribe
        fun onEvent(action: String) {
            actions.add(action)
        }
    }

    @Test
    fun expiredTokenAsksForRelogin() {
        server.tokenLifetimeMillis = -1
        login("13800000005")
        val listener = ActionListener()
        EventBus.getDefault().register(listener)
        assertFalse(await { api.getCallContactList(data<List<Contact>?>(it)) }.success)
        EventBus.getDefault().unregister(listener)
        assertEquals(listOf("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED"), listener.actions)
        assertNull(AppUtils.getLoginRespData())
    }

    @Test
    fun almanacAndHoroscopeOfTheDate() {
        val almanac = await { api.getAlmanac("2024-02-10", data<Almanac>(it)) }.data as Almanac
        assertEquals("甲辰年正月初一", almanac.lunarDate)
        assertEquals("龙", almanac.zodiac)
        val sign = await { api.getConstellation("2024-04-01", "天秤座", data<Constellation>(it)) }.data as Constellation
        assertEquals(52, sign.score)
        assertFalse(await { api.getConstellation("2024-04-01", "地球座", data<Constellation>(it)) }.success)
    }
}
