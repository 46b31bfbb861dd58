// Stand-in for the GroMore mediation SDK's feed ad of a custom ADN: an express ad renders its own view,
// which the SDK's feed ad hands to the app.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationAdEvents;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

public abstract class MediationCustomNativeAd {
    private static final MediationAdEvents NOBODY = new MediationAdEvents() {
    };
    private double biddingPrice;
    private boolean expressAd;
    private int adImageMode;
    private String title;
    private String description;
    private int interactionType;
    private MediationAdEvents events = NOBODY;

    /** Called by the SDK when this ad won. */
    public final void attach(MediationAdEvents events) {
        this.events = events;
    }

    public void setBiddingPrice(double price) {
        biddingPrice = price;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public void setExpressAd(boolean express) {
        expressAd = express;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public void setAdImageMode(int mode) {
        adImageMode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInteractionType(int type) {
        interactionType = type;
    }

    /** Whether the ad can still be shown; an ad that does not say is taken as ready. */
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    /** Whether the ad has its own dislike (close) control. */
    public boolean hasDislike() {
        return false;
    }

    public View getExpressView() {
        return null;
    }

    public void render() {
    }

    public void onDestroy() {
    }

    public void callAdShow() {
        events.onShow();
    }

    public void callAdClick() {
        events.onClick();
    }

    public void callRenderSuccess(float width, float height) {
        events.onRenderSuccess(getExpressView(), width, height);
    }

    public void callRenderFail(View view, int code, String message) {
        events.onRenderFail(view, code, message);
    }

    public void callDislikeSelected(int position, String value) {
        events.onDislike(position, value);
    }

    /** A video's start and pause: the SDK's feed ad has no listener for them, so they go nowhere. */
    public void callVideoStart() {
    }

    public void callVideoPause() {
    }

    public void callVideoCompleted() {
        events.onComplete();
    }

    public void callVideoError(int code, String message) {
        events.onError();
    }
}
