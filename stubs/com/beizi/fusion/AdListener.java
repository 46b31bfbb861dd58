// Stand-in for the Beizi ad SDK's splash listener.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    /** Once a second while the splash counts down, with the time left. */
    void onAdTick(long millisUntilFinished);

    /** After the countdown, or when skipped. */
    void onAdClosed();

    void onAdFailedToLoad(int code);
}
