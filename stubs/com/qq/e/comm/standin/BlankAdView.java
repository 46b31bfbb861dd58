// Stand-in for the GDT (Youlianghui) ad SDK: the blank ad every filled request shows, a solid-colour
// placeholder with the word "广告" that reports its clicks, and a close (or skip) control that appears when
// the ad allows it. Not an SDK class; the stand-in's ad classes show it.
package com.qq.e.comm.standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BlankAdView extends FrameLayout {
    private final TextView control;

    public BlankAdView(Context context, Runnable onClick) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("广告");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setTextSize(24);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(0xFF37474F);
        placeholder.setOnClickListener(v -> onClick.run());
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        control = new TextView(context);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(0x99000000);
        int padding = StandIn.dp(context, 8);
        control.setPadding(padding, padding / 2, padding, padding / 2);
        control.setVisibility(View.GONE);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows the control with this text; a click on it runs onControl. */
    public void showControl(String text, Runnable onControl) {
        control.setText(text);
        control.setOnClickListener(v -> onControl.run());
        control.setVisibility(View.VISIBLE);
    }

    public void setControlText(String text) {
        control.setText(text);
    }
}
