// Stand-in for the CSJ (Pangle) ad SDK's reward video ad: shown in a full-screen dialog whose video plays
// for five seconds, then verifies the reward before it can be closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public final class TTRewardVideoAd {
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

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void showRewardVideoAd(Activity activity) {
        new VideoAdDialog(activity, new VideoAdDialog.Listener() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            @Override
            public void onComplete() {
                if (listener == null) return;
                listener.onVideoComplete();
                listener.onRewardVerify(true, 0, null, 0, null);
                listener.onRewardArrived(true, 0, new Bundle());
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onAdClose();
            }
        }).show();
    }
}
