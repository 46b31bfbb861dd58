/*
 * Runs the user's account page: a three-column grid of purchasable goods, buttons that open the
 * call, SMS, settings and agreement screens, the user's name and avatar, and two kinds of ads. A
 * pay click first requests a full-screen ad through loadFullVideoAd and then calls the view
 * model's U. On resume, if CallUtils reports no call time, the remaining-duration callback runs
 * showAd. showAd either opens the splash ad screen or shows the stored full-screen ad. The flags
 * splashAdPending, adNotReady, fullVideoShowable, fullVideoLoading and canLeave carry state
 * between the ad listener callbacks and showAd, and timestamps kept in mmkv enforce a ten-minute
 * cooldown. A feed ad is requested in onViewCreated and shown by showFeedAdIfReady once the
 * fragment is unhidden.
 */
package com.zenrenia.quietlycall.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.p0_2
import cn.wandersnail.widget.recyclerview.RecyclerViewSpacesItemDecoration
import com.zenrenia.quietlycall.MyApplication
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.GoodsItemBinding
import com.zenrenia.quietlycall.databinding.MineFragmentBinding
import com.zenrenia.quietlycall.util.ActivityNavigator
import com.zenrenia.quietlycall.util.CallUtils
import com.bumptech.glide.Glide
import com.github.authpay.pay.AbstractPayFragment
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.entity.UserInfo
import galbedex.lib.helper.AdHelper
import galbedex.lib.utils.AppUtils
import com.github.fendarel.ad.AdListener
import com.github.fendarel.ad.FeedAdOption
import com.github.fendarel.ad.IAd
import com.github.fendarel.ad.InstlAdOption
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog
import java.util.HashMap

internal class MineFragment : AbstractPayFragment<MineViewModel, MineFragmentBinding>() {

    /**
     * Set by the listener's onLoad, cleared on close or load failure, and destroyed in onDestroy
     * if still held.
     */
    private var fullVideoAd: IAd? = null

    // 开屏广告待显示
    private var splashAdPending: Boolean = false

    //开屏广告未准备好
    private var adNotReady: Boolean = false

    /**
     * True from the moment a full-screen request is sent until showAd consumes it or the load
     * fails; while it is false, showAd shows no full-screen ad.
     */
    private var fullVideoShowable: Boolean = false

    private var feedAdShowable: Boolean = false

    /**
     * Set when a request starts and cleared by onRenderSuccess or onLoadFail; while true,
     * loadFullVideoAd will not send another request.
     */
    private var fullVideoLoading: Boolean = false

    private var feedAd: IAd? = null

    private var feedAdLoading: Boolean = false

    override fun i(): Boolean {
        return true
    }

    /**
     * Cleared while showAd is showing an ad, so canDestroy reports false; set again by the ad
     * callbacks or by the delayed allowLeave and allowLeaveAndRefresh runnables.
     */
    private var canLeave = true
    override fun canDestroy(): Boolean {
        return canLeave
    }


    /**
     * Lazy because LoadingDialog needs requireActivity(), which only works once the fragment is
     * attached.
     */
    private val helperLazy = lazy { createHelper() }
    /**
     * Lets loadFullVideoAd proceed outside the ten-minute splash window; it starts true, showAd's
     * splash path sets it true, and a full-screen show sets it false.
     */
    private var splashAllowed = true
    private val helper: LoadingDialog
        get() = helperLazy.value

    override fun getLayoutId(): Int = R.layout.mine_fragment

    override fun getViewModelClass(): Class<MineViewModel> = MineViewModel::class.java


    override fun h(): WebView? {
        return null
    }

    override fun k() {
        binding!!.viewModel = viewModel
    }

    override fun g() {
        helper.dismiss()
    }

    override fun m() {
        ToastUtils.showShort("支付结果查询失败，请稍后重新打开APP确认结果")
    }

