package com.github.authpay.pay

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.databinding.ViewDataBinding
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingFragment

/**
 * Page of an AbstractPayViewModel: shows its loading texts and pay results through the members below.
 */
abstract class AbstractPayFragment<VM : AbstractPayViewModel, B : ViewDataBinding> : BaseBindingFragment<VM, B>() {
    /** Loads the pay state (the packages) when the page is made. */
    abstract fun isPayStateLoadedOnCreate(): Boolean
    /** A web view of the page that is destroyed with it, or null. */
    abstract fun payWebView(): WebView?
    /** Gives the binding the view model. */
    abstract fun bindViewModel()
    abstract fun showLoading(text: String)
    abstract fun hideLoading()
    /** The server did not confirm the order as paid. */
    abstract fun onPayQueryFailed()
    abstract fun onPaySucceeded()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        viewModel.loadingText.observe(viewLifecycleOwner) { if (it == null) hideLoading() else showLoading(it) }
        viewModel.paySucceeded.observe(viewLifecycleOwner, EventObserver { onPaySucceeded() })
        viewModel.payQueryFailed.observe(viewLifecycleOwner, EventObserver { onPayQueryFailed() })
        if (isPayStateLoadedOnCreate()) viewModel.refreshPayState()
    }

    override fun onDestroyView() {
        payWebView()?.destroy()
        super.onDestroyView()
    }
}
