// Stand-in for the cn.wandersnail common-full library's readable logger: writes to android.util.Log.
package cn.wandersnail.commons.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
