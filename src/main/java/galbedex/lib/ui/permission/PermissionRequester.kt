/*
 * Checks permissions against the activity and asks for missing ones through a view-less
 * RequestFragment added to the activity. The fragment sends the refused permissions back through a
 * lambda to whatever Callback is set on the requester at the moment the answer arrives. Options
 * carries a description, which is shown as a long toast before each request.
 */
package galbedex.lib.ui.permission

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks the system for permissions on behalf of an activity. While the system asks, the options'
 * description tells the user what the permissions are for; the callback gets the permissions refused.
 */
class PermissionRequester(private val activity: FragmentActivity) {
    class Options {
        var description: String? = null
            private set

        /**
         * Returns this so calls can be chained after getOptions().
         */
        fun setDescription(description: String): Options {
            this.description = description
            return this
        }
    }

    fun interface Callback {
        fun onRequestResult(deniedList: List<String>)
    }

    private val options = Options()
    private var callback: Callback? = null

    fun getOptions() = options

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * True only if every listed permission is granted; an empty list gives true.
     */
    fun hasPermissions(permissions: List<String>) = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(permissions: List<String>) {
        options.description?.let { Toast.makeText(activity, it, Toast.LENGTH_LONG).show() }
        val fragment = RequestFragment()
        // The lambda reads callback when the result comes, so a callback set after the request
        // still receives it.
        fragment.onResult = { denied -> callback?.onRequestResult(denied) }
        fragment.permissions = permissions.toTypedArray()
        // commitNow adds the fragment right away, so its onCreate, which sends the system request,
        // runs inside this call.
        activity.supportFragmentManager.beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss()
    }

    /** A fragment with no view that asks the system and removes itself when answered. */
    class RequestFragment : Fragment() {
        var permissions = emptyArray<String>()
        var onResult: ((List<String>) -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // A RequestFragment that the fragment manager recreates by itself has no onResult,
            // because the fields are not saved; it removes itself without asking.
            if (onResult == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            } else {
                @Suppress("DEPRECATION")
                requestPermissions(permissions, REQUEST_CODE)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // A permission counts as denied unless its result is GRANTED, and a missing result
            // counts as denied. For example, permissions [A, B] with grantResults [GRANTED] give
            // [B], and empty grantResults give [A, B].
            val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onResult?.invoke(denied)
        }

        companion object {
            const val TAG = "galbedex.lib.ui.permission.request"
            private const val REQUEST_CODE = 0x5e1
        }
    }
}
