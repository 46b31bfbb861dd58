// Stand-in for the Baidu (Mobads) ad SDK's answer to a reported bid result (biddingSuccess, biddingFail).
package com.baidu.mobads.sdk.api;

import java.util.Map;

public interface BiddingListener {
    void onBiddingResult(boolean result, String message, Map<String, Object> extra);
}
