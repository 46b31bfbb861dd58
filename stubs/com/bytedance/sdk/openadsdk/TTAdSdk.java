// Stand-in for the CSJ (Pangle) ad SDK's entry point: init keeps the config, start tells on the main looper
// whether the SDK runs (it does for a non-blank app id), and the ad manager hands out loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    static final int ERROR_INIT = 4000;
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        ready = false;
    }

    public static void start(Callback callback) {
        TTAdConfig started = config;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = started != null && started.appId != null && !started.appId.trim().isEmpty();
            if (ready) {
                callback.success();
            } else {
                callback.fail(ERROR_INIT, started == null ? "init was not called" : "blank app id");
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
