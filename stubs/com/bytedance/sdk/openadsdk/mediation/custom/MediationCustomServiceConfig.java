// Stand-in for the GroMore mediation SDK's settings of one custom ADN in a slot, handed to its loader.
package com.bytedance.sdk.openadsdk.mediation.custom;

public final class MediationCustomServiceConfig {
    private final String adnNetworkSlotId;

    public MediationCustomServiceConfig(String adnNetworkSlotId) {
        this.adnNetworkSlotId = adnNetworkSlotId;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }
}
