package galbedex.lib.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object MarketUtil {
    /**
     * Opens this app's page in the phone's app market; newTask starts it in a task of its own.
     */
    fun navigateToAppMarket(context: Context, newTask: Boolean) {
        // Any installed store that handles the market: scheme can answer this.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        // Starting an activity from a context that is not an Activity throws without this flag.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show()
        }
    }
}
