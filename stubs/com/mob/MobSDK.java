// Stand-in for Mob's SDK core: keeps the app key the app initialises it with.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static String appKey;

    private MobSDK() {
    }

    public static void init(Context context, String key, String secret) {
        // The secret is dropped here; Mob's SDK keeps it along with the key.
        appKey = key;
    }

    public static String getAppkey() {
        return appKey;
    }
}
