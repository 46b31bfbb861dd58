// Stand-in for the CSJ (Pangle) ad SDK's reward video ad: shown in a full-screen dialog whose video plays
// for five seconds, then verifies the reward before it can be closed. A mediated (GroMore) ad carries the
// mediation's result; when a custom ADN won, that ADN's loader shows it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.MediationAdEvents;
import com.bytedance.sdk.openadsdk.mediation.MediationAdManager;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTRewardVideoAd {
    private final MediationAdManager mediationManager;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        @Deprecated
        void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    TTRewardVideoAd(MediationAdManager mediationManager) {
        this.mediationManager = mediationManager;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (mediationManager != null && mediationManager.isCustom()) {
            mediationManager.setEvents(new Events());
            mediationManager.showAd(activity);
            return;
        }
        new VideoAdDialog(activity, new Events() {
            @Override
            public void onComplete() {
                super.onComplete();
                reward(true, 0, null);
            }
        }).show();
    }

    /** Tells the app's listener what the shown ad does: the blank ad's dialog, or the winning custom ADN. */
    private class Events implements VideoAdDialog.Listener, MediationAdEvents {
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
        public void onError() {
            if (listener != null) listener.onVideoError();
        }

        @Override
        public void onReward(MediationRewardItem item) {
            reward(item.rewardVerify(), (int) item.getAmount(), item.getRewardName());
        }

        @SuppressWarnings("deprecation")
        void reward(boolean valid, int amount, String name) {
            if (listener == null) return;
            listener.onRewardVerify(valid, amount, name, 0, null);
            // The extra info is always an empty Bundle here, unlike the real SDK, which puts the
            // reward's amount and name in it.
            listener.onRewardArrived(valid, 0, new Bundle());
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
