// Part of the GroMore mediation SDK stand-in: its constants, as the custom ADN loaders use them.
package com.bytedance.sdk.openadsdk.mediation;

public final class MediationConstant {
    private MediationConstant() {
    }

    /** Whether a custom loader's ad can be shown now. */
    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }
}
