// Part of the stand-in for the Beizi ad SDK (not a Beizi class): what its ads share. A request fails with an error
// code before a successful BeiZis.init or for a blank code id; otherwise it is filled with one blank ad, a
// solid-colour view with the word "广告"; callbacks are posted on the main looper and stop once the ad is destroyed.
// The eCPM a filled ad reports is its code id's in the price table (setPrice; 0 when unset), the auction's result;
// what the app reports back of a bid goes to notices, as the SDK would send it to its server.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

public abstract class BlankAd<L> {
    static final int ERROR_NOT_INITIALIZED = 1001;
    static final int ERROR_NO_CODE_ID = 1002;
    private static final Map<String, Integer> prices = new ConcurrentHashMap<>();
    /** What the app reported of its bids, in order, e.g. "notShow codeId=c1 ecpm=300". */
    public static final List<String> notices = new CopyOnWriteArrayList<>();

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Context context;
    final String codeId;
    final L listener;
    boolean destroyed;

    /** The eCPM (in cents) that the ads of this code id report from now on. */
    public static void setPrice(String codeId, int ecpm) {
        prices.put(codeId, ecpm);
    }

    BlankAd(Context context, String codeId, L listener) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
    }

    /** Whether this request is refused (before a successful init, or for a blank code id); if so the error code
     * goes to onFailed. */
    boolean refused(IntConsumer onFailed) {
        int error = !BeiZis.isInitialized() ? ERROR_NOT_INITIALIZED
                : codeId == null || codeId.trim().isEmpty() ? ERROR_NO_CODE_ID : 0;
        if (error != 0) post(() -> onFailed.accept(error));
        return error != 0;
    }

    void post(Runnable callback) {
        mainHandler.post(() -> {
            if (!destroyed) callback.run();
        });
    }

    /** The blank ad; a click on it runs onClick. */
    FrameLayout blankView(Runnable onClick) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0xE3, 0xEA, 0xF2));
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.rgb(0x22, 0x2B, 0x36));
        word.setTextSize(20);
        view.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setOnClickListener(v -> post(onClick));
        return view;
    }

    /** A close (or skip) control in the blank view's top right corner. */
    TextView addControl(FrameLayout blankView, String text, Runnable onClick) {
        TextView control = new TextView(context);
        control.setText(text);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        control.setPadding(pad, pad / 2, pad, pad / 2);
        blankView.addView(control, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        control.setOnClickListener(v -> onClick.run());
        return control;
    }

    /** Runs onShown once, when view is first attached to a window. */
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

    /** The price of the ad's code id (0 when unset). */
    public int getECPM() {
        return codeId == null ? 0 : prices.getOrDefault(codeId, 0);
    }

    /** Keeps what the app reported, with this ad's code id and price. */
    void notice(String what) {
        notices.add(what + " codeId=" + codeId + " ecpm=" + getECPM());
    }

    /** No callback comes after this. */
    void release() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
