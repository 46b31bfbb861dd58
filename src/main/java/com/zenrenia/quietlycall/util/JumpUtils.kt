/*
 * Launches the app's screens from a Context, Activity or Fragment, often attaching extras such as
 * a phone number, an anonymity flag, a JSON-encoded DialEvent or web page details. Most go methods
 * build an Intent and hand it to one of four start methods. All four share startActivityTimeMap
 * and drop a launch if the same class name was launched under 600 ms earlier or if
 * a_2.h().getActivity returns non-null for that name. The is-active checks use that same lookup,
 * and goLogin, goMain and goAnswerCall add FLAG_ACTIVITY_NEW_TASK when the caller is not an
 * Activity.
 */
package com.zenrenia.quietlycall.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.wandersnail.commons.base.a_2
import cn.wandersnail.commons.util.k0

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

import java.util.HashMap

import galbedex.lib.utils.AppUtils

object JumpUtils {

    /**
     * Maps a target class name to the System.currentTimeMillis value of its last real launch. A
     * missing key reads as 0, so the first launch of a class always passes the 600 ms check. For
     * example, a launch recorded at 10000 blocks a call at 10400 (gap 400) but allows one at 10700
     * (gap 700).
     */
    private val startActivityTimeMap = HashMap<String, Long>()
    /**
     * Extra keys used by goAnswerCall and goCall. EXTRA_USER_ID is not used by any method here.
     */
    const val EXTRA_DIAL_EVENT_JSON_STR = "dial_event_json_str"
    const val EXTRA_ANONYMITY = "anonymity"
    const val EXTRA_PHONE_NUM = "phone_num"
    const val EXTRA_USER_ID = "user_id"

