// Stand-in for the GroMore mediation SDK's custom ADN full-screen video loader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomFullVideoLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void callFullVideoAdShow() {
        events().onShow();
    }

    public void callFullVideoAdClick() {
        events().onClick();
    }

    public void callFullVideoComplete() {
        events().onComplete();
    }

    public void callFullVideoSkippedVideo() {
        events().onSkip();
    }

    public void callFullVideoError() {
        events().onError();
    }

    public void callFullVideoAdClosed() {
        events().onClose(0);
    }
}
