// Stand-in for the GroMore mediation SDK's custom ADN splash loader: its ad is shown into the view group
// that the SDK's splash view is.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomBaseLoader {
    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
        events().onShow();
    }

    public void callSplashAdClicked() {
        events().onClick();
    }

    public void callSplashAdSkip() {
        events().onClose(1);
    }

    public void callSplashAdDismiss() {
        events().onClose(2);
    }
}
