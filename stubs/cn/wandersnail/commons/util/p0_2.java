// Stand-in for the cn.wandersnail common-full library's UI helper (obfuscated name kept as the app imports it):
// dp to px and px to dp, screen width and height, hiding the soft keyboard, going to the home screen, finding an activity behind a context.
package cn.wandersnail.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class p0_2 {
    private p0_2() {
    }

    /** dp to px. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in px. */
    public static int g() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** px to dp. */
    public static float px2dp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /** Screen height in px. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Hides the soft keyboard. */
    public static void m(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Goes to the home screen, leaving the app running. */
    public static void v(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
