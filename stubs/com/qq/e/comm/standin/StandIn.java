// Stand-in for the GDT (Youlianghui) ad SDK: what its ad classes share, the SDK's started state, the refusal
// of a request it cannot fill, each filled request's id, the price its auction gives a code id's ad, the bid
// results the app reports (as the SDK would send them to its server) and the main-looper posting of its callbacks.
// Not an SDK class; the stand-in's com.qq.e.* classes use it.
package com.qq.e.comm.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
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
    private static final Map<String, Integer> prices = new ConcurrentHashMap<>();
    private static final List<Notice> notices = new ArrayList<>();

    /** One bid result the app reported for a filled ad: "win", "loss" (with their info) or "bid" (info "ecpm"). */
    public static final class Notice {
        public final String codeId;
        public final String requestId;
        public final String kind;
        public final Map<String, Object> info;

        Notice(String codeId, String requestId, String kind, Map<String, Object> info) {
            this.codeId = codeId;
            this.requestId = requestId;
            this.kind = kind;
            this.info = info;
        }

        @Override
        public String toString() {
            return kind + " " + codeId + " " + info;
        }
    }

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
        // A started SDK with a code id is always filled here, while a real ad network can also
        // answer that it has no ad to give.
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

    /** The eCPM (in cents) that the SDK's auction gives the ads filled for this code id from now on; 0 by default. */
    public static void setPrice(String codeId, int price) {
        prices.put(codeId, price);
    }

    public static int price(String codeId) {
        Integer price = prices.get(codeId);
        return price == null ? 0 : price;
    }

    /** Keeps a bid result as the SDK would send it to its server. */
    public static void notice(String codeId, Map<String, Object> extraInfo, String kind, Map<String, ?> info) {
        Notice notice = new Notice(codeId, extraInfo == null ? null : (String) extraInfo.get("request_id"), kind,
                info == null ? new HashMap<>() : new HashMap<>(info));
        synchronized (notices) {
            notices.add(notice);
        }
    }

    /** The bid results reported so far, oldest first. */
    public static List<Notice> notices() {
        synchronized (notices) {
            return new ArrayList<>(notices);
        }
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
