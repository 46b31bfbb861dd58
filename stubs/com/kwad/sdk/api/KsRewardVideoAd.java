// Stand-in for a Kuaishou reward video ad: the blank ad in a full-screen dialog whose "video" plays for
// BlankAd.PLAY_MILLIS of main-looper time, then reports its end and the reward (verified); only then does its close
// control appear.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

public class KsRewardVideoAd extends BlankAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(long posId) {
        super(posId);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onExtraRewardVerify(int rewardCount);

        void onPageDismiss();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);
    }

    /** An ad plays once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        View close = BlankAd.showFullScreen(activity,
                () -> BlankAd.report(listener, RewardAdInteractionListener::onAdClicked),
                () -> BlankAd.report(listener, RewardAdInteractionListener::onPageDismiss));
        close.setVisibility(View.GONE);
        BlankAd.report(listener, RewardAdInteractionListener::onVideoPlayStart);
        BlankAd.MAIN.postDelayed(() -> {
            BlankAd.report(listener, RewardAdInteractionListener::onVideoPlayEnd);
            BlankAd.report(listener, RewardAdInteractionListener::onRewardVerify);
            close.setVisibility(View.VISIBLE);
        }, BlankAd.PLAY_MILLIS);
    }
}
