// Stand-in for the Agora voice SDK's engine, without audio devices: engines of this process that join the same
// channel meet there (each is told onUserJoined of the other, and onUserOffline when one leaves). Callbacks come
// on the calling thread. Settings and mute are kept.
package io.agora.rtc2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static final List<RtcEngine> engines = new ArrayList<>();
    private static final Random random = new Random();
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid, clientRole, channelProfile, audioProfile, audioScenario, route;
    private boolean localAudioMuted;

    private RtcEngine(RtcEngineConfig config) {
        handler = config.mEventHandler;
        channelProfile = config.mChannelProfile;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException(getErrorDescription(2));
        }
        RtcEngine engine = new RtcEngine(config);
        engines.add(engine);
        return engine;
    }

    /** Releases the process's engines; one still in a channel leaves it. */
    public static synchronized void destroy() {
        for (RtcEngine engine : engines) {
            if (engine.channel != null) engine.leave(false);
        }
        engines.clear();
    }

    public static String getErrorDescription(int error) {
        switch (error) {
            case 2: return "invalid argument";
            case 7: return "not initialized";
            case 17: return "join channel rejected";
            default: return "error " + error;
        }
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setAudioProfile(int profile) {
        audioProfile = profile;
        return 0;
    }

    public int setAudioScenario(int scenario) {
        audioScenario = scenario;
        return 0;
    }

    public int setRouteInCommunicationMode(int route) {
        this.route = route;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /** uid 0: the engine picks one. Returns 0, or a negative error code. */
    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        // The token is never checked, and of the options only the client role and channel profile
        // are applied; audio subscription and microphone publishing are ignored, unlike in Agora's
        // engine.
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (!engines.contains(this)) return -7;
            if (channel != null) return -17;
            if (channelId == null || channelId.isEmpty()) return -2;
            channel = channelId;
            this.uid = uid != 0 ? uid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
            if (options.clientRoleType != null) clientRole = options.clientRoleType;
            if (options.channelProfile != null) channelProfile = options.channelProfile;
            List<RtcEngine> members = channels.computeIfAbsent(channelId, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        // Agora's engine delivers these callbacks on its own thread, but here they run
        // synchronously on the caller after the lock is released, so a handler may call back into
        // the engine.
        handler.onJoinChannelSuccess(channelId, this.uid, 0);
        for (RtcEngine other : others) {
            other.handler.onUserJoined(this.uid, 0);
            handler.onUserJoined(other.uid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        leave(true);
        return 0;
    }

    private void leave(boolean report) {
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty()) channels.remove(channel);
            others = new ArrayList<>(members);
            channel = null;
        }
        for (RtcEngine other : others) other.handler.onUserOffline(uid, 0);
        if (report) handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
    }
}
