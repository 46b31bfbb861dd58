// Stand-in for the cn.wandersnail common-full library's time helper: formats a duration in seconds.
package cn.wandersnail.commons.util;

import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** mm:ss, or HH:mm:ss from one hour on. */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
