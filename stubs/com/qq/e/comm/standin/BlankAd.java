// Stand-in for the GDT (Youlianghui) ad SDK: what its interstitial, reward video and splash ads share, the
// filled request's extra info (its request id) and the price of a blank ad. Not an SDK class.
package com.qq.e.comm.standin;

import java.util.Map;

public abstract class BlankAd {
    private Map<String, Object> extraInfo;

    /** Fills the request with one blank ad. */
    protected void fill() {
        extraInfo = StandIn.requestInfo();
    }

    protected boolean isFilled() {
        return extraInfo != null;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /** 0 for a blank ad, -1 before one is filled. */
    public int getEcpm() {
        return extraInfo != null ? 0 : -1;
    }

    /** Blank ads have no price level. */
    public String getEcpmLevel() {
        return null;
    }
}
