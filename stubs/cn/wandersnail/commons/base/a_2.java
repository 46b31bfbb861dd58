// Stand-in for the cn.wandersnail common-full library's activity stack (obfuscated name kept as the app imports it):
// it keeps the app's live activities, as ActivityStackInitializer (a manifest provider) registers it at start.
package cn.wandersnail.commons.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class a_2 implements Application.ActivityLifecycleCallbacks {
    private static final a_2 INSTANCE = new a_2();
    private final List<Activity> activities = new ArrayList<>();
    private boolean registered;

    private a_2() {
    }

    public static a_2 h() {
        return INSTANCE;
    }

    synchronized void register(Application app) {
        if (!registered) app.registerActivityLifecycleCallbacks(this);
        registered = true;
    }

    /** Finishes every live activity of the given class name. */
    public synchronized void d(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) activity.finish();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
