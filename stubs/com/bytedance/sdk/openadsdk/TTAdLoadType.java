// Stand-in for the CSJ (Pangle) ad SDK's load types (a request for an ad to show now).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
