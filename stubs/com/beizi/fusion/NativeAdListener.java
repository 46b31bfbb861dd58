// Stand-in for the Beizi ad SDK's native (feed) listener.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    /** view is the ad, for the app to add to its layout. */
    void onAdLoaded(View view);

    void onAdShown();

    void onAdClick();

    void onAdClosed();

    /** The ad's close control was clicked; view is the ad, already taken out of its parent. */
    void onAdClosed(View view);

    void onAdFailed(int code);
}