    /**
     * Refreshes the remaining duration, then shows a non-cancelable recharge notice. The notice
     * names VIP online support only when the app info has a non-empty online contact URL;
     * otherwise it points to general feedback.
     */
    override fun n() {
        viewModel!!.refreshRemainingDuration()
        val s: String
        if (AppUtils.getAppInfo()?.contact?.onlineUrl
                ?.isNotEmpty() == true
        ) {
            s = "您已成功充值，同时为您分配了专属客服，如遇问题可通过“我的-更多设置-VIP专属在线客服”与我们的客服联系"
        } else {
            s = "您已成功充值，如遇问题可通过“我的-更多设置-联系客服”反馈，我们会尽快解决您反馈的问题"
        }
        AlertDialog.Builder(requireActivity())
            .setTitle("提示")
            .setMessage(s)
            .setPositiveButton("确定", null)
            .setCancelable(false)
            .show()
    }

    /**
     * Releases whichever of the two ads is still held after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (fullVideoAd != null) {
            fullVideoAd!!.destroy()
        }
        if (feedAd != null) {
            feedAd!!.destroy()
        }
    }

    /**
     * Runs when the fragment is shown again; a feed ad loaded in the meantime gets its single
     * pending show here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            viewModel!!.refreshStatus(requireContext())
            showFeedAdIfReady()
        }
    }

    override fun onResume() {
        super.onResume()
        // The duration request is made only when no call time is left, so showAd is never reached
        // from here while the user still has call time.
        if (!CallUtils.hasCallTime()) {
            CallUtils.requestRemainingDuration { duration ->
                this@MineFragment.onRemainingDuration(duration)
            }
        }
        viewModel!!.refreshStatus(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three buttons map to the generate-call screen, the generate-SMS screen (via
        // onRechargeClick) and the settings screen (via onRecordClick).
        binding!!.tvAnalogCall.setOnClickListener(View.OnClickListener { v: View? ->
            this@MineFragment.onCallClick(
                v
            )
        })
        binding!!.tvAnalogSms.setOnClickListener(View.OnClickListener { v: View? ->
            this@MineFragment.onRechargeClick(
                v
            )
        })
        binding!!.tvSettings.setOnClickListener(View.OnClickListener { v: View? ->
            this@MineFragment.onRecordClick(
                v
            )
        })

        // Each cell gets p0_2.a(8.0f) of spacing on its left and right and none on its top or
        // bottom.
        binding!!.recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 3))
        val params: HashMap<String, Int> = HashMap()
        params.put("top_decoration", 0)
        params.put("bottom_decoration", 0)
        params.put("left_decoration", p0_2.a(8.0f))
        params.put("right_decoration", p0_2.a(8.0f))


        binding!!.recyclerView.addItemDecoration(RecyclerViewSpacesItemDecoration(params))
        binding!!.recyclerView.setAdapter(GoodsAdapter())
        binding!!.tvAgreement.setOnClickListener(View.OnClickListener { v: View? ->
            this@MineFragment.onAgreementClick(
                v
            )
        })
        binding!!.btnPay.setOnClickListener(View.OnClickListener { v: View? ->
            this@MineFragment.onPayClick(
                v
            )
        })


        // A username that passes the phone-number check is shown masked; otherwise the nickname is
        // shown.
        val userInfo: UserInfo? = AppUtils.getLoginRespData()?.userInfo
        val username: String? = userInfo?.username
        val isPhone = AppUtils.isPhoneNumRight(
            username, false
        )
        binding!!.tvUsername.setText(
            if (isPhone) CallUtils.maskPhone(
                username!!
            ) else userInfo?.nickname
        )
        // The avatar lookup expects login data with a user id; a null or empty URL leaves ivHead
        // untouched.
        val picUrl: String? =
            AppUtils.getFigureUrl(userInfo!!.id!!)
        if (picUrl != null && picUrl.length > 0) {
            Glide.with(this).load(picUrl).into(binding!!.ivHead)
        }

        // The request is made once per view creation; after that, feedAdLoading blocks repeat
        // requests.
        showFeedAd()
    }

    /**
     * Decides by CallUtils.hasCallTime() at the moment the callback runs, not by the passed
     * duration.
     */
    private fun onRemainingDuration(duration: RemainingDuration?) {
        if (!CallUtils.hasCallTime()) {
            showAd()
        }
    }

