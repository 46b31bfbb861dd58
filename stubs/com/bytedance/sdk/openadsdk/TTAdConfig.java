// Stand-in for the CSJ (Pangle) ad SDK's start settings and their builder; the stand-in reads the app id and,
// with mediation (GroMore), the mediation settings.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public final class TTAdConfig {
    final String appId;
    final boolean useMediation;
    final MediationConfig mediationConfig;

    /**
     * Only the app id, the mediation switch and the mediation settings reach the built config in
     * this stub, so the builder's other settings are stored and then dropped, unlike the real SDK,
     * which passes them on.
     */
    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        useMediation = builder.useMediation;
        mediationConfig = builder.mediationConfig;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private boolean supportMultiProcess;
        private int[] directDownloadNetworkType = new int[0];
        private boolean useMediation;
        private boolean debug;
        private TTCustomController customController;
        private String data;
        private MediationConfig mediationConfig;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            allowShowNotify = allow;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            supportMultiProcess = support;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            directDownloadNetworkType = types;
            return this;
        }

        public Builder useMediation(boolean use) {
            useMediation = use;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            customController = controller;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder setMediationConfig(MediationConfig config) {
            mediationConfig = config;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
