// Part of the GroMore mediation SDK stand-in: what every custom ADN loader shares. The SDK makes one loader
// per ADN and request from the class named in the custom local config, tells it its bidding type, calls
// load, hears one load result, tells the bidders who won and, if it won, passes on what the loader reports
// of its shown ad.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationAdEvents;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;
import java.util.Map;

public abstract class MediationCustomBaseLoader {
    /** The SDK's side of one request. */
    public interface Request {
        /** price: the bid in cents for client bidding, else 0; ads: a feed loader's ads, else null. */
        void loaded(MediationCustomBaseLoader loader, double price, List<MediationCustomNativeAd> ads);

        void failed(MediationCustomBaseLoader loader, int code, String message);

        /** Where the shown ad's life goes; nothing listens before the loader won. */
        MediationAdEvents events();
    }

    private static final MediationAdEvents NOBODY = new MediationAdEvents() {
    };
    private int biddingType;
    private Request request;

    /** Called by the SDK before load. */
    public final void attach(int biddingType, Request request) {
        this.biddingType = biddingType;
        this.request = request;
    }

    /** 0 waterfall (the slot's configured price), 1 client bidding, 2 server bidding. */
    public int getBiddingType() {
        return biddingType;
    }

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    /** Whether the loaded ad can still be shown; a loader that does not say is taken as ready. */
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    /** Server bidding's ad markup from GroMore's bidding server; the stand-in has no such server, so none. */
    public String getAdm() {
        return null;
    }

    /** The ADN's video is cached: the SDK reports its ad cached itself once the request is decided. */
    public void callAdVideoCache() {
    }

    public void callLoadFail(int code, String message) {
        request.failed(this, code, message);
    }

    /** Loaded, with no bid (or a bid for client bidding). */
    public void callLoadSuccess() {
        callLoaded(0, null);
    }

    public void callLoadSuccess(double price) {
        callLoaded(price, null);
    }

    protected final void callLoaded(double price, List<MediationCustomNativeAd> ads) {
        request.loaded(this, price, ads);
    }

    protected final MediationAdEvents events() {
        MediationAdEvents events = request == null ? null : request.events();
        return events == null ? NOBODY : events;
    }

    /**
     * Told once the request is decided, when the app asked for it (MediationAdSlot.setBidNotify): the winner's
     * price, and to a loser why it lost (1 lower price, 2 too late).
     */
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    /** Called when the request's ad is destroyed, whether this loader won or lost. */
    public void onDestroy() {
    }

    /** The SDK's resume hook for the shown ad; the stand-in follows no activity, so it never calls it. */
    public void onResume() {
    }
}
