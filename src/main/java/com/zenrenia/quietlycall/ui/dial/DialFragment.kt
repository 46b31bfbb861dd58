/*
 * Dial screen: the user types a number into the bound view model, and two buttons check it, make
 * sure the microphone permission is granted, and open the call screen as a normal or an anonymous
 * call. A normal call with no remaining call time is first turned into a recharge prompt or, when
 * that does not apply, into a rewarded video ad whose outcome decides whether the call opens.
 * Resume and unhide both refresh the view model's labels, and a one-time notice about registered
 * peers appears when the view is created.
 */
package com.zenrenia.quietlycall.ui.dial

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.wandersnail.commons.util.ToastUtils
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.DialFragmentBinding
import com.zenrenia.quietlycall.entity.EventBean
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.zenrenia.quietlycall.util.CallUtils
import ui.dialog.AlertDialog2
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog
import galbedex.lib.MKMP
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingFragment
import galbedex.lib.ui.permission.PermissionRequester
import galbedex.lib.utils.AppUtils
import com.github.fendarel.ad.IAd
import com.github.fendarel.ad.RewardAdListener
import com.github.fendarel.ad.RewardAdOption
import org.greenrobot.eventbus.EventBus

class DialFragment : BaseBindingFragment<DialViewModel, DialFragmentBinding>() {
    /**
     * Last reward ad passed back through onLoad; it is destroyed before a new ad is requested and
     * when the fragment is destroyed.
     */
    private var rewardAd: IAd? = null
    /**
     * Lazy because requireActivity() only works once the fragment is attached; it is first touched
     * in onViewCreated when the denial callback is set.
     */
    private val permissionHelper by lazy { PermissionRequester(requireActivity()) }

    override fun getLayoutId() = R.layout.dial_fragment
    override fun getViewModelClass() = DialViewModel::class.java

    override fun onDestroy() {
        super.onDestroy()
        rewardAd?.destroy()
    }

