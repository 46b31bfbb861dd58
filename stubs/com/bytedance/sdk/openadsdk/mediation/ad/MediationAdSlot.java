// Stand-in for the GroMore mediation SDK's part of an ad request: the app's objects handed to the custom
// loaders and whether the loaders hear the bidding result.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public final class MediationAdSlot {
    private final boolean bidNotify;
    private final Map<String, Object> extraObject;

    private MediationAdSlot(Builder builder) {
        bidNotify = builder.bidNotify;
        extraObject = builder.extraObject;
    }

    public boolean isBidNotify() {
        return bidNotify;
    }

    public Map<String, Object> getExtraObject() {
        return extraObject;
    }

    public static class Builder {
        private boolean bidNotify;
        private String wxAppId;
        private boolean muted;
        private float volume = 1f;
        private boolean splashShakeButton;
        private final Map<String, Object> extraObject = new HashMap<>();
        private MediationSplashRequestInfo splashRequestInfo;

        public Builder setBidNotify(boolean notify) {
            bidNotify = notify;
            return this;
        }

        public Builder setWxAppId(String appId) {
            wxAppId = appId;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            extraObject.put(key, value);
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setSplashShakeButton(boolean show) {
            splashShakeButton = show;
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            splashRequestInfo = info;
            return this;
        }

        /**
         * The WeChat app id, mute, volume, shake button and splash request info given to this
         * builder stay in the builder: the built slot carries only bidNotify and the extra
         * objects, so nothing reads them, unlike the SDK's MediationAdSlot, which keeps them for
         * the request.
         */
        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
