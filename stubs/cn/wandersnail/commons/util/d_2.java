// Stand-in for the cn.wandersnail common-full library's clipboard helper (obfuscated name kept as the app imports it).
package cn.wandersnail.commons.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class d_2 {
    private d_2() {
    }

    /** Copies text to the clipboard under the given label. */
    public static void b(Context context, CharSequence label, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
