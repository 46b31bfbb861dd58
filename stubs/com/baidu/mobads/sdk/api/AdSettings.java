// Stand-in for the Baidu (Mobads) ad SDK's settings: its version.
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Gives fixed text in this stub, not a version number as the Baidu SDK does.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}
