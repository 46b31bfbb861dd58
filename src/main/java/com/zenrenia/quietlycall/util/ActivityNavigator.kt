/*
 * Starts the app's screens from a Context or a Fragment, routing every start through canStart,
 * which checks startActivityTimeMap and the result of a_2.h().getActivity for the target class
 * name. Both start paths share that map: a start is recorded only when canStart allowed it.
 * openLogin, openMain and openAnswerCall pass their intent through newTaskIfNeeded first, and the
 * is...Active queries use the same getActivity lookup. Extras go under the EXTRA_ constants or
 * literal keys; SplashAdActivity reads show_custom_splash_only.
 */
package com.zenrenia.quietlycall.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import cn.wandersnail.commons.base.a_2
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.entity.DialEvent
import com.zenrenia.quietlycall.ui.WebViewActivity
import com.zenrenia.quietlycall.ui.call.AnswerCallActivity
import com.zenrenia.quietlycall.ui.call.CallActivity
import com.zenrenia.quietlycall.ui.contact.AddContactActivity
import com.zenrenia.quietlycall.ui.login.LoginActivity
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.ui.settings.PrivacySettingsActivity
import com.zenrenia.quietlycall.ui.settings.SettingsActivity
import com.zenrenia.quietlycall.ui.simulation.GenerateCallActivity
import com.zenrenia.quietlycall.ui.simulation.GenerateSmsActivity
import com.zenrenia.quietlycall.ui.simulation.ShowCallActivity
import com.zenrenia.quietlycall.ui.simulation.ShowSmsActivity
import com.zenrenia.quietlycall.ui.splash.SplashActivity
import com.zenrenia.quietlycall.ui.splash.SplashAdActivity
import galbedex.lib.utils.AppUtils

/**
 * Opens the app's screens. A screen already open is not opened again, and one opened less than 600 ms
 * ago is not opened twice.
 */
object ActivityNavigator {
    /**
     * Maps a target class name to System.currentTimeMillis() at its last allowed start; entries
     * are only added or overwritten, never removed.
     */
    private val startActivityTimeMap = HashMap<String, Long>()
    const val EXTRA_DIAL_EVENT_JSON_STR = "dial_event_json_str"
    const val EXTRA_ANONYMITY = "anonymity"
    const val EXTRA_PHONE_NUM = "phone_num"

    /**
     * 打开登录界面，清除登录信息
     */
    fun openLogin(context: Context) {
        // The intent goes out before the login data is cleared, so if canStart refuses it (say
        // LoginActivity was started 300 ms ago) the login data is still cleared below.
        startActivity(context, newTaskIfNeeded(context, Intent(context, LoginActivity::class.java)))
        AppUtils.clearLoginRespData()
        a_2.h().f(LoginActivity::class.java.name)
    }

    fun openMain(context: Context) {
        startActivity(context, newTaskIfNeeded(context, Intent(context, MainActivity::class.java)))
    }

    fun openGenerateCall(context: Context) = startActivity(context, GenerateCallActivity::class.java)

    fun openGenerateSms(context: Context) = startActivity(context, GenerateSmsActivity::class.java)

    fun openShowCall(context: Context) = startActivity(context, ShowCallActivity::class.java)

    fun openShowSms(context: Context) = startActivity(context, ShowSmsActivity::class.java)

    fun openPrivacySettings(context: Context) = startActivity(context, PrivacySettingsActivity::class.java)

    fun openSettings(context: Context) = startActivity(context, SettingsActivity::class.java)

    fun openWebView(context: Context, url: String, title: String, canOpenInBrowser: Boolean = false) {
        startActivity(context, Intent(context, WebViewActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
            putExtra("can_open_in_browser", canOpenInBrowser)
        })
    }

    fun openAddContact(fragment: Fragment, requestCode: Int) {
        startActivityForResult(fragment, Intent(fragment.context, AddContactActivity::class.java), requestCode)
    }

    fun openCall(context: Context, phoneNum: String, anonymity: Boolean) {
        startActivity(context, Intent(context, CallActivity::class.java).apply {
            putExtra(EXTRA_PHONE_NUM, phoneNum)
            putExtra(EXTRA_ANONYMITY, anonymity)
        })
    }

    /**
     * @param showCustomSplashOnly 是否仅显示自定义的启动界面
     */
    fun openSplashAd(context: Context, showCustomSplashOnly: Boolean = false) {
        // This looks up SplashActivity, not SplashAdActivity; SplashAdActivity itself is then
        // checked by canStart like any other target.
        if (a_2.h().getActivity(SplashActivity::class.java.name) != null) {
            return
        }
        startActivity(context, Intent(context, SplashAdActivity::class.java).apply {
            putExtra("show_custom_splash_only", showCustomSplashOnly)
        })
    }

    /**
     * 接听
     */
    fun openAnswerCall(context: Context, event: DialEvent) {
        val intent = newTaskIfNeeded(context, Intent(context, AnswerCallActivity::class.java))
        // The event travels as Gson JSON text under EXTRA_DIAL_EVENT_JSON_STR, added to the same
        // intent that newTaskIfNeeded may have flagged.
        intent.putExtra(EXTRA_DIAL_EVENT_JSON_STR, MyApplication.gson.toJson(event))
        startActivity(context, intent)
    }

    fun isAnswerCallActive() = a_2.h().getActivity(AnswerCallActivity::class.java.name) != null

    fun isCallActive() = a_2.h().getActivity(CallActivity::class.java.name) != null

    fun isMainActive() = a_2.h().getActivity(MainActivity::class.java.name) != null

    /**
     * Builds an explicit intent, so canStart always finds a component for it.
     */
    fun startActivity(context: Context, cls: Class<*>) = startActivity(context, Intent(context, cls))

    fun startActivity(context: Context, intent: Intent) {
        if (canStart(intent)) {
            context.startActivity(intent)
            // The time is recorded only after the start call returns, so a refused intent keeps
            // its previous time and a start that throws records nothing.
            startActivityTimeMap[intent.component!!.className] = System.currentTimeMillis()
        }
    }

    private fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int) {
        if (canStart(intent)) {
            fragment.startActivityForResult(intent, requestCode)
            startActivityTimeMap[intent.component!!.className] = System.currentTimeMillis()
        }
    }

    /** 非Activity的Context需以新任务方式启动 */
    private fun newTaskIfNeeded(context: Context, intent: Intent) = intent.apply {
        // Assigns flags rather than adding to them, so flags already on the intent are replaced;
        // for an Activity context the intent is left unchanged.
        if (context !is Activity) flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    /** An explicit intent whose screen is not open and was not opened in the last 600 ms. */
    private fun canStart(intent: Intent): Boolean {
        // An intent without a component, such as an implicit one, is refused outright.
        val clsName = intent.component?.className ?: return false
        val lastTime = startActivityTimeMap[clsName] ?: 0L
        // Example: last start at 10 000 ms and now 10 500 ms gives 500, under 600, so it is
        // refused; at 10 600 ms it passes if getActivity returns null. A class never started reads
        // 0, so the time test passes.
        return System.currentTimeMillis() - lastTime >= 600L && a_2.h().getActivity(clsName) == null
    }
}
