// Stand-in for the cn.wandersnail widget library's RoundTextView (not served by any registry here): a
// TextView; the layouts give it its rounded background as a drawable.
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
