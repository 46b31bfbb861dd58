// Stand-in for Android-PickerView's time-picker builder (not served by any registry here): shows Android's
// DatePickerDialog and then TimePickerDialog (24 h) for the fields setType asks for.
package r;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.Button;

import java.util.Calendar;

import t.g_2;

public class b_2 {
    private final Context context;
    private final g_2 listener;
    /** year, month, day, hours, minutes, seconds */
    private boolean[] type = {true, true, true, false, false, false};
    private String submitText = "OK";
    private String cancelText = "Cancel";
    private int cancelColor;
    private int submitColor;
    private int buttonTextSize;

    public b_2(Context context, g_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setType */
    public b_2 J(boolean[] type) {
        this.type = type;
        return this;
    }

    /** setSubmitText */
    public b_2 A(String text) {
        submitText = text;
        return this;
    }

    /** setCancelText */
    public b_2 j(String text) {
        cancelText = text;
        return this;
    }

    /** setCancelColor */
    public b_2 i(int color) {
        cancelColor = color;
        return this;
    }

    /** setSubmitColor */
    public b_2 z(int color) {
        submitColor = color;
        return this;
    }

    /** button text size, sp */
    public b_2 k(int size) {
        buttonTextSize = size;
        return this;
    }

    /** content text size, sp: Android's pickers take none, so it is not applied */
    public b_2 y(int size) {
        return this;
    }

    /** build */
    public Picker b() {
        return new Picker();
    }

    public class Picker {
        private final Calendar calendar = Calendar.getInstance();

        /** show: the date first (if asked for), then the time (if asked for); seconds are set to 0 */
        public void x() {
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Any one of the year, month or day flags opens Android's full date dialog, so all
            // three can be changed. The library's picker shows only the wheels that setType turns
            // on.
            if (type[0] || type[1] || type[2]) {
                DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
                    calendar.set(year, month, day);
                    pickTime();
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                show(dialog, DatePickerDialog.BUTTON_POSITIVE, DatePickerDialog.BUTTON_NEGATIVE);
            } else {
                pickTime();
            }
        }

        private void pickTime() {
            if (!type[3] && !type[4]) {
                listener.onTimeSelect(calendar.getTime(), null);
                return;
            }
            // Either the hours flag or the minutes flag opens a dialog that sets both, unlike the
            // library, which shows only the chosen wheels.
            TimePickerDialog dialog = new TimePickerDialog(context, (view, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // The view argument is always null in this stub, while the library passes the view
                // that was clicked.
                listener.onTimeSelect(calendar.getTime(), null);
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            show(dialog, TimePickerDialog.BUTTON_POSITIVE, TimePickerDialog.BUTTON_NEGATIVE);
        }

        private void show(AlertDialog dialog, int positive, int negative) {
            dialog.setButton(positive, submitText, (DialogInterface.OnClickListener) dialog);
            dialog.setButton(negative, cancelText, (DialogInterface.OnClickListener) null);
            dialog.show();
            style(dialog.getButton(positive), submitColor);
            style(dialog.getButton(negative), cancelColor);
        }

        private void style(Button button, int color) {
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        }
    }
}