    private fun createHelper(): LoadingDialog {
        return LoadingDialog(requireActivity())
    }

    /**
     * Sets the text and shows the shared loading dialog; g() and the ad callbacks dismiss it.
     */
    override fun u(text: String) {
        helper.setMessage(text)
        helper.show()
    }

    private fun onCallClick(v: View?) {
        requireActivity().let { ActivityNavigator.openGenerateCall(it) }
    }

    private fun onRechargeClick(v: View?) {
        requireActivity().let { ActivityNavigator.openGenerateSms(it) }
    }

    private fun onRecordClick(v: View?) {
        requireActivity().let { ActivityNavigator.openSettings(it) }
    }

    private fun onAgreementClick(v: View?) {
        requireContext().let {
            ActivityNavigator.openWebView(it, AppUtils.getAgreementUrl(), "用户协议")
        }
    }

    /**
     * The ad request goes out before U, so an ad may already be loaded when a later resume reaches
     * showAd.
     */
    private fun onPayClick(v: View?) {
        // 获取全屏广告
        loadFullVideoAd()
        viewModel!!.U(requireActivity())
    }

    private fun loadFullVideoAd() {
        // An ad that is already loaded and ready is kept and no new request is made.
        if (fullVideoAd != null && fullVideoAd!!.isReady) {
            return
        }
        val mmkv = MyApplication.instance.mmkv;
        val splashFirstShowingTime: Long =
            mmkv.decodeLong("main_splash_ad_showing_millis")
        // Proceeds if the last splash showing was at most 600000 ms ago or splashAllowed is set.
        // For example, a splash showing 8 minutes ago gives 480000 ≤ 600000, so the request goes
        // ahead.
        val splashFirstTimeShowing =
            System.currentTimeMillis() - splashFirstShowingTime <= 600000L || splashAllowed
        if (!splashFirstTimeShowing) {
            // Outside the window with splashAllowed false, the next showAd opens the splash ad
            // screen instead of a full-screen ad.
            splashAdPending = true
            adNotReady = false
            fullVideoShowable = false
            return
        }
        val lastShowingTime: Long =
            mmkv.decodeLong("main_inst_ad_showing_millis")
        //10分钟之内显示过激励视频广告的，不再自动请求激励视频广告
        val noShowLongEnough = System.currentTimeMillis() - lastShowingTime > 600000L
        // Example: a full-screen ad shown 7 minutes ago gives 420000, which is not > 600000.
        // adNotReady is then set, so showAd opens the splash screen with adNotReady true.
        if (!noShowLongEnough || fullVideoLoading) {
            //冷却中或正在加载
            adNotReady = true
            return
        }
        // Flags are set before the request so that a later showAd can show the ad once onLoad has
        // stored it.
        splashAdPending = false
        adNotReady = false
        fullVideoLoading = true
        fullVideoShowable = true
        // A held but not-ready ad is destroyed before the new request replaces it.
        if (fullVideoAd != null) {
            fullVideoAd!!.destroy()
        }
        AdHelper.showFullVideo(
            requireActivity(), InstlAdOption().apply {
                listener = object : AdListener {
                    override fun onClose(ad: IAd) {
                        ad.destroy()
                        helper.dismiss()
                        canLeave = true
                        fullVideoAd = null
                    }

                    // The recorded time is what the ten-minute cooldown check in loadFullVideoAd
                    // reads.
                    override fun onShow(ad: IAd) {
                        canLeave = true
                        helper.dismiss()
                        // 将激励视频广告显示的事件进行记录
                        mmkv.encode(
                            "main_inst_ad_showing_millis",
                            System.currentTimeMillis()
                        )
                    }

                    // Resets all request state, so showAd does nothing and the next pay click can
                    // request again.
                    override fun onLoadFail(ad: IAd?) {
                        if (ad != null) {
                            ad.destroy()
                        }
                        canLeave = true
                        fullVideoAd = null
                        fullVideoLoading = false
                        fullVideoShowable = false
                    }

                    override fun onClicked(ad: IAd) {
                        helper.dismiss()
                    }

                    override fun onRenderSuccess(ad: IAd) {
                        // Loading ends on render rather than on onLoad, so new requests stay
                        // blocked until rendering finishes.
                        fullVideoLoading = false
                    }

                    override fun onLoad(ad: IAd) {
                        // showAd reads the ad stored here; before this callback, showAd finds null
                        // and returns.
                        fullVideoAd = ad
                    }
                }
            }
        )
    }

