// Stand-in for the GDT (Youlianghui) ad SDK: what its interstitial, reward video and splash ads share, the
// filled request's extra info (its request id), the price the SDK's auction gave it (StandIn's price table)
// and the bid results the app reports for it (kept in StandIn's notices). Not an SDK class.
package com.qq.e.comm.standin;

import java.util.Collections;
import java.util.Map;

public abstract class BlankAd {
    private String codeId;
    private Map<String, Object> extraInfo;
    private int price;

    /** Fills the request for this code id with one blank ad. */
    protected void fill(String codeId) {
        this.codeId = codeId;
        extraInfo = StandIn.requestInfo();
        price = StandIn.price(codeId);
    }

    protected boolean isFilled() {
        return extraInfo != null;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /** The price the SDK's auction gave the ad, -1 before one is filled. */
    public int getEcpm() {
        return extraInfo != null ? price : -1;
    }

    /** Blank ads have no price level. */
    public String getEcpmLevel() {
        return null;
    }

    /** Whether the filled ad can still be shown. */
    public abstract boolean isValid();

    /** The price the app bid for the ad (server bidding). */
    public void setBidECPM(int price) {
        StandIn.notice(codeId, extraInfo, "bid", Collections.singletonMap("ecpm", price));
    }

    public void sendWinNotification(Map<String, Object> info) {
        StandIn.notice(codeId, extraInfo, "win", info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        StandIn.notice(codeId, extraInfo, "loss", info);
    }
}
