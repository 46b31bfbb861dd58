// Stand-in for the GDT (Youlianghui) ad SDK's banner: the view the app puts in its container; loadAD fills
// it with one blank ad (received, then exposed once it is on screen), refreshed every setRefresh seconds.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.standin.BlankAdView;
import com.qq.e.comm.standin.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String codeId;
    private final UnifiedBannerADListener listener;
    private final Runnable refresh = this::loadAD;
    private int refreshSeconds;
    private int price;
    private boolean loaded;
    private boolean exposed;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String codeId, UnifiedBannerADListener listener) {
        super(activity);
        this.codeId = codeId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        StandIn.request(codeId, error -> {
            if (!destroyed) {
                listener.onNoAD(error);
            }
        }, () -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            BlankAdView ad = new BlankAdView(getContext(), listener::onADClicked);
            ad.showControl("关闭", () -> {
                StandIn.cancel(refresh);
                removeAllViews();
                listener.onADClosed();
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            price = StandIn.price(codeId);
            exposed = false;
            listener.onADReceive();
            exposeIfShown();
            if (refreshSeconds > 0) {
                StandIn.postDelayed(refresh, refreshSeconds * 1000L);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (loaded && !exposed && !destroyed && isAttachedToWindow()) {
            exposed = true;
            StandIn.post(listener::onADExposure);
        }
    }

    /** The price the SDK's auction gave the ad (StandIn's price table), -1 before one is received. */
    public int getEcpm() {
        return loaded ? price : -1;
    }

    /** Blank ads have no price level. */
    public String getEcpmLevel() {
        return null;
    }

    public void destroy() {
        destroyed = true;
        StandIn.cancel(refresh);
        removeAllViews();
    }
}