    // 在此页面展示广告
    private fun showAd() {
        // 开屏广告待显示 或 开屏广告未准备好
        if (splashAdPending || adNotReady) {
            // The splash path opens the splash ad screen, blocks leaving for one second and clears
            // both flags so it runs once. It also re-enables splashAllowed, so the next
            // loadFullVideoAd skips the splash-window check.
            requireContext().let { ActivityNavigator.openSplashAd(it, adNotReady) }
            canLeave = false
            binding!!.recyclerView.postDelayed(Runnable { this.allowLeave() }, 1000)
            splashAdPending = false
            adNotReady = false
            splashAllowed = true
            return
        }
        val ad = fullVideoAd
        if (!fullVideoShowable || ad == null) {
            return
        }
        // Cleared before showing, so each request yields at most one show.
        fullVideoShowable = false
        canLeave = false
        helper.show()
        // A ready ad is shown at once; otherwise a background thread polls and hands the ad back
        // to the UI thread.
        if (ad.isReady) {
            ad.show()
        } else {
            // 等待广告就绪
            MyApplication.instance.executor.execute({ waitForAdThenShow(ad) })
        }
        // 延时恢复可离开状态并关闭加载框
        binding!!.recyclerView.postDelayed(Runnable { this.allowLeaveAndRefresh() }, 3000)
        // Makes the next loadFullVideoAd respect the splash window again.
        splashAllowed = false
    }

    private fun allowLeave() {
        canLeave = true
    }

    /**
     * Polls every 50 ms for up to 3000 ms, then posts to the UI thread. If the ad is still not
     * ready, showReadyAd does nothing; if the fragment has no activity by then, nothing is posted.
     */
    private fun waitForAdThenShow(ad: IAd) {
        val waitStartTime = System.currentTimeMillis()
        // 最长等待3秒
        while (System.currentTimeMillis() - waitStartTime < 3000 && !ad.isReady) {
            // 休眠50毫秒
            Thread.sleep(50)
        }
        // 在主线程中展示广告
        activity?.runOnUiThread(Runnable { this.showReadyAd(ad) })
    }

    private fun showReadyAd(ad: IAd) {
        if (ad.isReady) {
            ad.show()
        }
    }

    private fun allowLeaveAndRefresh() {
        canLeave = true
        helper.dismiss()
    }


    /**
     * Keeps no copy of the goods; every call reads viewModel.goodsList. A click marks only the
     * goods whose id matches the clicked item as checked, then redraws every item.
     */
    private inner class GoodsAdapter() :
        RecyclerView.Adapter<GoodsViewHolder>() {
        @SuppressLint("NotifyDataSetChanged")
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val itemBinding: GoodsItemBinding =
                GoodsItemBinding.inflate(getLayoutInflater(), parent, false)
            itemBinding.getRoot().setOnClickListener(View.OnClickListener { view: View ->
                val dataList: List<AppGoods?>? = viewModel!!.goodsList
                    .value
                if (dataList != null) {
                    for (goods in dataList) {
                        goods!!.checked = goods.id == itemBinding.getGoods()!!.id
                    }
                }
                this.notifyDataSetChanged()
            })
            return GoodsViewHolder(itemBinding)
        }

