// Stand-in for the Kuaishou ad SDK's splash options: which motion interactions (shake, rotate, slide) the splash may
// use. The blank splash has none, so they are only kept.
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    private boolean disableShakeStatus;
    private boolean disableRotateStatus;
    private boolean disableSlideStatus;

    public void setDisableShakeStatus(boolean disable) {
        disableShakeStatus = disable;
    }

    public void setDisableRotateStatus(boolean disable) {
        disableRotateStatus = disable;
    }

    public void setDisableSlideStatus(boolean disable) {
        disableSlideStatus = disable;
    }
}
