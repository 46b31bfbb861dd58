// Stand-in for the GroMore mediation SDK's custom ADN initializer: made once from the class named in the
// custom local config when the SDK starts; the SDK asks the ADN's loaders only after it called
// callInitSuccess.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public abstract class MediationCustomInitLoader {
    private volatile boolean initialized;

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> extra);

    public final void callInitSuccess() {
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
