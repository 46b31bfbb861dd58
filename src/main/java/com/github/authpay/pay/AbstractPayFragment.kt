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
    abstract fun i(): Boolean
    /** A web view of the page that is destroyed with it, or null. */
    abstract fun h(): WebView?
    /** Gives the binding the view model. */
    abstract fun k()
    /** Shows the loading text; g hides it. */
    abstract fun u(text: String)
    abstract fun g()
    /** The server did not confirm the order as paid. */
    abstract fun m()
    /** The order was paid. */
    abstract fun n()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // k runs before the observers are added, so the binding has the view model by the time
        // they first fire.
        k()
        // The observers are tied to viewLifecycleOwner, so they end with the view and are not
        // added twice when it is recreated.
        viewModel.loadingText.observe(viewLifecycleOwner) { if (it == null) g() else u(it) }
        viewModel.paySucceeded.observe(viewLifecycleOwner, EventObserver { n() })
        viewModel.payQueryFailed.observe(viewLifecycleOwner, EventObserver { m() })
        // Packages load only if the page asks for them; refreshPayState also checks
        // isGoodsLoadEnabled.
        if (i()) viewModel.refreshPayState()
    }

    override fun onDestroyView() {
        // Destroyed before super, so the web view goes while its view is being torn down.
        h()?.destroy()
        super.onDestroyView()
    }
}
