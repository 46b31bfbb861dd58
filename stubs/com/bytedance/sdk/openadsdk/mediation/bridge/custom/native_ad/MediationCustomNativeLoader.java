// Stand-in for the GroMore mediation SDK's custom ADN feed loader: it loads feed ads, the first of which
// bids with its bidding price.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomBaseLoader {
    public void callLoadSuccess(List<MediationCustomNativeAd> ads) {
        if (ads == null || ads.isEmpty()) {
            callLoadFail(-1, "no ad");
        } else {
            callLoaded(ads.get(0).getBiddingPrice(), ads);
        }
    }
}
