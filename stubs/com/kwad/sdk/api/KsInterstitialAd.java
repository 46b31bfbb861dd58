// Stand-in for a Kuaishou interstitial ad: the blank ad in a full-screen dialog; shown when the dialog opens, clicked
// when the blank view is clicked, closed by its close control.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd extends BlankAd {
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        super(posId);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        BlankAd.showFullScreen(activity,
                () -> BlankAd.report(listener, AdInteractionListener::onAdClicked),
                () -> BlankAd.report(listener, AdInteractionListener::onAdClosed));
        BlankAd.report(listener, AdInteractionListener::onAdShow);
    }
}
