package galbedex.lib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Fragment whose view is the data-binding layout of getLayoutId(); the binding follows the view's lifecycle.
 */
abstract class BaseSimpleBindingFragment<B : ViewDataBinding> : Fragment() {
    lateinit var binding: B
        private set

    abstract fun getLayoutId(): Int

    /** False while the page must not be left (the host then goes to the background instead). */
    open fun canDestroy(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // The view's owner, not the fragment, stops layout observers once the view is destroyed,
        // even while the fragment stays on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
