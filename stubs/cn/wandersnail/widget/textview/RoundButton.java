// Stand-in for the cn.wandersnail widget library's RoundButton (not served by any registry here): a
// Button; the layouts give it its rounded background as a drawable.
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundButton extends Button {
    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
