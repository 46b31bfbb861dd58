// Stand-in for the Kuaishou ad SDK's report of an ad that lost the bidding: the winner's eCPM (in fen), its network's
// name and type.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
    public String adnName;
    public int adnType;
}
