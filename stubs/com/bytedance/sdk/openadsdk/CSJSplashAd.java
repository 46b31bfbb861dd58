// Stand-in for the CSJ (Pangle) ad SDK's splash ad: its view goes into the app's container, counts down
// five seconds of main-looper time once shown, and closes then or when skipped. A mediated (GroMore) ad
// carries the mediation's result; when a custom ADN won, its view is the group that ADN's loader shows into.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationAdEvents;
import com.bytedance.sdk.openadsdk.mediation.MediationAdManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public final class CSJSplashAd {
    static final int CLOSE_SKIP = 1;
    static final int CLOSE_COUNTDOWN = 2;
    static final long COUNTDOWN_MILLIS = 5000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View view;
    private final MediationAdManager mediationManager;
    private SplashAdListener listener;
    private boolean shown;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, AdSlot slot, MediationAdManager mediationManager) {
        this.mediationManager = mediationManager;
        boolean custom = mediationManager != null && mediationManager.isCustom();
        view = custom ? new FrameLayout(context) : BlankAd.view(context, "跳过", () -> {
            if (listener != null) listener.onSplashAdClick(this);
        }, () -> close(CLOSE_SKIP));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                slot.imgAcceptedHeight > 0 ? slot.imgAcceptedHeight : ViewGroup.LayoutParams.MATCH_PARENT));
        if (custom) {
            mediationManager.setEvents(new MediationAdEvents() {
                @Override
                public void onShow() {
                    if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onSplashAdClick(CSJSplashAd.this);
                }

                @Override
                public void onClose(int closeType) {
                    close(closeType);
                }
            });
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) return;
                shown = true;
                if (custom) {
                    mediationManager.showAd((ViewGroup) view);
                    return;
                }
                mainHandler.post(() -> {
                    if (mediationManager != null) mediationManager.markShown();
                    if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                });
                mainHandler.postDelayed(() -> close(CLOSE_COUNTDOWN), COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void close(int closeType) {
        if (closed) return;
        closed = true;
        mainHandler.removeCallbacksAndMessages(null);
        if (listener != null) listener.onSplashAdClose(this, closeType);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    /** Nothing beyond the mediation's result. */
    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        // Always the blank ad's value, while the SDK reports the loaded ad's own interaction type.
        return BlankAd.INTERACTION_NONE;
    }

    public void showSplashView(ViewGroup container) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
