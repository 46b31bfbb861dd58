// Stand-in for Tencent's MMKV key-value store (served, but its native core cannot load under Robolectric):
// the same calls, kept in the app's SharedPreferences so that what is stored survives a restart.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * defaultMMKV hands out one instance over a single preferences file until initialize runs again;
 * each encode commits synchronously, and a missing key decodes to null, false or 0.
 */
public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        defaultInstance = null;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public boolean decodeBool(String key) {
        return prefs.getBoolean(key, false);
    }

    public long decodeLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }
}
