/*
 * Hosts the app's four tabs as fragments that are added once and then shown or hidden, with
 * MainViewModel.tabData choosing which one is visible. onCreate registers for EventBus events and
 * asks for push-data consent (stored in mmkv under agree_push_collection) before initializing the
 * push SDKs. It then builds the fragments, may show an interstitial ad, and turns each unread
 * notification from the view model into a dialog. EventBean actions switch tabs through
 * setTabIndex, while plain string actions open the splash ad or send the user to login. Back
 * presses are ignored while an ad is pending or while any fragment's canDestroy() returns false.
 */
package com.zenrenia.quietlycall.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import cn.jpush.android.api.JPushInterface
import cn.wandersnail.commons.util.p0_2
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.MainActivityBinding
import com.zenrenia.quietlycall.entity.EventBean
import com.zenrenia.quietlycall.ui.contact.ContactFragment
import com.zenrenia.quietlycall.ui.dial.DialFragment
import com.zenrenia.quietlycall.ui.mine.FreeMineFragment
import com.zenrenia.quietlycall.ui.mine.MineFragment
import com.zenrenia.quietlycall.ui.record.CallRecordFragment
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.zenrenia.quietlycall.util.CallUtils
import com.igexin.sdk.PushManager
import com.github.fendarel.ad.AdListener
import com.github.fendarel.ad.IAd
import com.github.fendarel.ad.InstlAdOption
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.BaseSimpleBindingFragment
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {

    private var interstitialAd: IAd? = null

    /**
     * Slots 0..3 follow the tabData indices (dial, contacts, call records, mine); setupFragments
     * fills all four, and showFragment relies on none being null.
     */
    private val fragments = arrayOfNulls<BaseSimpleBindingFragment<*>>(4)

    /**
     * Cleared by showInterstitialAd and set again by onShow, onClose or onLoadFail, or by the 3000
     * ms fallback, whichever comes first.
     */
    private var backAllowed = true

    override fun getLayoutId() = R.layout.main_activity

    override fun getViewModelClass() = MainViewModel::class.java

    override fun onBackPressed() {
        if (!backAllowed) return
        // If any fragment reports that it cannot be destroyed, p0_2.v is called instead of leaving
        // the screen.
        for (fragment in fragments) {
            if (fragment != null && !fragment.canDestroy()) {
                p0_2.v(this)
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // EventBus throws when the same subscriber registers twice, so registration only happens
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        checkPushConsent()
        // Registered before setupFragments fills the array; LiveData only delivers once the
        // activity is started, and by then every slot is set.
        viewModel.tabData.observe(this, { showFragment(it) })
        setupFragments()
        showInterstitialAd()
        // Each unread notification gets its own non-cancelable dialog. Only 已读 queues the id for
        // MainViewModel.onStop to mark as read; 关闭 just dismisses the dialog, so that notification
        // can be fetched again later.
        viewModel.notificationsData.observe(this, {
            if (!it.isNullOrEmpty()) {
                for (notification in it) {
                    val builder = AlertDialog.Builder(this)
                        .setTitle(notification.title)
                        .setMessage(notification.content)
                        .setCancelable(false)
                        .setPositiveButton("已读") { _, _ ->
                            viewModel.addPendingNotificationId(notification.id!!)
                        }
                        .setNegativeButton("关闭", null)
                    // extras is parsed as a JSON object; a neutral button is added only when
                    // detailUrl is non-blank, labelled with detailBtnText, or 查看详情 when that is
                    // blank.
                    notification.extras?.let { extras ->
                        if (extras.isNotBlank()) {
                            val obj = JSONObject(extras)
                            val detailUrl = obj.optString("detailUrl")
                            if (detailUrl.isNotBlank()) {
                                var detailBtnText = obj.optString("detailBtnText")
                                if (detailBtnText.isBlank()) {
                                    detailBtnText = "查看详情"
                                }
                                builder.setNeutralButton(detailBtnText) { _, _ ->
                                    if (obj.optBoolean("openDetailUrlOutside")) {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(detailUrl)))
                                    } else {
                                        ActivityNavigator.openWebView(this, detailUrl, "")
                                    }
                                }
                            }
                        }
                    }
                    builder.show()
                }
            }
        })
    }

    override fun onDestroy() {
        // Unregistering here pairs with the register call in onCreate; any loaded interstitial is
        // destroyed before the base teardown.
        EventBus.getDefault().unregister(this)
        interstitialAd?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen calls
        // CallUtils.requestRemainingDuration again.
        CallUtils.requestRemainingDuration()
    }

    /**
     * Default thread mode delivers on the posting thread, and setTabIndex assigns LiveData.value,
     * which must happen on the main thread, so these events need to be posted from it.
     */
    @Subscribe
    fun onEvent(bean: EventBean) {
        when (bean.action) {
            "com.zenrenia.quietlycall.ACTION_CHECK_DIAL_PAGE" -> {
                // Indices match the fragments array: 0 is the dial tab and 3 is the mine tab.
                viewModel.setTabIndex(0)
            }
            "com.zenrenia.quietlycall.ACTION_CHECK_MINE_PAGE" -> {
                viewModel.setTabIndex(3)
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted the string, so navigation
     * and finish() run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "galbedex.lib.ACTION_ON_SHOW_SPLASH_AD" -> {
                ActivityNavigator.openSplashAd(this)
            }
            // 需要重新登录或被强制下线时进入登录页
            "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED", "galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE" -> {
                ActivityNavigator.openLogin(this)
                // finish() removes this screen, so going back from the login page does not return
                // to a session that needs a new login.
                finish()
            }
        }
    }

    /**
     * Shows the fragment at position and hides the other three in one transaction;
     * commitAllowingStateLoss still commits after state has been saved. Example: position 2 shows
     * CallRecordFragment and hides slots 0, 1 and 3.
     */
    private fun showFragment(position: Int) {
        supportFragmentManager.beginTransaction().apply {
            fragments.forEachIndexed { index, fragment ->
                if (index == position) {
                    show(fragment!!)
                } else {
                    hide(fragment!!)
                }
            }
        }.commitAllowingStateLoss()
    }

    /**
     * Runs only when MyApplication.isSdkReady() is false. Back is blocked until the ad shows,
     * closes or fails to load, with a 3000 ms fallback posted on layoutBottom; any earlier ad is
     * destroyed first, and the loaded ad is kept so onDestroy can release it.
     */
    private fun showInterstitialAd() {
        if (!MyApplication.instance.isSdkReady()) {
            backAllowed = false
            interstitialAd?.destroy()
            binding.layoutBottom.postDelayed({ backAllowed = true }, 3000)
            AdHelper.showInterstitial(this, InstlAdOption().apply {
                listener = object : AdListener {
                    override fun onClose(ad: IAd) {
                        backAllowed = true
                    }

                    override fun onLoad(ad: IAd) {
                        interstitialAd = ad
                    }

                    override fun onShow(ad: IAd) {
                        backAllowed = true
                    }

                    override fun onLoadFail(ad: IAd?) {
                        backAllowed = true
                    }

                    override fun onClicked(ad: IAd) {
                    }
                }
            })
        }
    }

    /**
     * Null fragments are skipped; each one goes into R.id.container under its tag so
     * removeFragmentByTag can find it after the activity is recreated.
     */
    private fun addFragment(transaction: FragmentTransaction, fragment: Fragment?, tag: String) {
        if (fragment != null) {
            transaction.add(R.id.container, fragment, tag)
        }
    }

    /**
     * Initializes both push SDKs, then polls on the app executor every 500 ms behind a loading
     * dialog until either registration id is non-blank. The dialog is dismissed on the UI thread,
     * and unbindJPushAlias then runs on the executor thread.
     */
    private fun startInitialization() {
        val app = MyApplication.instance
        app.initJPush()
        app.initPush()
        val dialog = LoadingDialog(this)
        dialog.setMessage("正在初始化...")
        dialog.show()
        MyApplication.instance.executor.execute {
            while (true) {
                val jgRegID = JPushInterface.getRegistrationID(app)
                val gtClientId = PushManager.getInstance().getClientid(app)
                // 推送初始化是异步的，需要循环等待获取到注册ID
                if ((jgRegID.isNullOrBlank().not() || gtClientId.isNullOrBlank().not())) {
                    runOnUiThread {
                        dialog.dismiss()
                    }
                    break
                }
                Thread.sleep(500)
            }
            MyApplication.instance.unbindJPushAlias()
        }
    }

    /**
     * All fragments restored under these tags are removed and fresh ones added in one transaction.
     * Slot 3 is MineFragment with tag MINE when CallUtils.hasFullAccess() is true, otherwise
     * FreeMineFragment with tag FREE_MINE; both tags are removed, so a change in access leaves no
     * stale copy behind.
     */
    private fun setupFragments() {
        val tags = arrayOf("DIAL", "CONTACT", "CALL_RECORD", "MINE", "FREE_MINE")
        supportFragmentManager.beginTransaction().apply {
            for (tag in tags) {
                removeFragmentByTag(this, tag)
            }
            fragments[0] = DialFragment()
            fragments[1] = ContactFragment()
            fragments[2] = CallRecordFragment()
            for (i in 0..2) {
                addFragment(this, fragments[i], tags[i])
            }
            if (CallUtils.hasFullAccess()) {
                fragments[3] = MineFragment()
                addFragment(this, fragments[3], tags[3])
            } else {
                fragments[3] = FreeMineFragment()
                addFragment(this, fragments[3], tags[4])
            }
        }.commit()
        viewModel.tabData.value = 0
        // commit() is asynchronous, but FragmentManager runs transactions in order, so this
        // show/hide transaction acts on fragments that are already added.
        showFragment(0)
    }

    private fun removeFragmentByTag(transaction: FragmentTransaction, tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.remove(fragment)
        }
    }

    /**
     * Starts push initialization at once if consent was stored; otherwise shows a non-cancelable
     * consent dialog. Agreeing starts initialization and saves the flag, so later launches skip
     * the dialog; declining leaves the flag unset, and the dialog comes back the next time the
     * activity is created.
     */
    private fun checkPushConsent() {
        val mmkv = MyApplication.instance.mmkv
        if (mmkv.decodeBool("agree_push_collection")) {
            startInitialization()
        } else {
            val message = "为打通通信链路我们使用了第三方推送服务，第三方SDK需要收集部分设备信息，" +
                    "如：设备标识符（Android ID、GAID、OAID、UAID、IDFA、IMEI、MAC、IMSI），" +
                    "网络信息（包括网络类型、运营商名称、IP地址、WIFI状态信息、SSID、BSSID、WiFi列表信息、基站信息）、" +
                    "软件列表信息（包括软件列表及软件运行列表信息）等。" +
                    "详细信息可查看我们的隐私政策，里面有详细说明。" +
                    "\n\n" +
                    "如同意收集以上信息，请点击下方“同意”按键，我们将进行链路初始化后才能正常通话；" +
                    "如不同意则无法进行通话。"
            AlertDialog.Builder(this)
                .setTitle("个人信息收集说明")
                .setMessage(message)
                .setPositiveButton("同意") { _, _ ->
                    startInitialization()
                    mmkv.encode("agree_push_collection", true)
                }
                .setNegativeButton("不同意", null)
                .setCancelable(false)
                .show()
        }
    }
}
