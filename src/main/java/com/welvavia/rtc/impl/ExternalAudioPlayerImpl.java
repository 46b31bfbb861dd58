/*
 * Gives an external audio player a native back end: each call passes the stored native handle to a
 * native method and turns the int it returns into a QResult. The byte-array pullData copies data
 * through the ByteBuffer overload using a reused direct buffer.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcAudioDataFormat;
import com.welvavia.rtc.api.RtcExternalAudioPlayer;

import java.nio.ByteBuffer;

class ExternalAudioPlayerImpl implements RtcExternalAudioPlayer {

    /**
     * Direct buffer used by the byte-array pull. It is reallocated only when the array length
     * changes, so 960-byte pulls reuse one buffer, and a 1920-byte pull then replaces it.
     */
    private ByteBuffer mBuffer;
    private final long mNativeHandle;

    ExternalAudioPlayerImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    boolean getEnableStatus() {
        return getEnableStatus(mNativeHandle);
    }

    @Override
    public Constants.QResult pullData(ByteBuffer data, RtcAudioDataFormat dataFormat) {
        return Constants.QResult.valueOf(pullData(mNativeHandle, data, dataFormat));
    }

    @Override
    public Constants.QResult setEnableStatus(boolean enable, int sampleRate, int channelCount) {
        return Constants.QResult.valueOf(setEnableStatus(mNativeHandle, enable, sampleRate, channelCount));
    }

    @Override
    public Constants.QResult pullData(byte[] data, RtcAudioDataFormat dataFormat) {
        if (mBuffer == null || mBuffer.capacity() != data.length) {
            mBuffer = ByteBuffer.allocateDirect(data.length);
        }
        // Resets position to 0 and limit to capacity, so each pull starts from an empty full-size
        // buffer.
        mBuffer.clear();
        Constants.QResult result = pullData(mBuffer, dataFormat);
        if (result == Constants.QResult.OK) {
            // Sets the limit to the current position and the position to 0, so get(data) reads
            // from the start. The array is left untouched unless the result is OK.
            mBuffer.flip();
            mBuffer.get(data);
        }

        return result;
    }

    // native methods
    private native int setEnableStatus(long nativeHandle, boolean enable, int sampleRate, int channelCount);
    private native boolean getEnableStatus(long nativeHandle);
    private native int pullData(long nativeHandle, ByteBuffer data, RtcAudioDataFormat dataFormat);
}
