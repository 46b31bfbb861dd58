// Stand-in helper for the Kuaishou ad SDK (com.kwad.sdk): the blank ad every filled request carries (a solid
// placeholder view with the word "广告"), its close control, the full-screen dialog it is shown in, and the main
// looper all of the SDK's reports are posted on.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

final class BlankAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a video "plays", and a splash counts down. */
    static final long PLAY_MILLIS = 5000;

    private BlankAd() {
    }

    /** The ad's own view: clicking it is clicking the ad. */
    static TextView view(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF37474F);
        view.setMinimumHeight(dp(context, 120));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** A control at the top right of a frame (close, skip). */
    static TextView control(Context context, String text, Runnable onClick) {
        TextView control = new TextView(context);
        control.setText(text);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(0x99000000);
        int pad = dp(context, 8);
        control.setPadding(pad, pad / 2, pad, pad / 2);
        control.setOnClickListener(v -> onClick.run());
        return control;
    }

    /** The ad view with a control laid over its top right corner. */
    static FrameLayout frame(Context context, View ad, View control) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(0, dp(context, 16), dp(context, 16), 0);
        frame.addView(control, params);
        return frame;
    }

    /** Runs onShown (once) when the view is first attached to a window, i.e. shown. */
    static void whenShown(View view, Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows the blank ad in a full-screen dialog that only its close control ends (the dialog is dismissed, then
     * onClose runs). Returns the close control.
     */
    static View showFullScreen(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View close = control(activity, "关闭", () -> {
            dialog.dismiss();
            onClose.run();
        });
        dialog.setContentView(frame(activity, view(activity, onClick), close));
        dialog.setCancelable(false);
        dialog.show();
        return close;
    }

    /** Reports an event to the listener (if any) on the main looper. */
    static <L> void report(L listener, Consumer<L> event) {
        if (listener != null) {
            MAIN.post(() -> event.accept(listener));
        }
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
