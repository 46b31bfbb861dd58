// Stand-in for the CSJ (Pangle) ad SDK's location source, which the app's privacy controller may give it.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
