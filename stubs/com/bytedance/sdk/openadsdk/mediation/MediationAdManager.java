// Part of the GroMore mediation SDK stand-in: one decided request. It shows the winning custom loader's ad
// (or says that pangle, the CSJ SDK's own ad, won), records the shown ad's price when it shows, and passes
// the shown ad's life on to the SDK's ad object on the main thread; its destroy destroys the losing loaders too.
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

public final class MediationAdManager implements MediationNativeManager, MediationAdEvents {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int ritType;
    private final List<MediationAdLoadInfo> loadInfos;
    private final List<MediationCustomBaseLoader> losers;
    private final MediationCustomBaseLoader loader;
    private final MediationCustomNativeAd nativeAd;
    private final String adnName;
    private final String slotId;
    private final double price;
    private MediationAdEcpmInfo showEcpm;
    private MediationAdEvents events;
    private boolean closed;

    MediationAdManager(int ritType, List<MediationAdLoadInfo> loadInfos, List<MediationCustomBaseLoader> losers,
                       MediationCustomBaseLoader loader, MediationCustomNativeAd nativeAd, String adnName, String slotId, double price) {
        this.ritType = ritType;
        this.loadInfos = loadInfos;
        this.losers = losers;
        this.loader = loader;
        this.nativeAd = nativeAd;
        this.adnName = adnName;
        this.slotId = slotId;
        this.price = price;
        if (nativeAd != null) nativeAd.attach(this);
    }

    /** Whether a custom ADN won; otherwise pangle fills the request. */
    public boolean isCustom() {
        return loader != null;
    }

    public MediationCustomNativeAd getNativeAd() {
        return nativeAd;
    }

    /** Where the shown ad's life goes: the SDK's ad object, which tells its app listener. */
    public void setEvents(MediationAdEvents events) {
        this.events = events;
    }

    public void showAd(Activity activity) {
        if (loader instanceof MediationCustomRewardVideoLoader) ((MediationCustomRewardVideoLoader) loader).showAd(activity);
        if (loader instanceof MediationCustomFullVideoLoader) ((MediationCustomFullVideoLoader) loader).showAd(activity);
        if (loader instanceof MediationCustomInterstitialLoader) ((MediationCustomInterstitialLoader) loader).showAd(activity);
    }

    public void showAd(ViewGroup container) {
        if (loader instanceof MediationCustomSplashLoader) ((MediationCustomSplashLoader) loader).showAd(container);
    }

    /** Records the shown ad's price; pangle's ad calls it itself, a custom ad through onShow. */
    public void markShown() {
        if (showEcpm == null) showEcpm = new MediationAdEcpmInfo(adnName, adnName, slotId, String.valueOf(price), ritType);
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        return loadInfos;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    @Override
    public boolean isExpress() {
        return nativeAd == null || nativeAd.isExpressAd();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) nativeAd.onDestroy();
        if (loader != null) loader.onDestroy();
        for (MediationCustomBaseLoader loser : losers) loser.onDestroy();
        events = null;
    }

    private void pass(java.util.function.Consumer<MediationAdEvents> event) {
        Runnable run = () -> {
            if (events != null) event.accept(events);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    @Override
    public void onShow() {
        markShown();
        pass(MediationAdEvents::onShow);
    }

    @Override
    public void onClick() {
        pass(MediationAdEvents::onClick);
    }

    @Override
    public void onComplete() {
        pass(MediationAdEvents::onComplete);
    }

    @Override
    public void onSkip() {
        pass(MediationAdEvents::onSkip);
    }

    @Override
    public void onError() {
        pass(MediationAdEvents::onError);
    }

    @Override
    public void onReward(MediationRewardItem item) {
        pass(events -> events.onReward(item));
    }

    @Override
    public void onClose(int closeType) {
        pass(events -> {
            if (closed) return;
            closed = true;
            events.onClose(closeType);
        });
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        pass(events -> events.onRenderSuccess(view, width, height));
    }

    @Override
    public void onRenderFail(View view, int code, String message) {
        pass(events -> events.onRenderFail(view, code, message));
    }

    @Override
    public void onDislike(int position, String value) {
        pass(events -> events.onDislike(position, value));
    }
}
