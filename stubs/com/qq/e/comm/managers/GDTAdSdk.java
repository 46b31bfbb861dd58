// Stand-in for the GDT (Youlianghui) ad SDK's entry: init with the app id, then start; the start succeeds
// for a non-blank app id and fails otherwise, the result posted on the main looper. Its manager gives what
// a server-bidding request carries of the SDK: a buyer id made once per process and the SDK's info for a slot.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.standin.StandIn;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    /** What a server-bidding request carries of the SDK. */
    public static final class Manager {
        private final String buyerId = UUID.randomUUID().toString();

        private Manager() {
        }

        public String getBuyerId(Map<String, Object> extra) {
            return buyerId;
        }

        public String getSDKInfo(String codeId) {
            try {
                return new JSONObject().put("app_id", appId).put("pos_id", codeId).put("buyer_id", buyerId)
                        .put("sdk_version", SDKStatus.getIntegrationSDKVersion()).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final Manager manager = new Manager();
    private static String appId;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static Manager getGDTAdManger() {
        return manager;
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
