/*
 * Shows a padded text banner that stays hidden until the recommended-apps request answers with at
 * least one app. It then shows the first app's name and description, and a tap opens the app's url
 * in any app that can view it.
 */
package galbedex.lib.ui.recommendapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import galbedex.lib.MKMP
import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.net.callback.RespDataCallback

/**
 * A banner with the first app the server recommends; tapping it opens the app's page. Empty while the
 * server recommends none.
 */
class RecommendAppFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val banner = TextView(requireContext())
        val pad = (12 * resources.displayMetrics.density).toInt()
        banner.setPadding(pad, pad, pad, pad)
        // Hidden from the start, so a failed or empty reply leaves no visible trace.
        banner.visibility = View.GONE
        MKMP.getInstance().api().getRecommendApps(object : RespDataCallback<RecommendAppConfig> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: RecommendAppConfig?) {
                // Returns early when the reply has no data, no list or an empty list.
                val app = data?.apps?.firstOrNull() ?: return
                // A missing description leaves only the name followed by the full-width colon.
                banner.text = "${app.name}：${app.description ?: ""}"
                banner.visibility = View.VISIBLE
                banner.setOnClickListener {
                    // When the app has no url, the tap does nothing.
                    app.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            }
        })
        return banner
    }
}
