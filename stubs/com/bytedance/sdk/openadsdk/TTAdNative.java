// Stand-in for the CSJ (Pangle) ad SDK's ad loader: a request fails through the listener's error callback
// when the SDK has not started or the code id is blank; otherwise it is filled with one blank ad. Every
// answer is posted on the main looper. With mediation (GroMore) the feed, full-screen, reward and splash
// requests go through MediationSdk, and the ad carries the mediation's result.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.MediationSdk;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    static final int ERROR_NOT_STARTED = 4001;
    static final int ERROR_NO_CODE_ID = 4002;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        @Deprecated
        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        @Deprecated
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Why the request cannot be filled, or null when it can. */
    private CSJAdError refusal(AdSlot slot) {
        if (!TTAdSdk.isSdkReady()) {
            return new CSJAdError(ERROR_NOT_STARTED, "the SDK has not started");
        }
        if (slot.codeId == null || slot.codeId.trim().isEmpty()) {
            return new CSJAdError(ERROR_NO_CODE_ID, "blank code id");
        }
        return null;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    /**
     * This stub never contacts a server: a request that passes refusal is filled with one blank ad
     * built locally, unlike the real SDK, which requests ads over the network.
     */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        CSJAdError error = refusal(slot);
        mainHandler.post(() -> {
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        CSJAdError error = refusal(slot);
        if (error == null && TTAdSdk.usesMediation()) {
            MediationSdk.load(context, slot, MediationSdk.RIT_FEED, manager -> {
                List<TTFeedAd> ads = new ArrayList<>();
                ads.add(new TTFeedAd(context, slot, manager));
                listener.onFeedAdLoad(ads);
            });
            return;
        }
        mainHandler.post(() -> {
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            ads.add(new TTFeedAd(context, slot, null));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        CSJAdError error = refusal(slot);
        if (error == null && TTAdSdk.usesMediation()) {
            MediationSdk.load(context, slot, MediationSdk.RIT_FULL_VIDEO, manager -> {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(manager);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            });
            return;
        }
        mainHandler.post(() -> {
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(null);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        CSJAdError error = refusal(slot);
        if (error == null && TTAdSdk.usesMediation()) {
            MediationSdk.load(context, slot, MediationSdk.RIT_REWARD, manager -> {
                TTRewardVideoAd ad = new TTRewardVideoAd(manager);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            });
            return;
        }
        mainHandler.post(() -> {
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(null);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /** The blank ad is there at once, so the timeout (ms) never runs out. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        CSJAdError error = refusal(slot);
        if (error == null && TTAdSdk.usesMediation()) {
            MediationSdk.load(context, slot, MediationSdk.RIT_SPLASH, manager -> {
                CSJSplashAd ad = new CSJSplashAd(context, slot, manager);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            });
            return;
        }
        mainHandler.post(() -> {
            if (error != null) {
                listener.onSplashLoadFail(error);
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot, null);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
