// Stand-in for the Kuaishou ad SDK's start callback: told whether KsAdSDK.start() succeeded.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
