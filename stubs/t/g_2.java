// Stand-in for Android-PickerView's time-select listener (not served by any registry here).
package t;

import android.view.View;

import java.util.Date;

public interface g_2 {
    /** The date and time the user confirmed; v is the view that confirmed it, null here. */
    void onTimeSelect(Date date, View v);
}
