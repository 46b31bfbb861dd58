// Stand-in for the Baidu (Mobads) ad SDK's reward video: load fills it with one blank video (loaded, then
// downloaded); show shows it in a full-screen dialog where it plays for BlankAd.PLAY_MILLIS, reports its
// completion and the reward (verified), and then shows its close control.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class RewardVideoAd extends BlankAd {
    private final RewardVideoAdListener listener;
    private boolean showDialogOnSkip;

    public interface RewardVideoAdListener {
        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdShow();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }

    public RewardVideoAd(Context context, String codeId, RewardVideoAdListener listener) {
        super(context, codeId);
        this.listener = listener;
    }

    /** Kept; the blank video cannot be skipped. */
    public void setShowDialogOnSkip(boolean show) {
        showDialogOnSkip = show;
    }

    public void load() {
        request((code, message) -> listener.onAdFailed(message), () -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    /** Shows in the activity it was made with. */
    public void show() {
        showFullScreen(context instanceof Activity ? (Activity) context : null, true, listener::onAdShow,
                listener::onAdClick, () -> {
                    listener.playCompletion();
                    listener.onRewardVerify(true);
                }, () -> listener.onAdClose(1f));
    }
}
