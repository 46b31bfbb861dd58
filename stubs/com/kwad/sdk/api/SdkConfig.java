// Stand-in for the Kuaishou ad SDK's init configuration: the app id and name, the privacy controller and the
// callback that KsAdSDK.start() reports to.
package com.kwad.sdk.api;

/**
 * build() copies each Builder value into a final field, so later Builder calls leave a built
 * config unchanged, and no value is checked here.
 */
public final class SdkConfig {
    final String appId;
    final String appName;
    final boolean showNotification;
    final boolean debug;
    final KsCustomController customController;
    final KsInitCallback startCallback;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        showNotification = builder.showNotification;
        debug = builder.debug;
        customController = builder.customController;
        startCallback = builder.startCallback;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;
        private boolean debug;
        private KsCustomController customController;
        private KsInitCallback startCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setStartCallback(KsInitCallback startCallback) {
            this.startCallback = startCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
