// Stand-in for the dialog library's alert dialog (ui.dialog.AlertDialog2): title, content and two buttons over the
// platform AlertDialog; a button closes the dialog and then runs its listener, if any.
package ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog2 {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public AlertDialog2(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public AlertDialog2 setTitleText(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog2 setContent(CharSequence content) {
        builder.setMessage(content);
        return this;
    }

    public AlertDialog2 setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialog2 setPositiveButton(CharSequence text, View.OnClickListener listener) {
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public AlertDialog2 setNegativeButton(CharSequence text, View.OnClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    private DialogInterface.OnClickListener click(View.OnClickListener listener) {
        return (d, which) -> {
            if (listener != null) listener.onClick(dialog.getButton(which));
        };
    }

    public void show() {
        dialog = builder.show();
    }
}
