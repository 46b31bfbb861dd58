/*
 * Holds the settings screen's state and actions: LiveData for the support email, the deletion
 * result, refund eligibility and the ICP text, plus handlers for deletion, logout and policy
 * links. A deletion publishes Event(true) only after a successful server response and a local
 * logout, and SettingsActivity observes that to navigate away. Refund eligibility is recomputed on
 * each onResume, while the ICP value is read once when the view model is built.
 */
package com.zenrenia.quietlycall.ui.settings

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.a_2
import cn.wandersnail.commons.util.p0_2
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.zenrenia.quietlycall.util.CallUtils
import com.github.pelrivio.login.LoginManager
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseViewModel
import galbedex.lib.utils.AppUtils

class SettingsViewModel : BaseViewModel() {
    val emailLiveData = MutableLiveData<String>()
    val deleteResultLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val canRefundLiveData = MutableLiveData<Boolean>()

    /**
     * Empty string when app info or its ICP field is null.
     */
    val icpAppLiveData = MutableLiveData<String>().apply {
        value = AppUtils.getAppInfo()?.icpApp ?: ""
    }

    fun deleteAccount2() {
        MKMP.getInstance().api().deleteAccount(object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    // Logging out before publishing means the observer's move to the login screen
                    // happens with the session already cleared.
                    LoginManager.logout()
                    deleteResultLiveData.value = Event(true)
                } else {
                    deleteResultLiveData.value = Event(false)
                }
            }
        })
    }

    //拉取客服邮箱
    fun loadCustomerEmail() {
        // The email is published only for users with remaining call time and a non-empty address;
        // otherwise emailLiveData stays unset.
        if (CallUtils.hasCallTime()) {
            val email = AppUtils.getAppInfo()?.contact?.email
            if (!email.isNullOrEmpty()) {
                emailLiveData.value = AppUtils.getAppInfo()?.contact?.email
            }
        }
    }

    fun onPrivacyPolicyClicked(v: View) {
        // The activity obtained from the view's context must be non-null, or the !! below throws.
        val activity = p0_2.getActivityByContext(v.context)
        ActivityNavigator.openWebView(activity!!, AppUtils.getPolicyUrl(), "隐私政策")
    }

    fun onAgreementClicked(v: View) {
        val activity = p0_2.getActivityByContext(v.context)
        ActivityNavigator.openWebView(activity!!, AppUtils.getAgreementUrl(), "用户协议")
    }

    fun logoutAndExit(activity: Activity) {
        // Local logout only; unlike deletion, no server call is made.
        LoginManager.logout()
        ActivityNavigator.openLogin(activity)
        activity.finish()
        a_2.h().d(MainActivity::class.java.name)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Recomputed on each resume, so a change made while another screen was in front shows on
        // return.
        canRefundLiveData.value = AppUtils.canRefund(null)
    }
}
