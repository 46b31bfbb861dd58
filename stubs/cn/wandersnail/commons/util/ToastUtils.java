// Stand-in for the cn.wandersnail common-full library's toast helper: a short toast on the main thread.
package cn.wandersnail.commons.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(application(), text, Toast.LENGTH_SHORT).show());
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
