/*
 * Drives the settings screen by wiring each row to navigation, dialogs or view-model calls, and by
 * reacting to the account-deletion result. Logout and deletion both unbind the push alias before
 * handing off to SettingsViewModel. Deletion also shows a shared LoadingDialog that the
 * deleteResultLiveData observer later dismisses. The online customer service row replaces the
 * contact row only for VIP users or in debug mode, and only when app info carries an online URL.
 */
package com.zenrenia.quietlycall.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.wandersnail.commons.base.a_2
import cn.wandersnail.commons.util.d_2
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.SettingsActivityBinding
import com.zenrenia.quietlycall.ui.feedback.FeedbackActivity
import com.zenrenia.quietlycall.ui.main.MainActivity
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.zenrenia.quietlycall.util.CallUtils
import ui.dialog.AlertDialog2
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.ui.OnlineCustomerServiceActivity
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.MarketUtil

class SettingsActivity : BaseBindingActivity<SettingsViewModel, SettingsActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.settings_activity
    override fun getViewModelClass(): Class<SettingsViewModel> = SettingsViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { finish() }
        // One loading dialog per onCreate: the cancel-account click shows it and the deletion
        // observer dismisses it.
        val dialog = LoadingDialog(this)
        // On success the dismissal, toast, login navigation and finish run 1000 ms later, posted
        // on the cancel-account row; on failure the dialog closes at once and a failure toast
        // shows.
        viewModel.deleteResultLiveData.observe(this, EventObserver {
            if (it) {
                binding.itemCancelAccount.postDelayed({
                    dialog.dismiss()
                    ToastUtils.showShort("账号已注销")
                    ActivityNavigator.openLogin(this)
                    finish()
                    a_2.h().d(MainActivity::class.java.name)
                }, 1000)
            } else {
                dialog.dismiss()
                ToastUtils.showShort("账号注销失败")
            }
        })

        binding.itemContact.setOnClickListener {
            // Falls back to an empty string when loadCustomerEmail published nothing, for example
            // with no remaining call time.
            d_2.b(this, "客服邮箱", viewModel.emailLiveData.value ?: "")
            ToastUtils.showShort("已复制到剪贴板")
        }

        binding.btnLogout.setOnClickListener {
            AlertDialog2(this)
                .setContent("确认退出当前账号吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") {
                    // The alias is unbound before logoutAndExit finishes this activity.
                    MyApplication.instance.unbindJPushAlias()
                    viewModel.logoutAndExit(this)
                }.show()
        }

        binding.itemCancelAccount.setOnClickListener {
            // Only the first sentence differs: users with remaining call time are warned that it
            // is deleted along with the account.
            val content = if (CallUtils.hasCallTime()) {
                "您当前是还有可用通话时长，注销账号将删除所有数据，包括可用通话时长，确定要注销账号吗？\n\n" +
                        "提示：账号注销不会自动取消微信登录授权，需您到微信手动解除。\n" +
                        "微信-设置-隐私-个人信息与权限-授权管理，选择我们的应用，然后解除授权即可。"
            } else {
                "确认注销账号及你删除在本应用中的所有数据吗？\n\n" +
                        "提示：账号注销不会自动取消微信登录授权，需您到微信手动解除。\n" +
                        "微信-设置-隐私-个人信息与权限-授权管理，选择我们的应用，然后解除授权即可。"
            }
            // Unlike the logout dialog, the positive button here only closes, and the negative
            // button starts the deletion.
            AlertDialog2(this)
                .setContent(content)
                .setPositiveButton("取消", null)
                .setNegativeButton("仍要注销") {
                    MyApplication.instance.unbindJPushAlias()
                    dialog.setMessage("注销中...")
                    dialog.show()
                    // The result comes back through deleteResultLiveData to the observer
                    // registered above.
                    viewModel.deleteAccount2()
                }
                .show()
        }

        binding.itemCheckUpdate.setOnClickListener {
            // When a newer version exists, confirming opens the app market and finishes this
            // screen; otherwise an up-to-date toast appears after 1000 ms.
            if (AppUtils.hasNewVersionOnMarket()) {
                AlertDialog.Builder(this)
                    .setMessage("发现新版本，是否前往更新？")
                    .setNegativeButton("暂不更新", null)
                    .setPositiveButton("前往更新") { dialog, which ->
                        MarketUtil.navigateToAppMarket(this, false)
                        finish()
                    }
                    .show()
            } else {
                binding.itemCheckUpdate.postDelayed({ ToastUtils.showShort("已是最新版本") }, 1000)
            }
        }
        binding.itemPrivacySettings.setOnClickListener {
            ActivityNavigator.openPrivacySettings(this)
        }
        binding.itemFeedback.setOnClickListener {
            ActivityNavigator.startActivity(this, FeedbackActivity::class.java)
        }
        // The contact listener reads emailLiveData at click time, so loading after it was set is
        // fine.
        viewModel.loadCustomerEmail()
        binding.itemRefund.setOnClickListener {
            ActivityNavigator.startActivity(this, RefundActivity::class.java)
        }
        binding.tvIcp.setOnClickListener {
            ActivityNavigator.openWebView(this, "https://beian.miit.gov.cn/", "备案查询", true)
        }
        binding.itemPersonalInfo.setOnClickListener {
            ActivityNavigator.openWebView(this, AppUtils.getPersonalInfoCollectionListUrl(), "个人信息收集清单")
        }
        binding.itemSdkList.setOnClickListener {
            ActivityNavigator.openWebView(this, AppUtils.getSdkListUrl(), "第三方共享清单")
        }
        if (AppUtils.isVip || MyApplication.instance.isDebugMode) {
            AppUtils.getAppInfo()?.let {
                val onlineUrl = it.contact?.onlineUrl
                if (!onlineUrl.isNullOrEmpty()) {
                    binding.itemOnlineService.visibility = View.VISIBLE
                    binding.itemContact.visibility = View.GONE
                    // The URL is read again from app info on each click rather than taken from
                    // onlineUrl.
                    binding.itemOnlineService.setOnClickListener {
                        val intent = Intent(this, OnlineCustomerServiceActivity::class.java)
                        val url = AppUtils.getAppInfo()?.contact?.onlineUrl
                        intent.putExtra("url", url)
                        // The leave-a-message notice shows until confirmed once; confirming opens
                        // the service page and stores the flag, so later clicks open it directly.
                        if (MyApplication.instance.mmkv.decodeBool("show_leave_message_for_customer_service")) {
                            ActivityNavigator.startActivity(this, intent)
                        } else {
                            AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("如遇客服不在线，可直接留言，客服上线后会给予回复，最晚不超过72小时")
                                .setPositiveButton("确定") { dialog: DialogInterface?, which: Int ->
                                    ActivityNavigator.startActivity(this, intent)
                                    MyApplication.instance.mmkv.encode(
                                        "show_leave_message_for_customer_service",
                                        true
                                    )
                                }
                                .setCancelable(false)
                                .show()
                        }
                    }
                }
            }
        }
    }
}
