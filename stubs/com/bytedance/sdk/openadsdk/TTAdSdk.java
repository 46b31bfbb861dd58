// Stand-in for the CSJ (Pangle) ad SDK's entry point: init keeps the config, start tells on the main looper
// whether the SDK runs (it does for a non-blank app id), and the ad manager hands out loaders. With
// useMediation the GroMore mediation starts with it (MediationSdk) and serves the ad requests.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.MediationSdk;

public final class TTAdSdk {
    static final int ERROR_INIT = 4000;
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static Context context;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        TTAdSdk.context = context.getApplicationContext();
        ready = false;
    }

    public static void start(Callback callback) {
        TTAdConfig started = config;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = started != null && started.appId != null && !started.appId.trim().isEmpty();
            if (ready) {
                if (started.useMediation) MediationSdk.start(context, started.mediationConfig);
                callback.success();
            } else {
                callback.fail(ERROR_INIT, started == null ? "init was not called" : "blank app id");
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    static boolean usesMediation() {
        return config != null && config.useMediation;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
