// Stand-in for the GDT (Youlianghui) ad SDK's interstitial: loadAD (half screen, an image) or loadFullScreenAD
// (a video) fills it with one blank ad, received, then rendered; show shows it in a full-screen dialog
// (opened, exposed), a video playing to its end before it can be closed; its close control or close()
// closes it. A server-bidding token names the ad the bidding server won; the blank ad is filled alike.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import java.util.Map;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.standin.BlankAd;
import com.qq.e.comm.standin.FullScreenAd;
import com.qq.e.comm.standin.StandIn;

public class UnifiedInterstitialAD extends BlankAd {
    /** adPatternType of an image ad and of a video ad. */
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;

    private final Activity activity;
    private final String codeId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int adPatternType;
    private FullScreenAd shown;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener,
                                 Map<String, String> loadParams, String token) {
        this(activity, codeId, listener);
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(IMAGE);
    }

    public void loadFullScreenAD() {
        load(VIDEO);
    }

    private void load(int patternType) {
        StandIn.request(codeId, error -> {
            if (!destroyed) {
                listener.onNoAD(error);
            }
        }, () -> {
            if (destroyed) {
                return;
            }
            fill(codeId);
            adPatternType = patternType;
            listener.onADReceive();
            if (patternType == VIDEO) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public void show() {
        show(activity);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void show(Activity host) {
        if (!isFilled() || shown != null || destroyed) {
            return;
        }
        boolean video = adPatternType == VIDEO;
        shown = new FullScreenAd(host, video, new FullScreenAd.Events() {
            @Override
            public void onShow() {
                listener.onADOpened();
                listener.onADExposure();
                if (video && mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onClick() {
                listener.onADClicked();
            }

            @Override
            public void onVideoComplete() {
                if (mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
            }

            @Override
            public void onClose() {
                listener.onADClosed();
            }
        });
        shown.show();
    }

    public void close() {
        if (shown != null) {
            shown.close();
        }
    }

    public void destroy() {
        destroyed = true;
        if (shown != null) {
            shown.discard();
        }
    }

    @Override
    public boolean isValid() {
        return isFilled() && shown == null && !destroyed;
    }

    public int getAdPatternType() {
        return adPatternType;
    }
}
