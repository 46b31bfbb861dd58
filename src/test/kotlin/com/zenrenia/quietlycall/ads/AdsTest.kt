package com.zenrenia.quietlycall.ads

import android.Manifest
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.baidu.mobads.sdk.api.BlankAd
import com.kwad.sdk.api.BlankAd as KsBlankAd
import com.qq.e.comm.standin.StandIn
import com.zenrenia.quietlycall.AppTest
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.SettingKeys
import com.zenrenia.quietlycall.TestServer
import com.zenrenia.quietlycall.ui.call.CallActivity
import com.zenrenia.quietlycall.ui.dial.DialFragment
import com.zenrenia.quietlycall.ui.login.LoginActivity
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.ui.mine.MineFragment
import com.zenrenia.quietlycall.ui.splash.SplashActivity
import com.zenrenia.quietlycall.ui.splash.SplashAdActivity
import galbedex.lib.MKMP
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The app's ad requests served by the ad networks of the app config (their SDK stand-ins fill each with a blank ad). */
// In name order: GroMore keeps a network's failed start for the rest of the process, so the test of it runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTest() {
    private val defaultAdData = TestServer.server.adData

    @After
    fun restoreAdData() {
        TestServer.server.adData = defaultAdData
    }

    /** The server's ad data for these networks, with the weights given; an account without codes fills nothing. */
    private fun accounts(vararg platforms: Pair<String, Int>, blank: String? = null) = mapOf("accounts" to platforms.mapIndexed { i, (platform, weight) ->
        val defaults = (defaultAdData["accounts"] as List<*>).map { it as Map<*, *> }.first { it["platform"] == platform }
        defaults + mapOf("id" to i + 1, "weight" to weight) + if (platform == blank) mapOf("codes" to emptyList<Any>()) else emptyMap()
    })

    /**
     * Logs in with these ad networks in the app config and starts them as a start of the app does once the policy
     * is agreed; firstStart, by agreeing to the policy in the launcher's dialog.
     */
    private fun startAds(phone: String, adData: Map<String, Any?>, firstStart: Boolean = false) {
        TestServer.server.adData = adData
        login(phone)
        var configured = false
        MKMP.getInstance().api().getAppConfig(true) { configured = true }
        assertTrue(TestServer.idleUntil { configured })
        if (firstStart) {
            open(SplashActivity::class.java)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
        } else {
            MKMP.getInstance().submitPolicyAgreed(true)
            MKMP.getInstance().initEasyAds()
        }
        // The networks start on their own threads (GroMore's custom ADN initializers poll for theirs).
        TestServer.idleUntil(3000) { false }
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.startsWith(text) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The full-screen ad showing, if any. */
    private fun adDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !is AlertDialog && find(it.window!!.decorView, "广告") != null }

    /** Closes the ad (a video shows its close control once it has played). */
    private fun close(dialog: Dialog) {
        if (find(dialog.window!!.decorView, "关闭") == null) idle(5)
        find(dialog.window!!.decorView, "关闭")!!.performClick()
        idle(1)
    }

    @Test
    fun mainScreenShowsInterstitial() {
        startAds("13790000001", accounts("tencent" to 1), firstStart = true)
        launch(MainActivity::class.java)
        assertTrue(TestServer.idleUntil { adDialog() != null })
        val ad = adDialog()!!
        close(ad)
        assertFalse(ad.isShowing)
    }

    @Test
    fun failingNetworkGivesWayToTheNext() {
        // Beizi is picked first (all the weight) but has no code ids; Tencent then fills the interstitial.
        startAds("13790000002", accounts("beizi" to 1, "tencent" to 0, blank = "beizi"))
        launch(MainActivity::class.java)
        assertTrue(TestServer.idleUntil { adDialog() != null })
    }

    @Test
    fun fullVideoAfterPayAndFeedAdOnTheMineTab() {
        TestServer.server.charge = true
        try {
            startAds("13790000003", defaultAdData)
            installWeChat()
            val main = open(MainActivity::class.java)
            main.binding.tvMine.performClick()
            val mine = main.supportFragmentManager.findFragmentByTag("MINE") as MineFragment
            val container = mine.binding!!.adContainer
            assertTrue(TestServer.idleUntil { container.isShown && find(container, "广告") != null })
            // The main screen's interstitial is closed first.
            adDialog()?.let { close(it) }
            assertTrue(TestServer.idleUntil { mine.binding!!.btnPay.isShown })
            mine.binding!!.btnPay.performClick()
            assertTrue(TestServer.idleUntil { adDialog() != null })
        } finally {
            TestServer.server.charge = false
        }
    }

    /** With no minutes left, the dial tab's reward video (watched to its end) places the call. */
    private fun watchRewardToCall(phone: String, adData: Map<String, Any?>) {
        TestServer.server.freeMinutes = 0
        try {
            startAds(phone, adData)
        } finally {
            TestServer.server.freeMinutes = 10
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = open(MainActivity::class.java)
        TestServer.idleUntil(500) { false }
        adDialog()?.let { close(it) }
        val dial = main.supportFragmentManager.findFragmentByTag("DIAL") as DialFragment
        dial.viewModel.phoneNumber.value = "13790000099"
        dial.binding.dialButton.performClick()
        val offer = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing && find(it.window!!.decorView, "没有可用通话时长，需要观看视频广告") != null }
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(TestServer.idleUntil { adDialog() != null })
        val video = adDialog()!!
        idle(5)
        close(video)
        val call = shadowOf(main).nextStartedActivity
        assertNotNull(call)
        assertEquals(CallActivity::class.java.name, call.component!!.className)
    }

    @Test
    fun rewardVideoPlacesTheCall() = watchRewardToCall("13790000004", accounts("csj" to 1))

    /** The server's GroMore config with the ADN's app id replaced. */
    @Suppress("UNCHECKED_CAST")
    private fun groMore(adnName: String, appId: String): Map<String, Any?> {
        val config = defaultAdData["groMoreConfig"] as Map<String, Any?>
        val adns = (config["adns"] as List<Map<String, Any?>>).map { if (it["adnName"] == adnName) it + ("adnAppId" to appId) else it }
        return defaultAdData + ("groMoreConfig" to config + ("adns" to adns))
    }

    @Test
    fun groMoreRewardGoesToTheHighestBidder() {
        // The GroMore local config's reward slot asks GDT (code 53031) and Baidu (53011) among others.
        StandIn.setPrice("53031", 3000)
        BlankAd.setPrice("53011", 2000)
        val gdt = StandIn.notices().size
        val baidu = BlankAd.getNotices().size
        watchRewardToCall("13790000006", defaultAdData)
        assertEquals(listOf("win"), StandIn.notices().drop(gdt).filter { it.codeId == "53031" }.map { it.kind })
        // The loser hears of it from a pool thread.
        assertTrue(TestServer.idleUntil { BlankAd.getNotices().drop(baidu).any { it.codeId == "53011" } })
        assertEquals(listOf(false), BlankAd.getNotices().drop(baidu).filter { it.codeId == "53011" }.map { it.win })
    }

    @Test
    fun groMoreSkipsTheNetworkThatFailedToStart() {
        // Baidu bids most for the interstitial (53013) but cannot start without an app id; Kuaishou (53043) outbids GDT (53033).
        StandIn.setPrice("53033", 1000)
        BlankAd.setPrice("53013", 5000)
        KsBlankAd.setPrice(53043, 2000)
        val gdt = StandIn.notices().size
        val baidu = BlankAd.getNotices().size
        val ks = KsBlankAd.notices().size
        startAds("13790000007", groMore("baidu", ""))
        launch(MainActivity::class.java)
        assertTrue(TestServer.idleUntil { adDialog() != null })
        // The bidders hear of the result from pool threads once the winner has shown.
        assertTrue(TestServer.idleUntil { KsBlankAd.notices().drop(ks).any { it["posId"] == 53043L } && StandIn.notices().drop(gdt).any { it.codeId == "53033" } })
        assertEquals(listOf("win"), KsBlankAd.notices().drop(ks).filter { it["posId"] == 53043L }.map { it["result"] })
        assertEquals(listOf("loss"), StandIn.notices().drop(gdt).filter { it.codeId == "53033" }.map { it.kind })
        assertEquals(emptyList<Any>(), BlankAd.getNotices().drop(baidu).filter { it.codeId == "53013" })
    }

    @Test
    fun launchSplashAdOutlastsAPause() {
        startAds("13790000008", accounts("csj" to 1))
        val splash = launch(SplashActivity::class.java)
        assertTrue(TestServer.idleUntil { find(splash.get().window.decorView, "广告") != null })
        // A system dialog pauses the screen and goes away; the ad plays on.
        splash.pause().resume()
        idle(1)
        assertEquals(null, shadowOf(splash.get()).nextStartedActivity)
        idle(5)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun groMoreLaunchSplashEndsOnReturnFromAStop() {
        startAds("13790000009", defaultAdData)
        val splash = launch(SplashActivity::class.java)
        assertTrue(TestServer.idleUntil { find(splash.get().window.decorView, "广告") != null })
        // A system dialog pauses the screen and goes away; the ad plays on.
        splash.pause().resume()
        assertEquals(null, shadowOf(splash.get()).nextStartedActivity)
        // The user leaves for another page and comes back: the launcher goes on.
        splash.pause().stop().restart().start().resume()
        assertEquals(LoginActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun launchSplashAdKeepsItsInterval() {
        startAds("13790000005", accounts("beizi" to 1))
        val first = launch(SplashActivity::class.java).get()
        assertTrue(TestServer.idleUntil { find(first.window.decorView, "广告") != null })
        idle(6)
        assertEquals(LoginActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(System.currentTimeMillis() - MKMP.getInstance().getMMKV().decodeLong(SettingKeys.mainSplashAdShowingMillis) < 60_000)
        // Shown a moment ago: the next splash within the interval is not requested.
        val second = launch(SplashAdActivity::class.java).get()
        TestServer.idleUntil(500) { false }
        assertTrue(second.isFinishing)
        assertEquals(null, find(second.window.decorView, "广告"))
    }
}
