/*
 * Passes ads straight to AdProvider, one function per ad format, with the activity, container,
 * loading dialog and option forwarded as given. The one exception is showFullVideo, which sets
 * fullScreen on the option before showing it as an interstitial.
 */
package galbedex.lib.helper

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.FeedAdOption
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.InstlAdOption
import com.github.fendarel.ad.RewardAdOption

/**
 * The app's ad calls, each loaded and shown at once by fendarel's AdProvider.
 */
object AdHelper {
    fun showInterstitial(activity: ComponentActivity, option: InstlAdOption) {
        AdProvider.showInstlAd(activity, option)
    }

    fun showReward(activity: ComponentActivity, loadDialog: ILoadingDialog, option: RewardAdOption) {
        AdProvider.showRewardAd(activity, loadDialog, option)
    }

    /**
     * A full-screen interstitial.
     */
    fun showFullVideo(activity: ComponentActivity, option: InstlAdOption) {
        // This changes the caller's option, so the same InstlAdOption passed later to
        // showInterstitial keeps fullScreen true.
        option.fullScreen = true
        AdProvider.showInstlAd(activity, option)
    }

    fun showFeed(activity: ComponentActivity, container: ViewGroup, option: FeedAdOption) {
        AdProvider.showFeedAd(activity, container, option)
    }
}
