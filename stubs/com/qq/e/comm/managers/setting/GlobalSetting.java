// Stand-in for the GDT (Youlianghui) ad SDK's global settings: the privacy choices, the channel and the
// extra user data the app hands it, kept for the process. Blank ads depend on none of them.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static int personalizedState;
    private static boolean collectAppInstallStatus;
    private static final Map<String, Boolean> privacyInfo = new HashMap<>();
    private static boolean agreePrivacyStrategy;
    private static int channel;
    private static final Map<String, String> extraUserData = new HashMap<>();

    private GlobalSetting() {
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        privacyInfo.clear();
        privacyInfo.putAll(info);
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static void setChannel(int channelId) {
        channel = channelId;
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData.clear();
        extraUserData.putAll(data);
    }
}
