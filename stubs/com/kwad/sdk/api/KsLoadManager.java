// Stand-in for the Kuaishou ad SDK's ad loader. A request before a successful KsAdSDK.start(), or for no ad position
// (posId 0 or less), fails through the listener's onError; any other is filled with one blank ad. Every report is
// posted on the main looper.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public final class KsLoadManager {
    /** A request before a successful start. */
    public static final int ERROR_NOT_STARTED = -2;
    /** A request without an ad position. */
    public static final int ERROR_NO_POS_ID = -3;

    KsLoadManager() {
    }

    private interface ErrorListener {
        void onError(int code, String msg);
    }

    /** Posts the error that refuses this request, if any; true when refused. */
    private static boolean refused(KsScene scene, ErrorListener listener) {
        if (!KsAdSDK.isStarted()) {
            BlankAd.MAIN.post(() -> listener.onError(ERROR_NOT_STARTED, "KsAdSDK has not started"));
            return true;
        }
        if (scene == null || scene.posId <= 0) {
            BlankAd.MAIN.post(() -> listener.onError(ERROR_NO_POS_ID, "posId is empty"));
            return true;
        }
        return false;
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (refused(scene, listener::onError)) {
            return;
        }
        // Always one ad here, whatever the scene's adNum; the real SDK can return several.
        List<KsFeedAd> ads = Collections.singletonList(new KsFeedAd(scene.posId));
        BlankAd.MAIN.post(() -> listener.onFeedAdLoad(ads));
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (refused(scene, listener::onError)) {
            return;
        }
        List<KsInterstitialAd> ads = Collections.singletonList(new KsInterstitialAd(scene.posId));
        BlankAd.MAIN.post(() -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        /** The ads are ready to play. */
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (refused(scene, listener::onError)) {
            return;
        }
        List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd(scene.posId));
        BlankAd.MAIN.post(() -> {
            listener.onFullScreenVideoAdLoad(ads);
            listener.onFullScreenVideoResult(ads);
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        /** The ads are ready to play. */
        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (refused(scene, listener::onError)) {
            return;
        }
        List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene.posId));
        BlankAd.MAIN.post(() -> {
            listener.onRewardVideoAdLoad(ads);
            listener.onRewardVideoResult(ads);
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (refused(scene, listener::onError)) {
            return;
        }
        KsSplashScreenAd ad = new KsSplashScreenAd(scene.posId);
        BlankAd.MAIN.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(ad);
        });
    }
}
