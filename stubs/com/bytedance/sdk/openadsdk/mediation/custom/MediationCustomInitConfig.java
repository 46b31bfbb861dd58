// Stand-in for the GroMore mediation SDK's settings of a custom ADN, handed to its initializer.
package com.bytedance.sdk.openadsdk.mediation.custom;

public final class MediationCustomInitConfig {
    private final String appId;
    private final String appKey;

    public MediationCustomInitConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
