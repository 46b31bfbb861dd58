// Stand-in for the Baidu (Mobads) ad SDK's interstitial: load fills it with one blank ad (loaded, cached); show
// shows it in a full-screen dialog (exposed) with a close control. Clicking the ad reports a click, the close
// control closes it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class ExpressInterstitialAd extends BlankAd {
    private ExpressInterstitialListener listener;
    private Dialog dialog;

    public ExpressInterstitialAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request((code, message) -> listener.onAdFailed(code, message), () -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        Dialog shown = showFullScreen(activity, false, listener::onADExposed, listener::onAdClick, null,
                listener::onAdClose);
        if (shown != null) dialog = shown;
    }

    public void destroy() {
        release();
        if (dialog != null) dialog.dismiss();
    }
}
