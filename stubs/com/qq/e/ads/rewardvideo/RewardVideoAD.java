// Stand-in for the GDT (Youlianghui) ad SDK's reward video: loadAD fills it with one blank video (loaded,
// cached); showAD shows it in a full-screen dialog (shown, exposed), where it plays for StandIn.VIDEO_MILLIS,
// completes and verifies the reward before its close control appears. A server-bidding token names the ad the
// bidding server won; the blank video is filled alike.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.standin.BlankAd;
import com.qq.e.comm.standin.FullScreenAd;
import com.qq.e.comm.standin.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends BlankAd {
    /** A show without an activity to show in. */
    private static final int ERROR_NO_ACTIVITY = 4014;

    private final Context context;
    private final String codeId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private FullScreenAd shown;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
        // The SDK plays the video with sound when volumeOn is true. The blank video has no sound,
        // so this stub keeps the flag but never reads it.
        this.volumeOn = volumeOn;
    }

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, codeId, listener, volumeOn);
    }

    public void loadAD() {
        StandIn.request(codeId, listener::onError, () -> {
            fill(codeId);
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        showAD(context instanceof Activity ? (Activity) context : null);
    }

    public void showAD(Activity activity) {
        if (!isFilled() || shown != null) {
            return;
        }
        if (activity == null) {
            StandIn.post(() -> listener.onError(new AdError(ERROR_NO_ACTIVITY, "展示广告需要Activity")));
            return;
        }
        shown = new FullScreenAd(activity, true, new FullScreenAd.Events() {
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
                reward.put("request_id", getExtraInfo().get("request_id"));
                listener.onReward(reward);
            }

            @Override
            public void onClose() {
                listener.onADClose();
            }
        });
        shown.show();
    }

    @Override
    public boolean isValid() {
        return isFilled() && shown == null;
    }
}
