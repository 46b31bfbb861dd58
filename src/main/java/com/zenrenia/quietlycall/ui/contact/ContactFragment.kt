/*
 * Shows ContactViewModel's contacts in a RecyclerView. It reloads them when the fragment is shown
 * again after being hidden, or when the add-contact page returns RESULT_OK. A change to the search
 * keyword re-filters the cached full list instead of fetching again. In each row, tapping the dial
 * image posts the contact's phone number on the EventBus, and a long press asks for confirmation
 * before deleting. A recommendation fragment fills the banner container only for non-VIP users
 * when an ad may be shown.
 */
package com.zenrenia.quietlycall.ui.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.ContactFragmentBinding
import com.zenrenia.quietlycall.databinding.ContactItemBinding
import com.zenrenia.quietlycall.entity.EventBean
import com.zenrenia.quietlycall.util.ActivityNavigator
import ui.dialog.AlertDialog2
import galbedex.lib.MKMP
import galbedex.lib.entity.Contact
import galbedex.lib.ui.BaseBindingFragment
import galbedex.lib.ui.recommendapp.RecommendAppFragment
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class ContactFragment : BaseBindingFragment<ContactViewModel, ContactFragmentBinding>() {

    override fun getLayoutId() = R.layout.contact_fragment

    override fun getViewModelClass() = ContactViewModel::class.java

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code used when opening the add-contact page
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            viewModel.loadContacts()
        }
    }

    /**
     * Called when the fragment is hidden or shown through a transaction, not on its first display.
     * This covers reloading after the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            viewModel.loadContacts()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = ContactAdapter()
        // The icon and the text share one listener, so both open the same page with request code
        // 100, which onActivityResult matches.
        val clickListener = View.OnClickListener {
            ActivityNavigator.openAddContact(this@ContactFragment, 100)
        }
        binding.addIcon.setOnClickListener(clickListener)
        binding.addText.setOnClickListener(clickListener)
        viewModel.keyword.observe(viewLifecycleOwner) {
            // Passes the cached unfiltered list because filterContacts stores its argument as the
            // new full list. Passing the filtered contactList would shrink the cache to each
            // previous result.
            viewModel.filterContacts(viewModel.contacts)
        }
        if (!AppUtils.isVip && MKMP.getInstance().canShowAd()) {
            childFragmentManager.beginTransaction()
                .replace(R.id.customBannerContainer, RecommendAppFragment()).commit()
        }
    }

    private inner class ContactAdapter : RecyclerView.Adapter<ContactViewHolder>() {

        /**
         * Binds from the current contactList value. A null list leaves the holder unchanged.
         * executePendingBindings applies the contact at once, so a recycled row does not show its
         * previous contact.
         */
        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            viewModel.contactList.value?.get(position)?.let {
                holder.binding.contact = it
                holder.binding.executePendingBindings()
            }
        }

        /**
         * Listeners are set once per created holder and read binding.contact at click time. A
         * recycled row therefore acts on the contact it currently shows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
            val binding = ContactItemBinding.inflate(layoutInflater, parent, false)
            binding.dialImage.setOnClickListener {
                EventBus.getDefault().post(EventBean("com.zenrenia.quietlycall.ACTION_CHECK_DIAL_PAGE", binding.contact!!.phone))
            }
            binding.root.setOnLongClickListener {
                AlertDialog2(requireActivity())
                    .setContent("确定删除该联系人吗？")
                    .setPositiveButton("确定") {
                        viewModel.deleteContact(binding.contact!!)
                    }
                    .setNegativeButton("取消", null)
                    .show()
                // Returning true consumes the long press.
                true
            }
            return ContactViewHolder(binding)
        }

        /**
         * A null list counts as empty, so nothing is drawn before the first load.
         */
        override fun getItemCount() = viewModel.contactList.value?.size ?: 0
    }

    private inner class ContactViewHolder(val binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {

        /**
         * Data binding calls this whenever a layout sets the contacts attribute. The passed list
         * is ignored because the adapter reads contactList itself, so this only forces a full
         * redraw.
         */
        @JvmStatic
        @BindingAdapter(value = ["contacts"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, data: List<Contact?>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
