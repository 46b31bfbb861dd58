// Stand-in for the GDT (Youlianghui) ad SDK's reward video: loadAD fills it with one blank video (loaded,
// cached); showAD shows it in a full-screen dialog (shown, exposed), where it plays for StandIn.VIDEO_MILLIS,
// completes and verifies the reward before its close control appears.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.standin.FullScreenAd;
import com.qq.e.comm.standin.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    /** A show without an activity to show in. */
    private static final int ERROR_NO_ACTIVITY = 4014;

    private final Context context;
    private final String codeId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private Map<String, Object> extraInfo;
    private FullScreenAd shown;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void loadAD() {
        AdError refusal = StandIn.refusal(codeId);
        StandIn.post(() -> {
            if (refusal != null) {
                listener.onError(refusal);
                return;
            }
            extraInfo = StandIn.requestInfo();
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (extraInfo == null || shown != null) {
            return;
        }
        if (!(context instanceof Activity)) {
            StandIn.post(() -> listener.onError(new AdError(ERROR_NO_ACTIVITY, "展示广告需要Activity")));
            return;
        }
        shown = new FullScreenAd((Activity) context, true, new FullScreenAd.Events() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("request_id", extraInfo.get("request_id"));
                listener.onReward(reward);
            }

            @Override
            public void onClose() {
                listener.onADClose();
            }
        });
        shown.show();
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /** 0 for a blank ad, -1 before one is loaded. */
    public int getEcpm() {
        return extraInfo != null ? 0 : -1;
    }

    /** Blank ads have no price level. */
    public String getEcpmLevel() {
        return null;
    }
}
