// Stand-in for the GDT (Youlianghui) ad SDK's native express ad view: render() draws the blank ad in it
// (render success), which is exposed once the view is on screen; it reports clicks and its close control.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.standin.BlankAdView;
import com.qq.e.comm.standin.StandIn;

import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    /** The height of an AUTO_HEIGHT blank ad, in dp. */
    private static final int AUTO_HEIGHT_DP = 180;

    private final ADSize size;
    private final Map<String, Object> extraInfo;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, Map<String, Object> extraInfo,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.extraInfo = extraInfo;
        this.listener = listener;
    }

    public void render() {
        if (rendered) {
            return;
        }
        rendered = true;
        BlankAdView ad = new BlankAdView(getContext(), () -> listener.onADClicked(this));
        ad.showControl("关闭", () -> listener.onADClosed(this));
        int width = size.width > 0 ? StandIn.dp(getContext(), size.width) : LayoutParams.MATCH_PARENT;
        int height = StandIn.dp(getContext(), size.height > 0 ? size.height : AUTO_HEIGHT_DP);
        addView(ad, new LayoutParams(width, height));
        StandIn.post(() -> listener.onRenderSuccess(this));
        exposeIfShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (rendered && !exposed && isAttachedToWindow()) {
            exposed = true;
            StandIn.post(() -> listener.onADExposure(this));
        }
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /** 0: a blank ad. */
    public int getEcpm() {
        return 0;
    }
}
