/*
 * Drives the third-party login screen: it reads per-platform app keys from the app info and builds
 * a QQ, WeiXin or DouYin login object only for keys that are present. A login starts only while
 * the agreement checkbox is ticked. The platform result goes to LoginResultCallback, which calls
 * the server, and the server reply goes to LoginRespCallback. Both callbacks share one loading
 * dialog that is shown here before each login. Phone login is reached through LoginTypeDialog.
 */
package com.zenrenia.quietlycall.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import app.span.NoUnderlineClickableSpan
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.LoginActivityBinding
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.github.authpay.auth.DouYinLogin
import com.github.authpay.auth.QQLogin
import com.github.authpay.auth.WXLogin
import galbedex.lib.MKMP
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog

class LoginActivity : BaseSimpleBindingActivity<LoginActivityBinding>() {

    /**
     * Each stays null when its platform has no non-blank app key, and that null is what the click
     * handlers test to reject the login method.
     */
    private var qqLogin: QQLogin? = null
    private var wxLogin: WXLogin? = null
    private var douYinLogin: DouYinLogin? = null

    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun useLightMode(): Boolean {
        return true
    }

    private fun setupAgreementText() {
        // 让整个文本区域可点击，切换 CheckBox 状态
        binding.tvAgreeText.setOnClickListener {
            binding.chkAgree.isChecked = !binding.chkAgree.isChecked
        }
        
        val builder = SpannableStringBuilder()
        // In this exact text, indices 7 to 11 hold 隐私政策 and 12 to 16 hold 用户协议 (end exclusive), so
        // both indexOf calls below find a match. Any new wording must still contain both phrases.
        val fullText = "我已阅读并同意隐私政策和用户协议"
        builder.append(fullText)

        val userAgreement = object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(this@LoginActivity, AppUtils.getAgreementUrl(), "用户协议")
            }
        }
        
        val privacyPolicy = object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(this@LoginActivity, AppUtils.getPolicyUrl(), "隐私政策")
            }
        }
        
        // 设置用户协议富文本
        val userAgreementText = "用户协议"
        val userAgreementStart = fullText.indexOf(userAgreementText)
        builder.setSpan(userAgreement, userAgreementStart, userAgreementStart + userAgreementText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        
        // 设置隐私政策富文本
        val privacyPolicyText = "隐私政策"
        val privacyPolicyStart = fullText.indexOf(privacyPolicyText)
        builder.setSpan(privacyPolicy, privacyPolicyStart, privacyPolicyStart + privacyPolicyText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        
        binding.tvAgreeText.text = builder
        // LinkMovementMethod is what makes the two clickable spans react to taps; without it the
        // text still shows, but the links do nothing.
        binding.tvAgreeText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setupAgreementText()
        
        // 设置应用名称
        binding.tvAppName.text = AppUtils.getAppName()
        val appInfo = AppUtils.getAppInfo()
        var qqAppKey: String? = null
        var wxAppKey: String? = null
        var douYinAppKey: String? = null
        // Platform names are matched exactly. A later entry for the same platform overwrites an
        // earlier key, and a null app info or list leaves all three keys null.
        appInfo?.openPlatformApps?.forEach { info ->
            when (info.platform) {
                "QQ" -> {
                    qqAppKey = info.appKey
                }
                "WeiXin" -> {
                    wxAppKey = info.appKey
                }
                "DouYin" -> {
                    douYinAppKey = info.appKey
                }
            }
        }
        val loadingDialog = LoadingDialog(this)
        loadingDialog.setMessage("登录中...")
        // One dialog and one callback pair serve all three platforms, so each login path must show
        // the dialog itself before calling login, and the callbacks dismiss it.
        val loginRespCallback = LoginRespCallback(loadingDialog, this)
        val loginResultCallback = LoginResultCallback(loadingDialog, loginRespCallback)
        if (!qqAppKey.isNullOrBlank()) {
            // The !! is needed because these locals are captured and assigned inside the forEach
            // lambda, which stops Kotlin from smart-casting them after the blank check.
            qqLogin = QQLogin(this, qqAppKey!!)
        }
        if (!wxAppKey.isNullOrBlank()) {
            wxLogin = WXLogin(this, wxAppKey!!)
        }
        if (!douYinAppKey.isNullOrBlank()) {
            douYinLogin = DouYinLogin(this, douYinAppKey!!)
        }
        
        // 微信登录按钮
        binding.btnWXLogin.setOnClickListener {
            if (binding.chkAgree.isChecked) {
                val manager = wxLogin
                if (manager == null) {
                    ToastUtils.showShort("当前登录方式不可用，请更换其他方式")
                } else {
                    // auto_login is cleared before every third-party attempt and is set back to
                    // true only by LoginRespCallback, after a successful login with a valid phone
                    // number.
                    MKMP.getInstance().getMMKV().encode("auto_login", false)
                    loadingDialog.show()
                    manager.login(this, loginResultCallback) 
                }
            } else {
                ToastUtils.showShort("请先阅读我们的隐私政策并勾选同意")
            }
        }
        
        // Option visibility follows the same key checks used to build qqLogin and douYinLogin, and
        // positions 0, 1 and 2 are fixed by LoginTypeDialog's click handlers.
        val loginTypeDialog = LoginTypeDialog(this, !qqAppKey.isNullOrBlank(), !douYinAppKey.isNullOrBlank(), { position: Int ->
            when(position) {
                0 -> {
                    val manager = qqLogin
                    if (manager == null) {
                        ToastUtils.showShort("当前登录方式不可用，请更换其他方式")
                    } else {
                        MKMP.getInstance().getMMKV().encode("auto_login", false)
                        loadingDialog.show()
                        manager.login(this, loginResultCallback)
                    }
                }
                1 -> {
                    val manager = douYinLogin
                    if (manager == null) {
                        ToastUtils.showShort("当前登录方式不可用，请更换其他方式")
                    } else {
                        MKMP.getInstance().getMMKV().encode("auto_login", false)
                        loadingDialog.show()
                        manager.login(this, loginResultCallback)
                    }
                }
                2 -> {
                    // Phone login needs no app key, so this branch skips the availability check.
                    ActivityNavigator.startActivity(this, Intent(this, PhoneLoginActivity::class.java))
                }
            }
        })

        // 其他登录方式按钮
        binding.tvSelectOtherType.setOnClickListener {
            if (binding.chkAgree.isChecked) {
                loginTypeDialog.show()
            } else {
                ToastUtils.showShort("请先阅读我们的隐私政策并勾选同意")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are passed on only to the QQ login object.
        qqLogin?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each login object that was created is released; absent ones are skipped by the safe
        // calls.
        qqLogin?.destroy()
        wxLogin?.destroy()
        douYinLogin?.destroy()
    }
}