    /**
     * Only the becoming-visible case does work, re-reading the anonymity flag and the button and
     * hint labels.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) viewModel.refreshStatus()
    }

    override fun onPause() {
        super.onPause()
        // With true, onHiddenChanged does nothing, so pausing changes no state.
        onHiddenChanged(true)
    }

    override fun onResume() {
        super.onResume()
        // Resuming goes through the same refresh, so coming back from another screen re-reads the
        // anonymity flag and the labels.
        onHiddenChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel

        binding.dialButton.setOnClickListener {
            // Checked before the empty check, so dialing one's own username is rejected with a
            // toast ahead of every other rule.
            if (AppUtils.username == viewModel.phoneNumber.value) {
                ToastUtils.showShort("不能拨打自己的号码")
                return@setOnClickListener
            }
            val number = viewModel.phoneNumber.value
            if (!number.isNullOrEmpty()) {
                // When the permission is missing, this only opens the request dialog and stops;
                // the user must tap dial again after granting.
                if (!checkRecordPermission()) return@setOnClickListener
                // 无通话时长且有可用支付方式时提示充值
                if (!CallUtils.hasCallTime() && CallUtils.hasFullAccess() && AppUtils.hasAvailablePayMethod(requireContext())) {
                    // The positive button posts an event carrying the mine-page action for
                    // whichever subscriber switches pages.
                    AlertDialog.Builder(requireActivity())
                        .setMessage("没有可用通话时长，请充值")
                        .setPositiveButton("去充值") { _, _ ->
                            EventBus.getDefault().post(EventBean("com.zenrenia.quietlycall.ACTION_CHECK_MINE_PAGE"))
                        }
                        .setNegativeButton("取消", null)
                        .show()
                    // Returning here means the ad branch below is never reached while a recharge
                    // is offered, even if ads could be shown.
                    return@setOnClickListener
                }
                // 无通话时长且可展示广告时引导看广告
                if (!CallUtils.hasCallTime() && MKMP.getInstance().canShowAd()) {
                    AlertDialog.Builder(requireActivity())
                        .setMessage("没有可用通话时长，需要观看视频广告才能完成拨号")
                        .setPositiveButton("看广告") { _, _ ->
                            rewardAd?.destroy()
                            // Each callback reads the number from the view model again, so the
                            // value present when the ad finishes is the one dialed.
                            AdHelper.showReward(
                                requireActivity(), LoadingDialog(requireActivity()), RewardAdOption().apply {
                                    // Five seconds are allowed for loading the ad.
                                    loadTimeoutMillis = 5000L
                                    listener = object : RewardAdListener {
                                        override fun onRewardArrived(ad: IAd) {
                                            ActivityNavigator.openCall(
                                                requireActivity(),
                                                viewModel.phoneNumber.value!!,
                                                false
                                            )
                                        }

                                        // A load failure opens the call just as a reward does, so
                                        // a missing ad does not block dialing.
                                        override fun onLoadFail(ad: IAd?) {
                                            ActivityNavigator.openCall(
                                                requireActivity(),
                                                viewModel.phoneNumber.value!!,
                                                false
                                            )
                                        }

                                        // Of the handled outcomes, only skipping withholds the
                                        // call.
                                        override fun onSkip(ad: IAd) {
                                            AlertDialog.Builder(requireActivity())
                                                .setMessage("未看完广告，无法使用此功能")
                                                .setPositiveButton("确定", null)
                                                .show()
                                        }

                                        // A playback error also lets the call through.
                                        override fun onVideoError(ad: IAd) {
                                            ActivityNavigator.openCall(
                                                requireActivity(),
                                                viewModel.phoneNumber.value!!,
                                                false
                                            )
                                        }

                                        override fun onLoad(ad: IAd) {
                                            rewardAd = ad
                                        }
                                    }
                                }
                            )
                        }
                        .setNegativeButton("取消", null)
                        .show()
                    return@setOnClickListener
                }
                // Reached when call time remains, or when it is absent but neither recharge nor
                // ads apply; false selects the normal call, as opposed to the anonymous button's
                // true.
                ActivityNavigator.openCall(requireActivity(), number, false)
            } else {
                ToastUtils.showShort("手机号不能为空")
            }
        }

        binding.dialAnonymousButton.setOnClickListener {
            // Unlike the dial button, dialing one's own number here returns silently, and no
            // call-time, recharge or ad check is made before the anonymous call opens.
            if (AppUtils.username == viewModel.phoneNumber.value) return@setOnClickListener
            val number = viewModel.phoneNumber.value
            if (!number.isNullOrEmpty()) {
                if (!checkRecordPermission()) return@setOnClickListener
                ActivityNavigator.openCall(requireActivity(), number, true)
            } else {
                ToastUtils.showShort("手机号不能为空")
            }
        }

        // The request runs asynchronously; only a denial is reported, and no call is started from
        // here.
        permissionHelper.setCallback { deniedList ->
            if (deniedList.isNotEmpty()) {
                ToastUtils.showShort("权限被拒绝，语音通话时对方无法听到声音")
            }
        }

        // Shown once per install: the flag is written only when the user confirms, and the dialog
        // cannot be dismissed any other way.
        if (!CallUtils.hasFullAccess() && !MyApplication.instance.mmkv.decodeBool("need_install_prompt_shown")) {
            AlertDialog2(requireActivity())
                .setTitleText("提示")
                .setContent("语音通话需要对方也注册安装了APP，并且APP处于运行中才能实现。\nAPP无法实现直接拨打任意手机号，当前输入的手机号仅为在本应用注册用户的用户名，未注册用户无法进行通话。")
                .setPositiveButton("确定") {
                    MyApplication.instance.mmkv.encode("need_install_prompt_shown", true)
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted; otherwise it offers the system
     * request and returns false at once without waiting for the result.
     */
    private fun checkRecordPermission(): Boolean {
        val permissions = mutableListOf(Manifest.permission.RECORD_AUDIO)
        if (!permissionHelper.hasPermissions(permissions)) {
            permissionHelper.getOptions().setDescription("语音通话需要获取麦克风权限")
            AlertDialog2(requireActivity())
                .setContent("语音通话需要获取麦克风权限，是否同意APP申请权限？")
                .setPositiveButton("同意") {
                    permissionHelper.requestPermissions(permissions)
                }
                .setNegativeButton("拒绝", null)
                .setCancelable(false)
                .show()
            return false
        }
        return true
    }
}
