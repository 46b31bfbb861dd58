// Stand-in for the Agora voice SDK's engine configuration.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public String mAppId;
    public Context mContext;
    public int mChannelProfile;
    public IRtcEngineEventHandler mEventHandler;
    public int mAreaCode;
}
