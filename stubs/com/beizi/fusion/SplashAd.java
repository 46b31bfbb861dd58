// Stand-in for the Beizi ad SDK's splash: loadAd fills it with one blank ad; show adds that to the container with a
// skip control, and once on screen it counts down 5 seconds (a tick each second), then closes. Skipping closes it at
// once; clicking the ad reports a click. Closing takes the ad out of the container.
package com.beizi.fusion;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAd extends BlankAd<AdListener> {
    private static final long COUNTDOWN_MILLIS = 5000;

    private final View skipView;
    private FrameLayout view;
    private long endAt;

    /** skipView, when given, is the skip control instead of the stand-in's own; timeoutMillis is accepted as the
     * callers pass it, the stand-in answers at once. */
    public SplashAd(Context context, View skipView, String codeId, AdListener listener, long timeoutMillis) {
        super(context, codeId, listener);
        this.skipView = skipView;
    }

    /** Sizes in px; 0 fills the container. */
    public void loadAd(int width, int height) {
        if (refused(listener::onAdFailedToLoad)) return;
        view = blankView(listener::onAdClicked);
        TextView skip = skipView == null ? addControl(view, skipText(COUNTDOWN_MILLIS), this::close) : null;
        if (skipView != null) skipView.setOnClickListener(v -> close());
        view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        whenShown(view, () -> {
            listener.onAdShown();
            endAt = SystemClock.uptimeMillis() + COUNTDOWN_MILLIS;
            tick(skip);
        });
        post(listener::onAdLoaded);
    }

    /** Adds the loaded ad to container; does nothing before it has loaded. */
    public void show(ViewGroup container) {
        if (view == null || destroyed || view.getParent() != null) return;
        container.addView(view);
    }

    /** Stops the countdown and takes the ad away, with no more callbacks. */
    public void cancel(Context context) {
        release();
        removeView();
    }

    /** The app's word that this ad lost its bid and is not shown. */
    public void reportNotShow() {
        notice("notShow");
    }

    /** Ticks on the whole seconds left until endAt, then closes. */
    private void tick(TextView skip) {
        long millisLeft = endAt - SystemClock.uptimeMillis();
        if (millisLeft <= 0) {
            close();
            return;
        }
        if (skip != null) skip.setText(skipText(millisLeft));
        listener.onAdTick(millisLeft);
        mainHandler.postAtTime(() -> tick(skip), endAt - (millisLeft - 1) / 1000 * 1000);
    }

    private static String skipText(long millisLeft) {
        return "跳过 " + (millisLeft + 999) / 1000;
    }

    private void close() {
        if (destroyed) return;
        release();
        removeView();
        mainHandler.post(listener::onAdClosed);
    }

    private void removeView() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
