// Stand-in for the GroMore mediation SDK's record of the shown ad: the ADN that won, its code id and price
// (ecpm, in cents). What the stand-in has no source for (traffic groups, channels, scenario) is null.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationAdEcpmInfo {
    private final String sdkName;
    private final String customSdkName;
    private final String slotId;
    private final String ecpm;
    private final int ritType;

    public MediationAdEcpmInfo(String sdkName, String customSdkName, String slotId, String ecpm, int ritType) {
        this.sdkName = sdkName;
        this.customSdkName = customSdkName;
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.ritType = ritType;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getCustomSdkName() {
        return customSdkName;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getRitType() {
        return ritType;
    }

    public String getSegmentId() {
        return null;
    }

    public String getAbTestId() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getSubChannel() {
        return null;
    }

    public String getScenarioId() {
        return null;
    }
}
