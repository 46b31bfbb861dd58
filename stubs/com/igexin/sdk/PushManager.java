// Stand-in for GeTui's client API. initialize registers this install (a generated client id, kept across starts)
// and reports it to the app's GTIntentService; deliverMessage stands for GeTui's server pushing a pass-through
// payload to this app.
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.UUID;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
    }

    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        String cid = prefs.getString("client_id", null);
        if (cid == null) {
            // The id is made on the device, at once, here. GeTui's client id comes from its server
            // after the SDK registers.
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", cid).apply();
        }
        start(context, new Intent().putExtra("client_id", cid));
    }

    /** Null until initialize has run. */
    public String getClientid(Context context) {
        return prefs(context).getString("client_id", null);
    }

    /** A pass-through payload as GeTui's server would push it; dropped, like the SDK would, before initialize. */
    public void deliverMessage(Context context, byte[] payload) {
        if (getClientid(context) != null) start(context, new Intent().putExtra("payload", payload));
    }

    private static void start(Context context, Intent extras) {
        Intent query = new Intent(GTIntentService.ACTION).setPackage(context.getPackageName());
        for (ResolveInfo ri : context.getPackageManager().queryIntentServices(query, 0)) {
            context.startService(new Intent(query).putExtras(extras)
                    .setComponent(new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name)));
        }
    }
}
