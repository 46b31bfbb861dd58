// Stand-in for a Kuaishou full-screen video ad: the blank ad in a full-screen dialog whose "video" plays for
// BlankAd.PLAY_MILLIS of main-looper time; closing it earlier skips the video.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends BlankAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;
    private boolean ended;

    KsFullScreenVideoAd(long posId) {
        super(posId);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    /** An ad plays once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        BlankAd.showFullScreen(activity,
                () -> BlankAd.report(listener, FullScreenVideoAdInteractionListener::onAdClicked),
                () -> {
                    if (!ended) {
                        ended = true;
                        BlankAd.report(listener, FullScreenVideoAdInteractionListener::onSkippedVideo);
                    }
                    BlankAd.report(listener, FullScreenVideoAdInteractionListener::onPageDismiss);
                });
        BlankAd.report(listener, FullScreenVideoAdInteractionListener::onVideoPlayStart);
        BlankAd.MAIN.postDelayed(() -> {
            if (!ended) {
                ended = true;
                BlankAd.report(listener, FullScreenVideoAdInteractionListener::onVideoPlayEnd);
            }
        }, BlankAd.PLAY_MILLIS);
    }
}
