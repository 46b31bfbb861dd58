// Stand-in for the Baidu (Mobads) ad SDK's splash: load fills it with one blank ad (loaded, cached); show puts
// it into the container (its height as requested, else the container's), where it reports itself presented and
// exposed and counts down BlankAd.PLAY_MILLIS on its skip control: then it is dismissed, or skipped when the
// control is clicked first.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAd extends BlankAd {
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private FrameLayout view;
    private boolean closed;

    public SplashAd(Context context, String codeId, RequestParameters parameters, SplashInteractionListener listener) {
        super(context, codeId);
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        request((code, message) -> listener.onAdFailed(message), () -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!isReady() || container == null) return;
        shown = true;
        view = blankView(container.getContext(), listener::onAdClick);
        TextView skip = addControl(view, "跳过 " + PLAY_MILLIS / 1000, () -> close(listener::onAdSkip));
        for (long left = PLAY_MILLIS / 1000 - 1; left > 0; left--) {
            String text = "跳过 " + left;
            postDelayed(() -> skip.setText(text), PLAY_MILLIS - left * 1000);
        }
        postDelayed(() -> close(listener::onAdDismissed), PLAY_MILLIS);
        whenShown(view, () -> {
            listener.onAdPresent();
            listener.onAdExposed();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parameters != null && parameters.height > 0 ? parameters.height : ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void close(Runnable report) {
        if (closed) return;
        closed = true;
        mainHandler.removeCallbacksAndMessages(null);
        post(report);
    }

    public void destroy() {
        release();
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
