// Stand-in for the GroMore mediation SDK's view of a mediated feed ad, which also tells whether the ad
// renders itself (express).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager extends MediationBaseManager {
    boolean isExpress();
}
