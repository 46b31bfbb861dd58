/*
 * Builds the account page: each list item opens a web page, the privacy settings, the fake-call
 * generator or the feedback screen. Account deletion and logout both go through a confirmation
 * dialog. Each then unbinds the push alias, clears the local login and returns to the login screen
 * with the host activity finished. The page then shows the user's name (a masked phone number or
 * the nickname), the avatar and the ICP filing label.
 */
package com.zenrenia.quietlycall.ui.mine

import android.os.Bundle
import android.view.View
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.FreeMineFragmentBinding
import com.zenrenia.quietlycall.ui.feedback.FeedbackActivity
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.zenrenia.quietlycall.util.CallUtils
import com.bumptech.glide.Glide
import com.github.pelrivio.login.LoginManager
import galbedex.lib.MKMP
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.SimpleRespCallback
import galbedex.lib.ui.BaseSimpleBindingFragment
import galbedex.lib.utils.AppUtils
import ui.dialog.AlertDialog2
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog

class FreeMineFragment: BaseSimpleBindingFragment<FreeMineFragmentBinding>() {
    override fun getLayoutId(): Int = R.layout.free_mine_fragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run{
            itemAgreement.setOnClickListener {// 点击服务协议
                ActivityNavigator.openWebView(
                    requireContext(),
                    AppUtils.getAgreementUrl(),
                    "用户协议"
                )
            }
            itemPolicy.setOnClickListener {// 点击隐私政策
                ActivityNavigator.openWebView(
                    requireContext(),
                    AppUtils.getPolicyUrl(),
                    "隐私政策",
                )
            }
            itemPermissionMgr.setOnClickListener { // 点击隐私授权管理
                ActivityNavigator.openPrivacySettings(requireContext())
            }
            // A single loading dialog is created for each view and shared by the deletion callback
            // and its delayed runnable.
            val cancelingDialog = LoadingDialog(requireActivity())
            itemCancelAccount.setOnClickListener {// 点击注销账号
                // With remaining call time, the warning says that time is lost too; otherwise a
                // shorter generic confirmation is shown.
                val hasCallTime = CallUtils.hasCallTime()
                val hint = if (hasCallTime) "您当前是还有可用通话时长，注销账号将删除所有数据，包括可用通话时长，确定要注销账号吗？" else "确认注销账号及你删除在本应用中的所有数据吗？"
                // Here the positive button is labelled cancel and has a null action, so it only
                // closes the dialog; the negative button runs the deletion.
                AlertDialog2(requireActivity())
                    .setContent(hint)
                    .setPositiveButton("取消", null)
                    .setNegativeButton("仍要注销") {
                        // The alias is unbound before the server request, so it is dropped even
                        // when the deletion later fails.
                        MyApplication.instance.unbindJPushAlias()
                        cancelingDialog.setMessage("注销中...")
                        cancelingDialog.show()
                        MKMP.getInstance().api().deleteAccount(object : SimpleRespCallback {
                            override fun onResponse(success: Boolean, code: Int, msg: String) {
                                // The loading dialog closes as soon as any response arrives,
                                // whether it succeeded or not.
                                cancelingDialog.dismiss()
                                if (success) {
                                    // The local login is cleared at once; the toast and the jump
                                    // to login wait 1000 ms through postDelayed on the item view.
                                    LoginManager.logout()
                                    itemCancelAccount.postDelayed({
                                        cancelingDialog.dismiss()
                                        ToastUtils.showShort("账号已注销")
                                        // The fragment may be detached by the time the runnable
                                        // runs; activity is then null and navigation is skipped.
                                        activity?.let { ActivityNavigator.openLogin(it) }
                                        activity?.finish()
                                    }, 1000)
                                } else {
                                    ToastUtils.showShort("账号注销失败")
                                }
                            }
                        })
                    }.show()
            }
            btnLogout.setOnClickListener { // 点击退出登录
                AlertDialog2(requireActivity())
                    .setContent("确认退出当前账号吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") {
                        MyApplication.instance.unbindJPushAlias()
                        LoginManager.logout()
                        ActivityNavigator.openLogin(requireActivity())
                        activity?.finish()
                    }.show()
            }
            itemMockCall.setOnClickListener {// 点击模拟来电
                ActivityNavigator.openGenerateCall(requireActivity())
            }
            itemFeedback.setOnClickListener {// 点击意见反馈
                ActivityNavigator.startActivity(requireActivity(), FeedbackActivity::class.java)
            }
            itemPersonalInfo.setOnClickListener {// 点击个人信息收集清单
                ActivityNavigator.openWebView(
                    requireActivity(),
                    AppUtils.getPersonalInfoCollectionListUrl(),
                    "个人信息收集清单"
                )
            }
            itemSdkList.setOnClickListener {// 点击第三方共享清单
                ActivityNavigator.openWebView(
                    requireActivity(),
                    AppUtils.getSdkListUrl(),
                    "第三方共享清单"
                )
            }

            // A username that passes the phone check is shown masked; otherwise the nickname is
            // shown instead, and a null nickname leaves the label empty.
            val userInfo: UserInfo? = AppUtils.getLoginRespData()?.userInfo
            var username: String? = userInfo?.username// 手机号
            if (AppUtils.isPhoneNumRight(username, false)) {
                username = CallUtils.maskPhone(username!!) // 手机号码不可见
            } else {
                username = userInfo?.nickname// 昵称
            }
            tvUsername.text = username
            // The avatar is loaded through Glide tied to this fragment, only for a non-null,
            // non-empty figure URL; otherwise ivHead keeps its layout image.
            AppUtils.getFigureUrl(userInfo!!.id!!)?.also {url->
                if (url.isNotEmpty()) Glide.with(this@FreeMineFragment).load(url)
                    .into(ivHead)
            }
            // When app info or its icpApp field is null, the string template prints the text null.
            tvIcp.text = "ICP备案号：${AppUtils.getAppInfo()?.icpApp} >"

            tvIcp.setOnClickListener {// 跳转备案链接查询
                ActivityNavigator.openWebView(
                    requireContext(),
                    "https://beian.miit.gov.cn/",
                    "备案查询",
                    true
                )
            }
        }
    }
}