    /**
     * 打开登录界面，清除登录信息
     */
    fun goLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        val runningContext = if (context is Activity) context else a_2.h().k()
        val runningTopActivity = if (context is Activity) context else k0.d(context)
        // An Activity context starts the screen in its own task. Any other context takes the else
        // branch, which sets the new-task flag.
        if (context is Activity) {
            startActivity(runningContext, intent)
        } else {
            //非Activity的Context需以新任务方式启动
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(context, intent)
        }
        // This runs even when the start call returned without launching, because of the time
        // window or an existing LoginActivity.
        AppUtils.clearLoginRespData()
        a_2.h().f(LoginActivity::class.java.name)
    }

    fun goMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        val runningContext = if (context is Activity) context else a_2.h().k()
        val runningTopActivity = if (context is Activity) context else k0.d(context)
        if (context is Activity) {
            startActivity(runningContext, intent)
        } else {
            //非Activity的Context需以新任务方式启动
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(context, intent)
        }
    }

    /**
     * 生成呼叫
     */
    fun goGenerateCall(context: Context) {
        startActivity(context, GenerateCallActivity::class.java)
    }

    /**
     * 生成短信
     */
    fun goGenerateSms(context: Context) {
        startActivity(context, GenerateSmsActivity::class.java)
    }

    /**
     * 展示来电
     */
    fun goShowCall(context: Context) {
        startActivity(context, ShowCallActivity::class.java)
    }

    /**
     * 展示短信
     */
    fun goShowSms(context: Context) {
        startActivity(context, ShowSmsActivity::class.java)
    }



    /**
     * 打开隐私设置
     */
    fun goPrivacySettings(context: Context) {
        startActivity(context, PrivacySettingsActivity::class.java)
    }

    /**
     * 打开设置
     */
    fun goSettings(context: Context) {
        startActivity(context, SettingsActivity::class.java)
    }

    /**
     * 打开Web页面
     */
    fun goWebView(
        context: Context,
        url: String,
        title: String,
        canOpenInBrowser: Boolean = false,
    ) {
        // These extra keys are literal strings rather than the constants above, so the receiving
        // screen must read exactly "title", "url" and "can_open_in_browser".
        val intent = Intent(context, WebViewActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
            putExtra("can_open_in_browser", canOpenInBrowser)
        }
        startActivity(context, intent)
    }

    /**
     * 添加联系人
     */
    fun goAddContact(fragment: Fragment, requestCode: Int) {
        // The result returns to this fragment with requestCode. The launch is skipped if
        // AddContactActivity was started within 600 ms or the name lookup finds it.
        startActivityForResult(
            fragment,
            Intent(fragment.context, AddContactActivity::class.java),
            requestCode
        )
    }

    fun goCall(context: Context, phoneNum: String, anonymity: Boolean) {
        startActivity(context, Intent(context, CallActivity::class.java).apply {
            putExtra(EXTRA_PHONE_NUM, phoneNum)
            putExtra(EXTRA_ANONYMITY, anonymity)
        })
    }

    /**
     * @param showCustomSplashOnly 是否仅显示自定义的启动界面
     */
    fun goSplashAd(context: Context, showCustomSplashOnly: Boolean = false) {
        // This checks for SplashActivity, not SplashAdActivity. The start method below then
        // separately skips the launch if SplashAdActivity itself is found.
        val activity = a_2.h().getActivity(SplashActivity::class.java.name)
        if (activity != null) {
            return
        }
        startActivity(context, Intent(context, SplashAdActivity::class.java).apply {
            putExtra("show_custom_splash_only", showCustomSplashOnly)
        })
    }

    /**
     * 接听
     */
    fun goAnswerCall(
        context: Context,
        event: DialEvent,
    ) {
        val intent = Intent(context, AnswerCallActivity::class.java)
        val runningContext = if (context is Activity) context else a_2.h().k()
        val runningTopActivity = if (context is Activity) context else k0.d(context)
        // Only the flag depends on the context type. Unlike goLogin and goMain, both cases launch
        // through the same call with the original context.
        if (context !is Activity) {
            //非Activity的Context需以新任务方式启动
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The event is carried as a Gson JSON string under EXTRA_DIAL_EVENT_JSON_STR, so the
        // receiver must decode it with a compatible Gson model.
        intent.putExtra(EXTRA_DIAL_EVENT_JSON_STR, MyApplication.gson.toJson(event))
        startActivity(context, intent)
    }

    /**
     * 是否来电界面
     */
    fun isAnswerCallActive(): Boolean {
        // This is true while the name lookup finds AnswerCallActivity. isCallActive and
        // isMainActive below apply the same test to their own classes.
        return a_2.h().getActivity(AnswerCallActivity::class.java.name) != null
    }

    fun isCallActive(): Boolean {
        return a_2.h().getActivity(CallActivity::class.java.name) != null
    }

    fun isMainActive(): Boolean {
        return a_2.h().getActivity(MainActivity::class.java.name) != null
    }

    /**
     * 启动打开新页面
     */
    fun startActivity(context: Context, cls: Class<*>) {
        // The time check comes first, then the existence check. A launch blocked by an existing
        // instance records no time, so it does not extend the 600 ms window.
        val lastTime = startActivityTimeMap[cls.name] ?: 0L
        //限制启动时间间隔
        if ((System.currentTimeMillis() - lastTime < 600L)) {
            return
        }
        val activity = a_2.h().getActivity(cls.name)
        if (activity == null) {
            context.startActivity(Intent(context, cls))
            // The time is stored after startActivity returns, so the window is measured from the
            // end of this call.
            startActivityTimeMap[cls.name] = System.currentTimeMillis()
        }
    }

    /**
     * 启动打开新页面
     */
    fun startActivity(context: Context, intent: Intent) {
        // Only explicit Intents with a component are handled. An Intent without one returns
        // silently and nothing is launched.
        if (intent.component != null) {
            val clsName = intent.component?.className ?: return
            val lastTime = startActivityTimeMap[clsName] ?: 0L
            //限制启动时间间隔
            if ((System.currentTimeMillis() - lastTime < 600L)) {
                return
            }
            val activity = a_2.h().getActivity(clsName)
            if (activity == null) {
                context.startActivity(intent)
                startActivityTimeMap[clsName] = System.currentTimeMillis()
            }
        }
    }

    /**
     * 启动打开新页面
     */
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        // The result is delivered to this activity's onActivityResult with requestCode. Throttling
        // and the existence check match the Intent variant above, and both share the same map
        // entries.
        if (intent.component != null) {
            val clsName = intent.component?.className ?: return
            val lastTime = startActivityTimeMap[clsName] ?: 0L
            //限制启动时间间隔
            if ((System.currentTimeMillis() - lastTime < 600L)) {
                return
            }
            val old = a_2.h().getActivity(clsName)
            if (old == null) {
                activity.startActivityForResult(intent, requestCode)
                startActivityTimeMap[clsName] = System.currentTimeMillis()
            }
        }
    }

    /**
     * 启动打开新页面
     */
    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int) {
        // This is the same gating as the Activity variant, but the result goes to the fragment's
        // own onActivityResult.
        if (intent.component != null) {
            val clsName = intent.component?.className ?: return
            val lastTime = startActivityTimeMap[clsName] ?: 0L
            //限制启动时间间隔
            if ((System.currentTimeMillis() - lastTime < 600L)) {
                return
            }
            val old = a_2.h().getActivity(clsName)
            if (old == null) {
                fragment.startActivityForResult(intent, requestCode)
                startActivityTimeMap[clsName] = System.currentTimeMillis()
            }
        }
    }
}
