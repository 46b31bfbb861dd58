// Stand-in for the GroMore mediation SDK's dislike callback of a feed ad (the loaders only keep one).
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationDislikeCallback {
}
