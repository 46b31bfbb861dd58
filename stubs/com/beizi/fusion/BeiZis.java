// Stand-in for the Beizi ad SDK's entry point: init succeeds for a non-blank app id (there is no callback; the
// state is set at once) and fails otherwise, throwing IllegalArgumentException; the ad requests read that state.
package com.beizi.fusion;

import android.content.Context;

public final class BeiZis {
    private static volatile boolean initialized;

    private BeiZis() {
    }

    public static String getSdkVersion() {
        // A fixed text here; the SDK returns its own version.
        return "stand-in";
    }

    /**
     * The stand-in reads nothing from the device, so the controller's permissions, extra (passed as null by the
     * callers) and the OAID are not used.
     */
    public static void init(Context context, String appId, BeiZiCustomController controller, String extra, String oaid) {
        initialized = appId != null && !appId.trim().isEmpty();
        if (!initialized) throw new IllegalArgumentException("blank app id");
    }

    /** The blank ads are never personalised, so the switch changes nothing here. */
    public static void setLimitPersonalAds(boolean limit) {
    }

    /** As setLimitPersonalAds. */
    public static void setSupportPersonalized(boolean support) {
    }

    static boolean isInitialized() {
        return initialized;
    }
}
