// Stand-in for the Baidu (Mobads) ad SDK's permission and personal-ads switches; the stand-in keeps them.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    /**
     * The real SDK limits what it collects by these switches; here nothing reads them.
     */
    private static boolean appList;
    private static boolean location;
    private static boolean readDeviceId;
    private static boolean storage;
    private static boolean limitPersonalAds;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
