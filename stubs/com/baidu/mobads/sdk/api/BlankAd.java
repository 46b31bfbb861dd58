// Part of the stand-in for the Baidu (Mobads) ad SDK (not a Baidu class): what its ads share. A request fails
// with an error code before a successful BDAdConfig.init or for a blank code id; otherwise it is filled with one
// blank ad, a solid-colour view with the word "广告", whose eCPM level is the price set for its code id
// (setPrice, in cents; 0 when none is set), as Baidu's auction would answer. The bid results an app reports
// (biddingSuccess, biddingFail) are kept as the SDK would send them to its server (getNotices). Callbacks are
// posted on the main looper and stop once the ad is destroyed.
package com.baidu.mobads.sdk.api;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BlankAd {
    static final int ERROR_NOT_INITIALIZED = 1001;
    static final int ERROR_NO_CODE_ID = 1002;
    /** How long a video "plays", and a splash counts down. */
    static final long PLAY_MILLIS = 5000;

    private static final Map<String, Integer> prices = new ConcurrentHashMap<>();
    private static final List<Notice> notices = new CopyOnWriteArrayList<>();
    private static volatile boolean initialized;

    /** A bid result as the SDK sends it to its server: the ad's code id, won or lost, and the app's parameters. */
    public static final class Notice {
        public final String codeId;
        public final boolean win;
        public final Map<String, Object> params;

        Notice(String codeId, boolean win, Map<String, Object> params) {
            this.codeId = codeId;
            this.win = win;
            this.params = Collections.unmodifiableMap(new HashMap<>(params));
        }

        @Override
        public String toString() {
            return (win ? "win " : "loss ") + codeId + " " + params;
        }
    }

    /** The price (eCPM, in cents) the auction answers for this code id's ads. */
    public static void setPrice(String codeId, int ecpm) {
        prices.put(codeId, ecpm);
    }

    /** The bid results reported so far, oldest first. */
    public static List<Notice> getNotices() {
        return new ArrayList<>(notices);
    }

    static void setInitialized(boolean initialized) {
        BlankAd.initialized = initialized;
    }

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Context context;
    final String codeId;
    private String ecpmLevel;
    boolean shown;
    boolean destroyed;

    BlankAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    /** Answers this request on the main looper: refused (before a successful init, or for a blank code id), when
     * onRefused hears the error code and message, or filled with one blank ad, priced as set for its code id. */
    void request(Refusal onRefused, Runnable onFilled) {
        int error = !initialized ? ERROR_NOT_INITIALIZED
                : codeId == null || codeId.trim().isEmpty() ? ERROR_NO_CODE_ID : 0;
        String message = error == ERROR_NOT_INITIALIZED ? "SDK未初始化" : "广告位ID为空";
        post(() -> {
            if (error != 0) {
                onRefused.refuse(error, message);
                return;
            }
            Integer price = prices.get(codeId);
            ecpmLevel = String.valueOf(price == null ? 0 : price);
            onFilled.run();
        });
    }

    interface Refusal {
        void refuse(int code, String message);
    }

    /** The filled ad's eCPM level (in cents), null before it is filled. */
    public String getECPMLevel() {
        return ecpmLevel;
    }

    /** Filled, not yet shown and not destroyed. */
    public boolean isReady() {
        return ecpmLevel != null && !shown && !destroyed;
    }

    public void biddingSuccess(Map<String, Object> params, BiddingListener listener) {
        report(true, params, listener);
    }

    public void biddingFail(Map<String, Object> params, BiddingListener listener) {
        report(false, params, listener);
    }

    private void report(boolean win, Map<String, Object> params, BiddingListener listener) {
        notices.add(new Notice(codeId, win, params));
        if (listener != null) mainHandler.post(() -> listener.onBiddingResult(true, "", new HashMap<>()));
    }

    void post(Runnable callback) {
        mainHandler.post(() -> {
            if (!destroyed) callback.run();
        });
    }

    void postDelayed(Runnable callback, long delayMillis) {
        mainHandler.postDelayed(() -> {
            if (!destroyed) callback.run();
        }, delayMillis);
    }

    /** The blank ad, the word filling it; a click on it reports onClick. */
    FrameLayout blankView(Context context, Runnable onClick) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x2E, 0x4A, 0x7D));
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setTextSize(20);
        word.setGravity(Gravity.CENTER);
        word.setOnClickListener(v -> post(onClick));
        view.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** A close (or skip) control in the blank view's top right corner. */
    TextView addControl(FrameLayout blankView, String text, Runnable onClick) {
        TextView control = new TextView(blankView.getContext());
        control.setText(text);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int pad = (int) (8 * blankView.getResources().getDisplayMetrics().density);
        control.setPadding(pad, pad / 2, pad, pad / 2);
        blankView.addView(control, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        control.setOnClickListener(v -> onClick.run());
        return control;
    }

    /** Runs onShown once, on the main looper, when view is first attached to a window. */
    void whenShown(View view, Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows the blank ad once in a full-screen dialog (onShow, then a click reports onClick); a video plays for
     * PLAY_MILLIS, then onPlayed runs and the close control appears, which dismisses the dialog and reports
     * onClose. Returns the dialog, or null when there is nothing to show.
     */
    Dialog showFullScreen(Activity activity, boolean video, Runnable onShow, Runnable onClick, Runnable onPlayed,
                          Runnable onClose) {
        if (!isReady() || activity == null) return null;
        shown = true;
        FrameLayout view = blankView(activity, onClick);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView close = addControl(view, "关闭", () -> {
            dialog.dismiss();
            post(onClose);
        });
        dialog.setCancelable(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        post(onShow);
        if (video) {
            close.setVisibility(View.GONE);
            postDelayed(() -> {
                onPlayed.run();
                close.setVisibility(View.VISIBLE);
            }, PLAY_MILLIS);
        }
        return dialog;
    }

    /** No callback comes after this. */
    void release() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
