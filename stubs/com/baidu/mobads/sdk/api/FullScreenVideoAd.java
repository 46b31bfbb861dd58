// Stand-in for the Baidu (Mobads) ad SDK's full-screen video: load fills it with one blank video (loaded, then
// downloaded); show shows it in a full-screen dialog where it plays for BlankAd.PLAY_MILLIS, reports its
// completion and then shows its close control.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class FullScreenVideoAd extends BlankAd {
    private final FullScreenVideoAdListener listener;

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdLoaded();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdFailed(String message);
    }

    public FullScreenVideoAd(Context context, String codeId, FullScreenVideoAdListener listener) {
        super(context, codeId);
        this.listener = listener;
    }

    public void load() {
        request((code, message) -> listener.onAdFailed(message), () -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show(Activity activity) {
        showFullScreen(activity, true, listener::onAdShow, listener::onAdClick, listener::playCompletion,
                () -> listener.onAdClose(1f));
    }
}
