// Stand-in for the cn.wandersnail common-full library's date helper (obfuscated name kept as the app imports it).
package cn.wandersnail.commons.util;

import java.util.Calendar;

public final class g_2 {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private g_2() {
    }

    /** Whether two times fall in the same unit of the given Calendar field (5, DATE: the same day). */
    public static boolean y(int field, long time1, long time2) {
        Calendar c1 = Calendar.getInstance(), c2 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        c2.setTimeInMillis(time2);
        for (int f : FIELDS) {
            if (c1.get(f) != c2.get(f)) return false;
            if (f == field) return true;
        }
        return true;
    }

    /** The same time one day earlier. */
    public static long s(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.DATE, -1);
        return c.getTimeInMillis();
    }
}
