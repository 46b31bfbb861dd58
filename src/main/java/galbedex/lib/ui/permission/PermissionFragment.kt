/*
 * Builds one row per permission in code: its name and purpose, and a status label that reads 已开启
 * when the permission is granted and 去开启 when it is not. The labels are refreshed on each resume
 * and whenever a request made through the shared PermissionRequester returns. A tap either starts
 * a request or opens the app's settings page. setData must come before the view is created,
 * because rows are built only from the items present at that moment.
 */
package galbedex.lib.ui.permission

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import galbedex.lib.entity.PermissionItem

/**
 * Lists permissions with what each is for and whether it is granted. Tapping one that is not granted
 * asks for it; tapping a granted one opens the app's system settings, where it can be withdrawn.
 */
class PermissionFragment : Fragment() {
    private var items: List<PermissionItem> = emptyList()
    /**
     * Kept parallel to items: the label at index i shows the state of items[i].
     */
    private val statusViews = ArrayList<TextView>()
    /**
     * Lazy because requireActivity() only works once the fragment is attached.
     */
    private val requester by lazy { PermissionRequester(requireActivity()) }

    fun setData(items: List<PermissionItem>) {
        this.items = items
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp converted to pixels; at a density of 2.0 that gives 32px on each side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // onCreateView can run again after the view is destroyed, so labels from an earlier view
        // are dropped and the indices keep matching items.
        statusViews.clear()
        requester.setCallback { refresh() }
        items.forEach { item ->
            val row = LinearLayout(context).apply { setPadding(pad, pad, pad, pad) }
            row.addView(TextView(context).apply {
                text = "${item.name}\n${item.description}"
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val status = TextView(context)
            statusViews.add(status)
            row.addView(status)
            row.setOnClickListener {
                if (requester.hasPermissions(listOf(item.permission))) {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
                } else {
                    requester.requestPermissions(listOf(item.permission))
                }
            }
            list.addView(row)
        }
        return list
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        items.forEachIndexed { i, item ->
            statusViews.getOrNull(i)?.text = if (requester.hasPermissions(listOf(item.permission))) "已开启" else "去开启"
        }
    }
}
