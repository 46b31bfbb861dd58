// Stand-in for what the Kuaishou ad SDK's (com.kwad.sdk) ads share, and its helper: the blank ad every filled request carries (a solid
// placeholder view with the word "广告"), its close control, the full-screen dialog it is shown in, and the main
// looper all of the SDK's reports are posted on. A filled ad carries the eCPM that the SDK's auction gave its ad
// position (setPrice; 0 unless set), and the bid results the app reports on it are kept as the SDK would send them
// to its server (notices).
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

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public abstract class BlankAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a video "plays", and a splash counts down. */
    static final long PLAY_MILLIS = 5000;
    private static final Map<Long, Integer> prices = new ConcurrentHashMap<>();
    private static final List<Map<String, Object>> notices = new ArrayList<>();
    private final long posId;
    private final int ecpm;

    /** Fills a request for this ad position. */
    BlankAd(long posId) {
        this.posId = posId;
        ecpm = prices.getOrDefault(posId, 0);
    }

    /** The eCPM (in fen) that the SDK's auction gives the ads of this position from now on. */
    public static void setPrice(long posId, int ecpm) {
        prices.put(posId, ecpm);
    }

    /** The bid results reported so far, oldest first: posId, result ("win" or "loss") and what was reported. */
    public static List<Map<String, Object>> notices() {
        synchronized (notices) {
            return new ArrayList<>(notices);
        }
    }

    public int getECPM() {
        return ecpm;
    }

    /** This ad won: the price it won at and the highest losing price. */
    public void setBidEcpm(long bidEcpm, long highestLossPrice) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("bidEcpm", bidEcpm);
        notice.put("highestLossPrice", highestLossPrice);
        send("win", notice);
    }

    /** This ad lost, why (failureCode) and to whom. */
    public void reportAdExposureFailed(int failureCode, AdExposureFailedReason reason) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("failureCode", failureCode);
        notice.put("winEcpm", reason.winEcpm);
        notice.put("adnName", reason.adnName);
        notice.put("adnType", reason.adnType);
        send("loss", notice);
    }

    private void send(String result, Map<String, Object> what) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("posId", posId);
        notice.put("result", result);
        notice.putAll(what);
        synchronized (notices) {
            notices.add(notice);
        }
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
