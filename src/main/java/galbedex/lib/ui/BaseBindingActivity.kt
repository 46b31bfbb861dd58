package galbedex.lib.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

/**
 * BaseSimpleBindingActivity with a view model of getViewModelClass(), made before the content and added
 * as an observer of this activity's lifecycle.
 */
abstract class BaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> : BaseSimpleBindingActivity<B>() {
    lateinit var viewModel: VM
        private set

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Made before super.onCreate, which sets the content, so the view model already exists
        // while the binding is created.
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
    }
}
