// Stand-in for the GroMore mediation SDK's custom ADN reward video loader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void callRewardVideoAdShow() {
        events().onShow();
    }

    public void callRewardVideoAdClick() {
        events().onClick();
    }

    public void callRewardVideoComplete() {
        events().onComplete();
    }

    public void callRewardVideoSkippedVideo() {
        events().onSkip();
    }

    public void callRewardVideoError() {
        events().onError();
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        events().onReward(item);
    }

    public void callRewardVideoAdClosed() {
        events().onClose(0);
    }
}
