/*
 * Controls audio devices through two paths. Volume, level, mute and device-test calls go to native
 * methods with the stored handle, and their int results map to QResult. Loudspeaker, playout
 * device and audio-mode calls go to an AudioDeviceManager built from the application context, and
 * those that return a QResult return OK. start launches that manager with a mode, a stream type
 * and a listener that ignores device changes. stop and releaseDeviceManager both stop it.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcAudioDeviceManager;

import video.pano.rtc.audio.AudioDeviceManager;
import video.pano.rtc.impl.GlobalRef;

public class RtcAudioDeviceMgrImpl implements RtcAudioDeviceManager {
    private final long mNativeHandle;
    private final AudioDeviceManager mDeviceMgr;

    RtcAudioDeviceMgrImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
        // GlobalRef.applicationContext is read once, here at construction.
        mDeviceMgr = AudioDeviceManager.create(GlobalRef.applicationContext);
    }

    @Override
    public Constants.QResult enablePlayoutDeviceSelection(boolean enable) {
        mDeviceMgr.enableAudioDeviceSelection(enable);
        return Constants.QResult.OK;
    }

    @Override
    public int getPlayoutDeviceVolume() {
        return getPlayoutDeviceVolume(mNativeHandle);
    }

    @Override
    public int getPlayoutLevel() {
        return getPlayoutLevel(mNativeHandle);
    }

    @Override
    public int getRecordDeviceVolume() {
        return getRecordDeviceVolume(mNativeHandle);
    }

    @Override
    public int getRecordingLevel() {
        return getRecordingLevel(mNativeHandle);
    }

    // Device ids: 0 speakerphone, 1 wired headset, 2 earpiece, 3 bluetooth
    @Override
    public boolean isLoudspeakerOn() {
        // True only when the selected device id is 0, the speakerphone. Any other device,
        // including bluetooth, gives false.
        return mDeviceMgr.getSelectedAudioDevice() == 0;
    }

    /**
     * Does the same as stop().
     */
    void releaseDeviceManager() {
        mDeviceMgr.stop();
    }

    public void setAudioMode(int audioMode) {
        mDeviceMgr.setAudioMode(audioMode);
    }

    @Override
    public Constants.QResult setLoudspeakerStatus(boolean enableSpeaker) {
        // Changes the default device rather than selecting one: true picks speakerphone (0) and
        // false picks earpiece (2).
        mDeviceMgr.setDefaultAudioDevice(enableSpeaker ? 0 : 2);
        return Constants.QResult.OK;
    }

    @Override
    public Constants.QResult setMicrophoneMuteStatus(boolean muted) {
        return Constants.QResult.valueOf(setMicrophoneMuteStatus(mNativeHandle, muted));
    }

    @Override
    public Constants.QResult setPlayoutDevice(Constants.AudioDevice device) {
        // Stays -1 if device matches none of the four cases, and that value is still passed to
        // selectAudioDevice. A null device throws NullPointerException at the switch.
        int flag = -1;
        switch (device) {
            case Speakerphone:
                flag = 0;
                break;
            case WiredHeadset:
                flag = 1;
                break;
            case Earpiece:
                flag = 2;
                break;
            case Bluetooth:
                flag = 3;
                break;
        }
        // The method returns OK whatever the device manager does with the id.
        mDeviceMgr.selectAudioDevice(flag);
        return Constants.QResult.OK;
    }

    @Override
    public Constants.QResult setPlayoutDeviceVolume(int volume) {
        return Constants.QResult.valueOf(setPlayoutDeviceVolume(mNativeHandle, volume));
    }

    @Override
    public Constants.QResult setRecordDeviceVolume(int volume) {
        return Constants.QResult.valueOf(setRecordDeviceVolume(mNativeHandle, volume));
    }

    void start(int audioMode, int streamType) {
        // The third argument is fixed at false, and the listener's empty body discards every
        // selected-device change.
        mDeviceMgr.start(audioMode, streamType,
                false,
                new AudioDeviceManager.AudioManagerEvents() {
                    @Override
                    public void onAudioSelectedDeviceChanged(int selectAudioDevice) {
                    }
                }
        );
    }

    public Constants.QResult startAudioDeviceTest(String recordedFilePath, String playFilePath) {
        // Both file paths go to native code unchanged, and the native int maps to a QResult.
        return Constants.QResult.valueOf(startAudioDeviceTest(mNativeHandle, recordedFilePath, playFilePath));
    }

    void stop() {
        mDeviceMgr.stop();
    }

    public Constants.QResult stopAudioDeviceTest() {
        return Constants.QResult.valueOf(stopAudioDeviceTest(mNativeHandle));
    }

    // Native methods
    private native int getPlayoutDeviceVolume(long nativeHandle);
    private native int getPlayoutLevel(long nativeHandle);
    private native int getRecordDeviceVolume(long nativeHandle);
    private native int getRecordingLevel(long nativeHandle);
    private native int setMicrophoneMuteStatus(long nativeHandle, boolean muted);
    private native int setPlayoutDeviceVolume(long nativeHandle, int volume);
    private native int setRecordDeviceVolume(long nativeHandle, int volume);
    private native int startAudioDeviceTest(long nativeHandle,
                                            String recordedFilePath, String playFilePath);
    private native int stopAudioDeviceTest(long nativeHandle);
}
