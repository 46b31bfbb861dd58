// Stand-in for the GroMore mediation SDK's view of a mediated ad: every ADN asked, the shown ad's price
// (null until it shows), and its release.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public interface MediationBaseManager {
    List<MediationAdLoadInfo> getAdLoadInfo();

    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
