// Stand-in for the GroMore mediation SDK's custom ADN initializer: made once from the class named in the
// custom local config when the SDK starts; the SDK asks the ADN's loaders only after it called
// callInitSuccess.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public abstract class MediationCustomInitLoader {
    private volatile boolean initialized;

    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> extra);

    /** The ADN SDK's version, for the SDK's load records; "" when the ADN does not say. */
    public String getNetworkSdkVersion() {
        return "";
    }

    /** The ADN's token for server bidding, which the SDK would send to its bidding server; "" when it has none. */
    public String getBiddingToken(Context context, Map<String, Object> extra) {
        return "";
    }

    /** The ADN SDK's info for server bidding on one slot (extra's "slot_id"); "" when it has none. */
    public String getSdkInfo(Context context, Map<String, Object> extra) {
        return "";
    }

    public final void callInitSuccess() {
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
