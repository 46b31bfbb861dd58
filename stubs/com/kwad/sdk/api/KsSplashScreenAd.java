// Stand-in for a Kuaishou splash ad: getView gives the blank ad view with a skip control counting down
// BlankAd.PLAY_MILLIS of main-looper time from when the view is attached to a window (shown). The countdown's end
// or the skip control closes it; clicking the blank view clicks the ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class KsSplashScreenAd extends BlankAd {
    private boolean shown;
    private boolean ended;
    private long remainingMillis = BlankAd.PLAY_MILLIS;

    KsSplashScreenAd(long posId) {
        super(posId);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /** An ad shows once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        shown = true;
        TextView skip = BlankAd.control(context, skipText(), () -> {
            if (!ended) {
                ended = true;
                BlankAd.report(listener, SplashScreenAdInteractionListener::onSkippedAd);
            }
        });
        View ad = BlankAd.view(context, () -> BlankAd.report(listener, SplashScreenAdInteractionListener::onAdClicked));
        View view = BlankAd.frame(context, ad, skip);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (ended || !view.isAttachedToWindow()) {
                    return;
                }
                remainingMillis -= 1000;
                skip.setText(skipText());
                if (remainingMillis > 0) {
                    BlankAd.MAIN.postDelayed(this, 1000);
                } else {
                    ended = true;
                    BlankAd.report(listener, SplashScreenAdInteractionListener::onAdShowEnd);
                }
            }
        };
        BlankAd.whenShown(view, () -> {
            BlankAd.report(listener, SplashScreenAdInteractionListener::onAdShowStart);
            BlankAd.MAIN.postDelayed(tick, 1000);
        });
        return view;
    }

    private String skipText() {
        return "跳过 " + (remainingMillis + 999) / 1000;
    }
}
