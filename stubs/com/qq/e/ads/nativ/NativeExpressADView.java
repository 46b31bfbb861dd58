// Stand-in for the GDT (Youlianghui) ad SDK's native express ad view: render() draws the blank ad in it
// (render success), which is exposed once the view is on screen; it reports clicks and its close control. It is
// an image ad (pattern 1) priced by StandIn's price table; the bid results the app reports for it are kept in
// StandIn's notices.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.standin.BlankAdView;
import com.qq.e.comm.standin.StandIn;

import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    /** The height of an AUTO_HEIGHT blank ad, in dp. */
    private static final int AUTO_HEIGHT_DP = 180;

    /** What the ad shows: its pattern (1 an image, 2 a video), title and description. */
    public static final class BoundData {
        private final int adPatternType;
        private final String title;
        private final String desc;

        BoundData(int adPatternType, String title, String desc) {
            this.adPatternType = adPatternType;
            this.title = title;
            this.desc = desc;
        }

        public int getAdPatternType() {
            return adPatternType;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final ADSize size;
    private final String codeId;
    private final Map<String, Object> extraInfo;
    private final int price;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final BoundData boundData = new BoundData(1, "广告", "");
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String codeId, Map<String, Object> extraInfo,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.codeId = codeId;
        this.extraInfo = extraInfo;
        this.price = StandIn.price(codeId);
        this.listener = listener;
    }

    public BoundData getBoundData() {
        return boundData;
    }

    /** A video ad's video is fetched ahead; the blank ad is an image, so there is none. */
    public void preloadVideo() {
    }

    /** Hears a video ad's video; the blank ad is an image, so it hears nothing. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        if (rendered || destroyed) {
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

    /** The price the SDK's auction gave the ad. */
    public int getEcpm() {
        return price;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public void sendWinNotification(Map<String, Object> info) {
        StandIn.notice(codeId, extraInfo, "win", info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        StandIn.notice(codeId, extraInfo, "loss", info);
    }
}