        public override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            val dataList: List<AppGoods?> = viewModel!!.goodsList.value!!
            holder.binding.setGoods(dataList.get(position))
            // Any position above 0 already implies at least two items, so every item except the
            // first gets the anonymous-call label.
            if (getItemCount() > 1 && position > 0) {
                holder.binding.setAnonymousDesc("匿名通话")
            }
            // Fixed duration and bonus texts exist only for positions 0 to 2; later positions get
            // none here.
            when (position) {
                0 -> {
                    holder.binding.setDurationDesc("500分钟通话")
                    holder.binding.setGiveDesc("赠送50分钟")
                }

                1 -> {
                    holder.binding.setDurationDesc("1000分钟通话")
                    holder.binding.setGiveDesc("赠送200分钟")
                }

                2 -> {
                    holder.binding.setDurationDesc("2000分钟通话")
                    holder.binding.setGiveDesc("赠送400分钟")
                }
            }
            holder.binding.executePendingBindings()
        }

        public override fun getItemCount(): Int {
            val dataList: List<AppGoods?>? = viewModel!!.goodsList.value
            if (dataList != null) {
                return dataList.size
            }
            return 0
        }
    }

    private inner class GoodsViewHolder(
        val binding: GoodsItemBinding
    ) : RecyclerView.ViewHolder(
        binding.getRoot()
    )

    private fun showFeedAd() {
        /**
         * feedAdLoading blocks repeat requests. Only onLoadFail resets it.
         */
        if (feedAdLoading) {
            return
        }
        feedAdLoading = true
        feedAdShowable = true
        AdHelper.showFeed(
            requireActivity(), binding!!.adContainer, FeedAdOption().apply {
                // The load times out after 5000 ms, which ends in onLoadFail.
                width = p0_2.g() - p0_2.a(8.0f)
                loadTimeoutMillis = 5000
                listener = object : AdListener {
                    // Close and dislike both empty and hide the container and destroy the ad.
                    override fun onClose(ad: IAd) {
                        binding!!.adContainer.removeAllViews()
                        binding!!.adContainer.visibility = View.GONE
                        ad.destroy()
                    }

                    override fun onShow(ad: IAd) {
                    }

                    override fun onClicked(ad: IAd) {
                    }

                    override fun onLoadFail(ad: IAd?) {
                        binding!!.adContainer.removeAllViews()
                        binding!!.adContainer.visibility = View.GONE
                        if (ad != null) {
                            ad.destroy()
                        }
                        feedAdLoading = false
                        feedAdShowable = false
                    }

                    override fun onDislike(ad: IAd, errorMessage: String?) {
                        binding!!.adContainer.removeAllViews()
                        binding!!.adContainer.visibility = View.GONE
                        ad.destroy()
                    }

                    override fun onLoad(ad: IAd) {
                        // The ad is stored and its container made visible here; showing waits for
                        // showFeedAdIfReady.
                        feedAd = ad
                        binding!!.adContainer.visibility = View.VISIBLE
                    }
                }
            }
        )
    }

    /**
     * Clears feedAdShowable before showing, so each feed request yields at most one show.
     */
    private fun showFeedAdIfReady() {
        val ad = feedAd
        if (!feedAdShowable || ad == null) {
            return
        }
        feedAdShowable = false
        if (ad.isReady) {
            ad.show()
        } else {
            // 等待广告就绪
            MyApplication.instance.executor.execute({ waitForFeedAdThenShow(ad) })
        }
    }

    /**
     * Same polling as waitForAdThenShow: 50 ms steps for at most 3000 ms, then the show is posted
     * to the UI thread if the fragment still has an activity.
     */
    private fun waitForFeedAdThenShow(ad: IAd) {
        val waitStartTime = System.currentTimeMillis()
        // 最长等待3秒
        while (System.currentTimeMillis() - waitStartTime < 3000 && !ad.isReady) {
            // 休眠50毫秒
            Thread.sleep(50)
        }
        // 在主线程中展示广告
        activity?.runOnUiThread(Runnable { this.showReadyFeedAd(ad) })
    }

    private fun showReadyFeedAd(ad: IAd) {
        if (ad.isReady) {
            ad.show()
        }
    }

    /**
     * The binding adapter for the goodsList attribute ignores the passed data and only refreshes
     * the attached adapter, since GoodsAdapter reads the view model directly.
     */
    companion object {
        @JvmStatic
        @BindingAdapter(value = ["goodsList"], requireAll = false)
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, data: List<AppGoods>?) {
            val adapter = recyclerView.getAdapter()
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
