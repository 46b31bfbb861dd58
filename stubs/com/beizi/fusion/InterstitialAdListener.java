// Stand-in for the Beizi ad SDK's interstitial listener.
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClick();

    void onAdClosed();

    void onAdFailed(int code);
}
