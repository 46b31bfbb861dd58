// Stand-in for the GDT (Youlianghui) ad SDK: what its ad classes share, the SDK's started state, the refusal
// of a request it cannot fill, each filled request's id and the main-looper posting of its callbacks.
// Not an SDK class; the stand-in's com.qq.e.* classes use it.
package com.qq.e.comm.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public final class StandIn {
    /** A request made before GDTAdSdk.start succeeded. */
    public static final int ERROR_NOT_STARTED = 2003;
    /** A request with a blank code id. */
    public static final int ERROR_NO_CODE_ID = 4001;
    /** How long a blank video "plays". */
    public static final long VIDEO_MILLIS = 5000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean started;

    private StandIn() {
    }

    public static void setStarted(boolean started) {
        StandIn.started = started;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void postAtTime(Runnable runnable, long uptimeMillis) {
        MAIN.postAtTime(runnable, uptimeMillis);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** Answers a load request on the main looper: refused (before the start, or a blank code id) or filled. */
    public static void request(String codeId, Consumer<AdError> onRefused, Runnable onFilled) {
        AdError refusal = refusal(codeId);
        post(() -> {
            if (refusal != null) {
                onRefused.accept(refusal);
            } else {
                onFilled.run();
            }
        });
    }

    /** Why a request for this code id cannot be filled, or null when it can. */
    private static AdError refusal(String codeId) {
        if (!started) {
            return new AdError(ERROR_NOT_STARTED, "SDK未初始化或初始化失败");
        }
        if (codeId == null || codeId.trim().isEmpty()) {
            return new AdError(ERROR_NO_CODE_ID, "广告位ID为空");
        }
        return null;
    }

    /** The extra info of one filled request: its own request id. */
    public static Map<String, Object> requestInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", UUID.randomUUID().toString());
        return info;
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
