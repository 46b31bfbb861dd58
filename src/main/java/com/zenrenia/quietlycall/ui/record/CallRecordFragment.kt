/*
 * Shows the user's call records in a vertical RecyclerView backed by CallRecordViewModel. The
 * adapter reads viewModel.records directly, and the companion's records binding adapter only calls
 * notifyDataSetChanged when that binding changes. Becoming visible reloads page 1, and reaching
 * the end of the list requests the next page. Tapping a row posts its phone value on EventBus.
 */
package com.zenrenia.quietlycall.ui.record

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.g_2
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.CallRecordFragmentBinding
import com.zenrenia.quietlycall.databinding.RecordItemBinding
import com.zenrenia.quietlycall.entity.EventBean
import com.zenrenia.quietlycall.util.CallUtils
import java.text.SimpleDateFormat
import java.util.Locale
import galbedex.lib.entity.CallRecord
import galbedex.lib.ui.BaseBindingFragment
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

/**
 * 通话记录
 */
class CallRecordFragment : BaseBindingFragment<CallRecordViewModel, CallRecordFragmentBinding>() {
    override fun getLayoutId() = R.layout.call_record_fragment

    override fun getViewModelClass() = CallRecordViewModel::class.java

    /**
     * On becoming visible, page 1 is fetched again and merged into the existing list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            viewModel.loadRecords(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = CallRecordAdapter()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Direction 1 is downward, so while the list cannot scroll further down, each
                // scroll callback requests the next page.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadRecords(false)
                }
            }
        })
    }

    private inner class RecordViewHolder(val binding: RecordItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class CallRecordAdapter : RecyclerView.Adapter<RecordViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            val binding = RecordItemBinding.inflate(layoutInflater, parent, false)
            // binding.phone is read at click time, so a recycled holder sends the record it
            // currently shows.
            binding.root.setOnClickListener {
                onRecordClicked(binding, it)
            }
            return RecordViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            // 绑定数据
            val data = viewModel.records.value?.get(position) ?: return
            holder.binding.record = data
            // If the logged-in user's id equals calledId, the user was the one called, so the
            // caller is shown; otherwise the callee is shown.
            holder.binding.phone = if (data.calledId == AppUtils.getLoginRespData()?.userInfo?.id) {
                data.callerUsername
            } else {
                data.calledUsername
            }
            // 查询归属地
            CallUtils.lookupPhoneArea(holder.binding.phone!!) {
                applySubTitle(holder, it)
            }
            // 控制图片
            if (data.duration == null || data.duration!! <= 0) {
                // 无记录或者记录无效
                holder.binding.stateImage.setImageResource(R.drawable.ic_call_no_answer)
            } else {
                // The same id test as for phone decides between incoming and outgoing.
                if (data.calledId == AppUtils.getLoginRespData()?.userInfo?.id) {
                    // 呼入电话
                    holder.binding.stateImage.setImageResource(R.drawable.ic_call_in)
                } else {
                    // 呼出电话
                    holder.binding.stateImage.setImageResource(R.drawable.ic_call_out)
                }
            }
            // 当天显示今天，前一天显示昨天，其他显示日期
            holder.binding.date = when {
                // Branches run in order, so the first g_2.y match wins, and a null time gives an
                // empty label.
                data.time == null -> ""
                // 当天
                g_2.y(5, System.currentTimeMillis(), data.time!!) -> {
                    "今天"
                }
                // 前一天
                g_2.y(5, g_2.s(System.currentTimeMillis()), data.time!!) -> {
                    "昨天"
                }
                else -> {
                    // Month and day are unpadded, and the English locale keeps the digits ASCII.
                    SimpleDateFormat("yyyy/M/d", Locale.ENGLISH).format(data.time)
                }
            }
            // Applies the values now rather than on the next frame, so a recycled row does not
            // briefly show old values.
            holder.binding.executePendingBindings()
        }

        private fun applySubTitle(holder: RecordViewHolder, s: String?) {
            holder.binding.subTitle = if (s.isNullOrBlank()) "未知归属地" else s
            holder.binding.executePendingBindings()
        }

        private fun onRecordClicked(binding: RecordItemBinding, view: View) {
            // The subscriber of this action decides what the phone value is used for.
            EventBus.getDefault().post(EventBean("com.zenrenia.quietlycall.ACTION_CHECK_DIAL_PAGE", binding.phone!!))
        }

        override fun getItemCount() = viewModel.records.value?.size ?: 0
    }

    companion object {
        /**
         * 不直接观察records的数据，直接通过BindingAdapter的方式，添加到RecyclerView的adapter中，然后手动调用notifyDataSetChanged方法
         */
        @BindingAdapter(value = ["records"], requireAll = false)
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, list: List<CallRecord>?) {
            // The list argument is ignored; it only triggers a full refresh, after which the
            // adapter rereads viewModel.records.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
