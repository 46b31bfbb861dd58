// Stand-in for the Agora voice SDK's channel media options.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer clientRoleType;
    public Integer channelProfile;
    public Boolean autoSubscribeAudio;
    public Boolean publishMicrophoneTrack;
}
