// Part of the CSJ (Pangle) ad SDK stand-in: the full-screen dialog that plays a video ad, the blank ad for
// five seconds of main-looper time; its close control appears once the video is complete.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

final class VideoAdDialog extends Dialog {
    static final long PLAY_MILLIS = 5000;

    interface Listener {
        void onShow();

        void onClick();

        void onComplete();

        void onClose();
    }

    VideoAdDialog(Activity activity, Listener listener) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
        FrameLayout view = BlankAd.view(activity, "关闭", listener::onClick, () -> {
            dismiss();
            listener.onClose();
        });
        View close = view.getChildAt(1);
        close.setVisibility(View.GONE);
        setContentView(view);
        setOnShowListener(dialog -> {
            listener.onShow();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                listener.onComplete();
                close.setVisibility(View.VISIBLE);
            }, PLAY_MILLIS);
        });
    }
}
