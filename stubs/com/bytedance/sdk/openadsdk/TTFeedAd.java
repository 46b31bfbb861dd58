// Stand-in for the CSJ (Pangle) ad SDK's feed ad as GroMore hands it out: an express ad that renders
// itself. Pangle's own is the blank ad, whose close control is the dislike; when a custom ADN won, it is
// that ADN's feed ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationAdEvents;
import com.bytedance.sdk.openadsdk.mediation.MediationAdManager;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public final class TTFeedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediationAdManager mediationManager;
    private final View view;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean shown;

    TTFeedAd(Context context, AdSlot slot, MediationAdManager mediationManager) {
        this.mediationManager = mediationManager;
        if (mediationManager != null && mediationManager.isCustom()) {
            view = null;
            mediationManager.setEvents(new MediationAdEvents() {
                @Override
                public void onShow() {
                    if (renderListener != null) renderListener.onAdShow();
                }

                @Override
                public void onClick() {
                    if (renderListener != null) renderListener.onAdClick();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (renderListener != null) renderListener.onRenderSuccess(view, width, height, true);
                }

                @Override
                public void onRenderFail(View view, int code, String message) {
                    if (renderListener != null) renderListener.onRenderFail(view, message, code);
                }

                @Override
                public void onDislike(int position, String value) {
                    if (dislikeCallback != null) dislikeCallback.onSelected(position, value, false);
                }
            });
            return;
        }
        // Without a custom ADN, this stub builds a local blank view in place of an ad served by
        // the real SDK, and its close control reports the dislike at once.
        view = BlankAd.view(context, "×", () -> {
            if (renderListener != null) renderListener.onAdClick();
        }, () -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "不感兴趣", false);
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(slot.imgAcceptedWidth != 0 ? slot.imgAcceptedWidth
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) return;
                shown = true;
                mainHandler.post(() -> {
                    if (mediationManager != null) mediationManager.markShown();
                    if (renderListener != null) renderListener.onAdShow();
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public View getAdView() {
        return view != null ? view : mediationManager.getNativeAd().getExpressView();
    }

    /** Pangle's own ad is rendered at once; a custom ADN's ad renders itself and reports it. */
    public void render() {
        if (view == null) {
            mediationManager.getNativeAd().render();
            return;
        }
        mainHandler.post(() -> {
            ViewGroup.LayoutParams size = view.getLayoutParams();
            if (renderListener != null) renderListener.onRenderSuccess(view, size.width, size.height, true);
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (mediationManager != null) mediationManager.destroy();
    }
}
