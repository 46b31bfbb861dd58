// Stand-in for JPush's client API. init registers this install (a generated registration id, kept across starts)
// and reports it to the app's JPushMessageReceiver; aliases are kept and their results reported the same way.
// deliverMessage stands for JPush's server pushing a custom message to this app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.UUID;

public final class JPushInterface {
    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        JPushMessageReceiver.send(context, JPushMessageReceiver.KIND_REGISTER, id);
    }

    /** Empty until init has run. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /**
     * Always reports error code 0 here, unlike JPush, whose alias operations can fail.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        JPushMessageReceiver.send(context, JPushMessageReceiver.KIND_ALIAS, new JPushMessage(alias, sequence, 0));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        JPushMessageReceiver.send(context, JPushMessageReceiver.KIND_ALIAS, new JPushMessage(null, sequence, 0));
    }

    /** A custom message as JPush's server would push it; dropped, like the SDK would, before init. */
    public static void deliverMessage(Context context, String message, String extras) {
        if (getRegistrationID(context).isEmpty()) return;
        CustomMessage msg = new CustomMessage();
        msg.messageId = UUID.randomUUID().toString();
        msg.message = message;
        msg.extra = extras;
        JPushMessageReceiver.send(context, JPushMessageReceiver.KIND_MESSAGE, msg);
    }
}
