// Part of the GroMore mediation SDK stand-in: the life of a shown mediated ad, as a custom loader (or its
// feed ad) reports it and the SDK's ad objects pass it on to the app's listeners.
package com.bytedance.sdk.openadsdk.mediation;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public interface MediationAdEvents {
    default void onShow() {
    }

    default void onClick() {
    }

    default void onComplete() {
    }

    default void onSkip() {
    }

    default void onError() {
    }

    default void onReward(MediationRewardItem item) {
    }

    /** Splash close types: 1 skipped, 2 dismissed at the end of its time. */
    default void onClose(int closeType) {
    }

    default void onRenderSuccess(View view, float width, float height) {
    }

    default void onRenderFail(View view, int code, String message) {
    }

    default void onDislike(int position, String value) {
    }
}
