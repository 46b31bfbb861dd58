// Stand-in for the Agora voice SDK's event handler (the callbacks the stand-in engine makes).
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    /**
     * Carries no figures here; Agora's RtcStats reports numbers such as the call's duration and
     * bytes sent.
     */
    public static class RtcStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    /** reason 0: the user left. */
    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onError(int err) {
    }
}
