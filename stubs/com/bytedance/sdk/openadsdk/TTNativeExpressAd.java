// Stand-in for the CSJ (Pangle) ad SDK's express ad (banner and feed): render gives the blank ad's view,
// shown once it is in a window; its close control reports the dislike and the dismissal.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public final class TTNativeExpressAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdSlot slot;
    private View view;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean shown;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        // The express view is a local blank view built by this stub, not a served ad as in the
        // real SDK, and its close control reports the dislike and dismissal at once.
        view = BlankAd.view(context, "×", () -> {
            if (listener != null) listener.onAdClicked(view, BlankAd.INTERACTION_NONE);
        }, () -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "关闭", false);
            if (listener != null) listener.onAdDismiss();
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(BlankAd.px(context, slot.expressViewAcceptedWidth, ViewGroup.LayoutParams.MATCH_PARENT),
                BlankAd.px(context, slot.expressViewAcceptedHeight, ViewGroup.LayoutParams.WRAP_CONTENT)));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) return;
                shown = true;
                mainHandler.post(() -> {
                    if (listener != null) listener.onAdShow(view, BlankAd.INTERACTION_NONE);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** One blank ad has no other to slide to. */
    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        mainHandler.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, slot.expressViewAcceptedWidth, slot.expressViewAcceptedHeight);
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        dislikeCallback = null;
    }
}
