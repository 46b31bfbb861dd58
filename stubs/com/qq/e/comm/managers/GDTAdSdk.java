// Stand-in for the GDT (Youlianghui) ad SDK's entry: init with the app id, then start; the start succeeds
// for a non-blank app id and fails otherwise, the result posted on the main looper.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.standin.StandIn;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static String appId;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        boolean ok = appId != null && !appId.trim().isEmpty();
        StandIn.post(() -> {
            StandIn.setStarted(ok);
            if (ok) {
                listener.onStartSuccess();
            } else {
                listener.onStartFailed(new IllegalStateException("appId为空"));
            }
        });
    }
}
