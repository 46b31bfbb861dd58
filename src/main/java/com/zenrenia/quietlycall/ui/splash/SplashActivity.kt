/*
 * Gates the launch on the policy: an agreed policy goes straight to the splash ad. Otherwise a
 * non-cancelable dialog must be accepted first, which records the agreement and starts ad setup
 * before the ad. When the ad finishes, shown or not, goOn picks the next screen and closes this
 * one.
 */
package com.zenrenia.quietlycall.ui.splash

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.span.NoUnderlineClickableSpan
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.SplashAdOption
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.SettingKeys
import com.zenrenia.quietlycall.databinding.PolicyDialogBinding
import com.zenrenia.quietlycall.ui.login.LoginActivity
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.util.ActivityNavigator
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils

/**
 * 启动页: the policy dialog until the policy is agreed, then the launch splash ad, then the main screen
 * when a login is stored for auto login, else the login screen.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        if (MKMP.getInstance().isPolicyAgreed()) showSplashAd() else showPolicyDialog()
    }

    private fun showPolicyDialog() {
        val binding = PolicyDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply {
            setContentView(binding.root)
            // Not cancelable, so back or an outside tap cannot skip the choice; only the two
            // buttons close it.
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(0))
        }
        val text = SpannableString("欢迎使用${AppUtils.getAppName()}！请您仔细阅读《隐私政策》和《用户协议》，了解我们如何收集、使用您的个人信息。点击“同意”即表示您已阅读并同意上述条款。")
        link(text, "《隐私政策》") { ActivityNavigator.openWebView(this, AppUtils.getPolicyUrl(), "隐私政策") }
        link(text, "《用户协议》") { ActivityNavigator.openWebView(this, AppUtils.getAgreementUrl(), "用户协议") }
        binding.tvContent.text = text
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Declining stores nothing, so the dialog returns on the next launch.
        binding.tvNegative.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        binding.tvPositive.setOnClickListener {
            // The agreement is stored and submitted before ad setup and the ad itself run.
            MKMP.getInstance().getMMKV().encode(SettingKeys.policyShown, true)
            MKMP.getInstance().submitPolicyAgreed(true)
            MKMP.getInstance().initEasyAds()
            dialog.dismiss()
            showSplashAd()
        }
        dialog.show()
        // Sized after show, to 5/6 of the screen width: a 1080-pixel-wide screen gives a 900-pixel
        // dialog.
        dialog.window?.setLayout(resources.displayMetrics.widthPixels * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun link(text: SpannableString, term: String, onClick: () -> Unit) {
        // The term must occur in text: otherwise indexOf returns -1 and setSpan throws on the
        // negative start.
        val start = text.indexOf(term)
        text.setSpan(object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + term.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** The launch splash ad; when it ends or fails the launcher goes on. */
    private fun showSplashAd() {
        AdProvider.showSplashAd(this, findViewById(R.id.customSplashContainer), SplashAdOption().apply {
            height = resources.displayMetrics.heightPixels
            onFinish = { shown ->
                if (shown) {
                    // Only a shown ad stores its time under mainSplashAdShowingMillis; a skipped
                    // or failed one leaves the old value.
                    MKMP.getInstance().getMMKV().encode(SettingKeys.mainSplashAdShowingMillis, System.currentTimeMillis())
                }
                goOn()
            }
        })
    }

    private fun goOn() {
        // Needs both a stored login and the auto_login flag; an unset flag reads as false, sending
        // the user to login.
        val autoLogin = AppUtils.isLoggedIn() && MKMP.getInstance().getMMKV().decodeBool("auto_login")
        startActivity(Intent(this, if (autoLogin) MainActivity::class.java else LoginActivity::class.java))
        // Finishing removes the splash from the back stack.
        finish()
    }
}
