// Stand-in for the GroMore mediation SDK's record of one ADN asked in a request: its name, the slot type,
// its code id and, when it did not fill, why.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationAdLoadInfo {
    private final String adnName;
    private final String adType;
    private final String mediationRit;
    private final int errCode;
    private final String errMsg;

    public MediationAdLoadInfo(String adnName, String adType, String mediationRit, int errCode, String errMsg) {
        this.adnName = adnName;
        this.adType = adType;
        this.mediationRit = mediationRit;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdType() {
        return adType;
    }

    public String getMediationRit() {
        return mediationRit;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
