// Stand-in for the cn.wandersnail common-full library's activity stack (obfuscated name kept as the app imports it):
// it reads the process's live activities from the platform's ActivityThread.
package cn.wandersnail.commons.base;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 h() {
        return INSTANCE;
    }

    /** Finishes every live activity of the given class name. */
    public void d(String className) {
        for (Activity activity : activities()) {
            if (activity.getClass().getName().equals(className)) activity.finish();
        }
    }

    /** A live activity of the given class name, or null. */
    public Activity getActivity(String className) {
        for (Activity activity : activities()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) return activity;
        }
        return null;
    }

    /** Finishes every live activity but those of the given class name. */
    public void f(String className) {
        for (Activity activity : activities()) {
            if (!activity.getClass().getName().equals(className)) activity.finish();
        }
    }

    private static List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Object thread = at.getMethod("currentActivityThread").invoke(null);
            Field field = at.getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(thread)).values()) {
                Field activity = record.getClass().getDeclaredField("activity");
                activity.setAccessible(true);
                list.add((Activity) activity.get(record));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
