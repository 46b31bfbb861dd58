// Stand-in for the Kuaishou ad SDK's entry point. init keeps the configuration; start succeeds for a non-blank app id
// and fails otherwise, reported to the configuration's start callback on the main looper. The load manager serves
// requests only after a successful start (see KsLoadManager).
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    /** start() with a blank app id. */
    public static final int ERROR_NO_APP_ID = -1;

    private static final KsLoadManager loadManager = new KsLoadManager();
    private static Context context;
    private static SdkConfig config;
    private static boolean started;
    private static boolean personalRecommend = true;
    private static boolean programmaticRecommend = true;

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        // A fixed text here; the real SDK gives its own version number.
        return "stand-in";
    }

    public static void setPersonalRecommend(boolean enabled) {
        personalRecommend = enabled;
    }

    public static void setProgrammaticRecommend(boolean enabled) {
        programmaticRecommend = enabled;
    }

    public static void init(Context context, SdkConfig config) {
        KsAdSDK.context = context.getApplicationContext();
        KsAdSDK.config = config;
        started = false;
    }

    public static void start() {
        SdkConfig config = KsAdSDK.config;
        if (config == null) {
            return;
        }
        BlankAd.MAIN.post(() -> {
            started = config.appId != null && !config.appId.trim().isEmpty();
            if (config.startCallback == null) {
                return;
            }
            if (started) {
                config.startCallback.onSuccess();
            } else {
                config.startCallback.onFail(ERROR_NO_APP_ID, "appId is blank");
            }
        });
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    static boolean isStarted() {
        return started;
    }

    static Context context() {
        return context;
    }
}
