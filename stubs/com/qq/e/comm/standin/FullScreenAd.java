// Stand-in for the GDT (Youlianghui) ad SDK: how its interstitial, full-screen and reward ads are shown, a
// full-screen android.app.Dialog holding the blank ad and a close control. A video "plays" for
// StandIn.VIDEO_MILLIS of main-looper time and can be closed only when it has completed.
// Not an SDK class; the stand-in's ad classes show it. Events are posted on the main looper.
package com.qq.e.comm.standin;

import android.app.Activity;
import android.app.Dialog;

public final class FullScreenAd {
    public interface Events {
        void onShow();

        void onClick();

        /** Only for a video, when it has played to its end. */
        void onVideoComplete();

        void onClose();
    }

    private final Dialog dialog;
    private final BlankAdView view;
    private final Events events;
    private final boolean video;
    private final Runnable videoEnd = this::completeVideo;
    private boolean ended;

    public FullScreenAd(Activity activity, boolean video, Events events) {
        this.events = events;
        this.video = video;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        view = new BlankAdView(activity, () -> StandIn.post(events::onClick));
        dialog.setContentView(view);
    }

    public void show() {
        dialog.show();
        StandIn.post(events::onShow);
        if (video) {
            StandIn.postDelayed(videoEnd, StandIn.VIDEO_MILLIS);
        } else {
            view.showControl("关闭", this::close);
        }
    }

    private void completeVideo() {
        if (ended) {
            return;
        }
        events.onVideoComplete();
        view.showControl("关闭", this::close);
    }

    /** Closes the ad and reports it closed, once. */
    public void close() {
        if (end()) {
            StandIn.post(events::onClose);
        }
    }

    /** Takes the ad away without a report (the ad was destroyed). */
    public void discard() {
        end();
    }

    private boolean end() {
        if (ended) {
            return false;
        }
        ended = true;
        StandIn.cancel(videoEnd);
        dialog.dismiss();
        return true;
    }
}
