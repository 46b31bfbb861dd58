// Stand-in for GeTui's pass-through message: the payload bytes as pushed.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTTransmitMessage implements Serializable {
    /**
     * Only the payload here; GeTui's message also carries task and message ids.
     */
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
