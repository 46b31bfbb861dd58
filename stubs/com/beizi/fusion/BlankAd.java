// Part of the stand-in for the Beizi ad SDK (not a Beizi class): what its ads share. A request fails with an error
// code before a successful BeiZis.init or for a blank code id; otherwise it is filled with one blank ad, a
// solid-colour view with the word "广告"; callbacks are posted on the main looper and stop once the ad is destroyed.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.IntConsumer;

abstract class BlankAd<L> {
    static final int ERROR_NOT_INITIALIZED = 1001;
    static final int ERROR_NO_CODE_ID = 1002;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Context context;
    final String codeId;
    final L listener;
    boolean destroyed;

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

    /** The blank ad has no price. */
    public int getECPM() {
        return 0;
    }

    /** No callback comes after this. */
    void release() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
