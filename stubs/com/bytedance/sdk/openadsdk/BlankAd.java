// Part of the CSJ (Pangle) ad SDK stand-in: the view of the blank ad that fills every request, a solid
// placeholder with the word 广告 and one control (close or skip) at its top end corner.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class BlankAd {
    /** A blank ad leads nowhere when clicked. */
    static final int INTERACTION_NONE = 0;

    private BlankAd() {
    }

    /** The placeholder is child 0 and the control child 1. */
    static FrameLayout view(Context context, String control, Runnable onClick, Runnable onControl) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout frame = new FrameLayout(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("广告");
        placeholder.setTextSize(20);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFF455A64);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight((int) (60 * density));
        placeholder.setOnClickListener(v -> onClick.run());
        frame.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView button = new TextView(context);
        button.setText(control);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        int padding = (int) (8 * density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(v -> onControl.run());
        frame.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** dp to px for the sizes an ad request accepts; 0 or less leaves the size to the parent. */
    static int px(Context context, float dp, int otherwise) {
        return dp > 0 ? (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f) : otherwise;
    }
}
