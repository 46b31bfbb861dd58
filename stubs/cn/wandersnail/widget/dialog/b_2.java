// Stand-in for the cn.wandersnail widget library's base dialog (obfuscated class name kept as the app imports it):
// a dialog showing the given view, with size, window animation and gravity.
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

@SuppressWarnings("unchecked")
public class b_2<T extends b_2<T>> {
    private final Dialog dialog;
    private final View view;

    public b_2(Activity activity, View view) {
        this.view = view;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public b_2(Activity activity, int layoutRes) {
        this(activity, LayoutInflater.from(activity).inflate(layoutRes, null));
    }

    public View getView() {
        return view;
    }

    public T setSize(int width, int height) {
        dialog.getWindow().setLayout(width, height);
        return (T) this;
    }

    public T setAnimation(int style) {
        dialog.getWindow().setWindowAnimations(style);
        return (T) this;
    }

    public T setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
        return (T) this;
    }

    public T show() {
        dialog.show();
        return (T) this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
