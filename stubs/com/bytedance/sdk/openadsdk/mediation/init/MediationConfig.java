// Stand-in for the GroMore mediation SDK's start settings; the stand-in reads the custom local config,
// which declares the custom ADNs and the slots (see MediationSdk).
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public final class MediationConfig {
    private final JSONObject customLocalConfig;

    private MediationConfig(Builder builder) {
        customLocalConfig = builder.customLocalConfig;
    }

    public JSONObject getCustomLocalConfig() {
        return customLocalConfig;
    }

    public static class Builder {
        private String opensdkVer;
        private String wxAppId;
        private boolean wxInstalled;
        private JSONObject customLocalConfig;

        public Builder setOpensdkVer(String version) {
            opensdkVer = version;
            return this;
        }

        public Builder setWxAppId(String appId) {
            wxAppId = appId;
            return this;
        }

        public Builder setWxInstalled(boolean installed) {
            wxInstalled = installed;
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject config) {
            customLocalConfig = config;
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig(this);
        }
    }
}
