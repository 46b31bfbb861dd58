// Stand-in for the GroMore mediation SDK's custom ADN interstitial loader; it fills full-screen video
// requests too.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void callInterstitialShow() {
        events().onShow();
    }

    public void callInterstitialAdClick() {
        events().onClick();
    }

    public void callInterstitialClosed() {
        events().onClose(0);
    }

    /** Opened and left for another app: the SDK's full-screen ad has no listener for either, so they go nowhere. */
    public void callInterstitialAdOpened() {
    }

    public void callInterstitialAdLeftApplication() {
    }
}
