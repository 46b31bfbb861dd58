// Stand-in for JPush's receiver base class. The app declares its subclass in the manifest with the action
// cn.jpush.android.intent.RECEIVER_MESSAGE; the stand-in SDK finds it there and broadcasts to it, and onReceive
// hands each broadcast to the matching callback.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.io.Serializable;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String KIND_REGISTER = "register", KIND_MESSAGE = "message", KIND_ALIAS = "alias";

    /** Broadcasts to the app's declared receiver(s). */
    public static void send(Context context, String kind, Serializable payload) {
        Intent query = new Intent(ACTION).setPackage(context.getPackageName());
        // Not in JPush: each receiver in this package declaring ACTION gets its own explicit
        // broadcast.
        for (ResolveInfo ri : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            context.sendBroadcast(new Intent(query).setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name))
                    .putExtra("kind", kind).putExtra("payload", payload));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable payload = intent.getSerializableExtra("payload");
        switch (String.valueOf(intent.getStringExtra("kind"))) {
            case KIND_REGISTER:
                onRegister(context, (String) payload);
                break;
            case KIND_MESSAGE:
                onMessage(context, (CustomMessage) payload);
                break;
            case KIND_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) payload);
                break;
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    /**
     * This stub never calls this or the tag and mobile-number callbacks below; JPush calls
     * onNotifyMessageArrived when a notification arrives.
     */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
