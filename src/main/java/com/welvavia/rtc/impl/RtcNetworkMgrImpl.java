/*
 * Connects the public network-test API to native code. startNetworkTest stores the caller's
 * callback and passes this object to native code. Native code reports back through
 * onNetworkTestComplete, which wraps the values in a NetworkQuality. stopNetworkTest clears the
 * callback, so any later completion is dropped.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcNetworkManager;

public class RtcNetworkMgrImpl implements RtcNetworkManager, RtcNetworkMgrCallback {
    private final long mNativeHandle;
    private RtcNetworkManager.Callback mCallback;

    RtcNetworkMgrImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /// *** [RtcNetworkManager] *** ///
    @Override
    public Constants.QResult startNetworkTest(String data, Callback cb) {
        // The callback is stored before the native call, so a completion that arrives during that
        // call still finds it.
        mCallback = cb;
        return Constants.QResult.valueOf(startNetworkTest(mNativeHandle, data, this));
    }

    @Override
    public Constants.QResult stopNetworkTest() {
        Constants.QResult result = Constants.QResult.valueOf(stopNetworkTest(mNativeHandle));
        // Cleared after the native stop returns, whatever result it gave.
        mCallback = null;
        return result;
    }

    /**
     * Linear search over QualityRating by its numeric value; any int that matches no constant
     * becomes Unavailable.
     */
    static Constants.QualityRating ToQualityRating(int rating) {
        for (Constants.QualityRating r : Constants.QualityRating.values()) {
            if (r.getValue() == rating) {
                return r;
            }
        }

        return Constants.QualityRating.Unavailable;
    }

    /// *** [RtcNetworkMgrCallback] *** ///
    @Override
    public void onNetworkTestComplete(int rating, float txLoss, float rxLoss, int rtt) {
        // Without a registered callback the results are dropped.
        if (mCallback != null) {
            NetworkQuality quality = new NetworkQuality();
            quality.rating = ToQualityRating(rating);
            quality.txLoss = txLoss;
            quality.rxLoss = rxLoss;
            quality.rtt = rtt;

            mCallback.onNetworkTestComplete(quality);
        }
    }

    private native int startNetworkTest(long nativeHandle, String data, RtcNetworkMgrCallback callback);
    private native int stopNetworkTest(long nativeHandle);
}
