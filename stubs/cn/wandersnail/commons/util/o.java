// Stand-in for the cn.wandersnail common-full library's logger (the library is not served by any registry here):
// each level writes to android.util.Log under the caller's tag.
package cn.wandersnail.commons.util;

import android.util.Log;

public final class o {
    private o() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void g(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void j(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void p(String tag, String msg) {
        Log.w(tag, msg);
    }
}
