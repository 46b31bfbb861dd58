package galbedex.lib.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

/**
 * BaseSimpleBindingFragment with a view model of getViewModelClass(), added as an observer of this
 * fragment's lifecycle.
 */
abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseSimpleBindingFragment<B>() {
    lateinit var viewModel: VM
        private set

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the view model exists by the time the binding is
        // inflated.
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        // This follows the fragment's lifecycle, not the view's.
        lifecycle.addObserver(viewModel)
    }
}
