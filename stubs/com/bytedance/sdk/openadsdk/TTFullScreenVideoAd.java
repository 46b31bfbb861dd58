// Stand-in for the CSJ (Pangle) ad SDK's full-screen video ad: shown in a full-screen dialog whose video
// plays for five seconds before it can be closed. A mediated (GroMore) ad carries the mediation's result;
// when a custom ADN won, that ADN's loader shows it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.MediationAdEvents;
import com.bytedance.sdk.openadsdk.mediation.MediationAdManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTFullScreenVideoAd {
    private final MediationAdManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(MediationAdManager mediationManager) {
        this.mediationManager = mediationManager;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        showFullScreenVideoAd(activity, null, null);
    }

    /**
     * The scene and scene name are ignored here, unlike the real SDK, which records them with the
     * show.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        if (mediationManager != null && mediationManager.isCustom()) {
            mediationManager.setEvents(new Events());
            mediationManager.showAd(activity);
            return;
        }
        new VideoAdDialog(activity, new Events()).show();
    }

    /** Tells the app's listener what the shown ad does: the blank ad's dialog, or the winning custom ADN. */
    private final class Events implements VideoAdDialog.Listener, MediationAdEvents {
        @Override
        public void onShow() {
            if (mediationManager != null) mediationManager.markShown();
            if (listener != null) listener.onAdShow();
        }

        @Override
        public void onClick() {
            if (listener != null) listener.onAdVideoBarClick();
        }

        @Override
        public void onComplete() {
            if (listener != null) listener.onVideoComplete();
        }

        @Override
        public void onSkip() {
            if (listener != null) listener.onSkippedVideo();
        }

        @Override
        public void onClose() {
            if (listener != null) listener.onAdClose();
        }

        @Override
        public void onClose(int closeType) {
            onClose();
        }
    }
}
