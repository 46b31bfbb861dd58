// Part of the GroMore mediation SDK stand-in: the mediation. The custom local config
// (MediationConfig.Builder.setCustomLocalConfig) declares the custom ADNs and, per GroMore code id, the
// ADNs asked for it:
//   {"adns":  [{"name": "<ADN id>", "init_class": "<its MediationCustomInitLoader>", "app_id": "", "app_key": ""}],
//    "slots": [{"code_id": "<GroMore code id>",
//               "adns": [{"name": "<ADN id>", "loader_class": "<its loader for this kind of ad>",
//                         "slot_id": "<the ADN's code id>", "bidding_type": 1, "price": 0}]}]}
// When the SDK starts, each ADN's initializer is made and initialised. A request makes a new loader for every
// ADN of the slot whose initializer called callInitSuccess, loads them all at once and waits for every
// result (at most TIMEOUT_MILLIS); the highest price wins (client bidding, type 1: the loader's bid; else
// the entry's price, in cents). The loaders hear who won when the request asks for it (setBidNotify); the
// losers are destroyed with the request's ad (MediationAdManager.destroy), after their bid results. Without a
// custom winner the built-in ADN, pangle (the CSJ SDK's own ad), fills the request.
package com.bytedance.sdk.openadsdk.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MediationSdk {
    public static final String PANGLE = "pangle";
    public static final int RIT_FEED = 1;
    public static final int RIT_FULL_VIDEO = 2;
    public static final int RIT_REWARD = 3;
    public static final int RIT_SPLASH = 4;
    static final long TIMEOUT_MILLIS = 5000;
    private static final String TAG = "MediationSdk";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, MediationCustomInitLoader> adns = new HashMap<>();
    private static final Map<String, JSONArray> slots = new HashMap<>();

    public interface Callback {
        /** On the main thread, with the winner (or pangle). */
        void onDecided(MediationAdManager manager);
    }

    private MediationSdk() {
    }

    public static void start(Context context, MediationConfig config) {
        adns.clear();
        slots.clear();
        JSONObject local = config == null ? null : config.getCustomLocalConfig();
        JSONArray declared = local == null ? null : local.optJSONArray("adns");
        for (int i = 0; declared != null && i < declared.length(); i++) {
            JSONObject adn = declared.optJSONObject(i);
            try {
                MediationCustomInitLoader init = (MediationCustomInitLoader) Class.forName(adn.getString("init_class"))
                        .getDeclaredConstructor().newInstance();
                adns.put(adn.getString("name"), init);
                init.initializeADN(context, new MediationCustomInitConfig(adn.optString("app_id"), adn.optString("app_key")),
                        new HashMap<>());
            } catch (Exception e) {
                Log.w(TAG, "custom ADN not set up: " + adn, e);
            }
        }
        JSONArray slotList = local == null ? null : local.optJSONArray("slots");
        for (int i = 0; slotList != null && i < slotList.length(); i++) {
            JSONObject slot = slotList.optJSONObject(i);
            slots.put(slot.optString("code_id"), slot.optJSONArray("adns"));
        }
    }

    public static void load(Context context, AdSlot slot, int ritType, Callback callback) {
        new Request(ritType, slot, callback).load(context);
    }

    private static boolean fits(MediationCustomBaseLoader loader, int ritType) {
        switch (ritType) {
            case RIT_FEED:
                return loader instanceof MediationCustomNativeLoader;
            case RIT_FULL_VIDEO:
                return loader instanceof MediationCustomFullVideoLoader || loader instanceof MediationCustomInterstitialLoader;
            case RIT_REWARD:
                return loader instanceof MediationCustomRewardVideoLoader;
            default:
                return loader instanceof MediationCustomSplashLoader;
        }
    }

    private static final class Bid {
        final String adnName;
        final String slotId;
        final int biddingType;
        double price;
        boolean done;
        boolean loaded;
        int errCode = -2;
        String errMsg = "timeout";
        List<MediationCustomNativeAd> ads;

        Bid(JSONObject entry) {
            adnName = entry.optString("name");
            slotId = entry.optString("slot_id");
            biddingType = entry.optInt("bidding_type");
            price = entry.optDouble("price", 0);
        }
    }

    private static final class Request implements MediationCustomBaseLoader.Request {
        private final int ritType;
        private final AdSlot slot;
        private final Callback callback;
        private final List<MediationAdLoadInfo> loadInfos = new ArrayList<>();
        private final Map<MediationCustomBaseLoader, Bid> bids = new LinkedHashMap<>();
        private final Runnable timeout = this::decide;
        private boolean decided;
        private MediationAdManager manager;

        Request(int ritType, AdSlot slot, Callback callback) {
            this.ritType = ritType;
            this.slot = slot;
            this.callback = callback;
        }

        void load(Context context) {
            JSONArray entries = slots.get(slot.getCodeId());
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                Bid bid = new Bid(entry);
                MediationCustomInitLoader init = adns.get(bid.adnName);
                if (init == null || !init.isInitialized()) {
                    loadInfos.add(new MediationAdLoadInfo(bid.adnName, adType(), bid.slotId, -1, "ADN not initialised"));
                    continue;
                }
                try {
                    MediationCustomBaseLoader loader = (MediationCustomBaseLoader) Class.forName(entry.getString("loader_class"))
                            .getDeclaredConstructor().newInstance();
                    if (!fits(loader, ritType)) throw new ClassCastException(loader + " does not load " + adType());
                    loader.attach(bid.biddingType, this);
                    bids.put(loader, bid);
                } catch (Exception e) {
                    loadInfos.add(new MediationAdLoadInfo(bid.adnName, adType(), bid.slotId, -1, "no loader: " + e));
                }
            }
            if (bids.isEmpty()) {
                mainHandler.post(this::decide);
                return;
            }
            mainHandler.postDelayed(timeout, TIMEOUT_MILLIS);
            for (Map.Entry<MediationCustomBaseLoader, Bid> each : new ArrayList<>(bids.entrySet())) {
                each.getKey().load(context, slot, new MediationCustomServiceConfig(each.getValue().slotId));
            }
        }

        private String adType() {
            return new String[]{"", "feed", "full_video", "reward", "splash"}[ritType];
        }

        @Override
        public void loaded(MediationCustomBaseLoader loader, double price, List<MediationCustomNativeAd> ads) {
            report(loader, bid -> {
                bid.loaded = true;
                if (bid.biddingType == 1) bid.price = price;
                bid.ads = ads;
            });
        }

        @Override
        public void failed(MediationCustomBaseLoader loader, int code, String message) {
            report(loader, bid -> {
                bid.errCode = code;
                bid.errMsg = message;
            });
        }

        private void report(MediationCustomBaseLoader loader, java.util.function.Consumer<Bid> result) {
            mainHandler.post(() -> {
                Bid bid = bids.get(loader);
                if (decided || bid == null || bid.done) return;
                bid.done = true;
                result.accept(bid);
                for (Bid each : bids.values()) {
                    if (!each.done) return;
                }
                decide();
            });
        }

        @Override
        public MediationAdEvents events() {
            return manager;
        }

        private void decide() {
            if (decided) return;
            decided = true;
            mainHandler.removeCallbacks(timeout);
            MediationCustomBaseLoader winner = null;
            for (Map.Entry<MediationCustomBaseLoader, Bid> each : bids.entrySet()) {
                Bid bid = each.getValue();
                loadInfos.add(new MediationAdLoadInfo(bid.adnName, adType(), bid.slotId, bid.loaded ? 0 : bid.errCode,
                        bid.loaded ? null : bid.errMsg));
                if (!bid.loaded) continue;
                if (winner == null || bid.price > bids.get(winner).price) {
                    winner = each.getKey();
                }
            }
            Bid won = winner == null ? null : bids.get(winner);
            MediationAdSlot mediationSlot = slot.getMediationAdSlot();
            List<MediationCustomBaseLoader> losers = new ArrayList<>();
            for (Map.Entry<MediationCustomBaseLoader, Bid> each : bids.entrySet()) {
                MediationCustomBaseLoader loader = each.getKey();
                if (mediationSlot != null && mediationSlot.isBidNotify() && (each.getValue().loaded || !each.getValue().done)) {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("winner_adn", won == null ? PANGLE : won.adnName);
                    if (loader == winner) {
                        loader.receiveBidResult(true, won.price, 0, extra);
                    } else {
                        loader.receiveBidResult(false, won == null ? 0 : won.price, each.getValue().done ? 1 : 2, extra);
                    }
                }
                if (loader != winner) losers.add(loader);
            }
            manager = won == null
                    ? new MediationAdManager(ritType, loadInfos, losers, null, null, PANGLE, slot.getCodeId(), 0)
                    : new MediationAdManager(ritType, loadInfos, losers, winner, won.ads == null ? null : won.ads.get(0), won.adnName,
                    won.slotId, won.price);
            callback.onDecided(manager);
        }
    }
}
