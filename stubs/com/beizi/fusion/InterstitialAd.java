// Stand-in for the Beizi ad SDK's interstitial: loadAd fills it with one blank ad; showAd shows that in a
// full-screen dialog with a close control. Clicking the ad reports a click, the close control closes it.
package com.beizi.fusion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class InterstitialAd extends BlankAd<InterstitialAdListener> {
    private boolean loaded;
    private Dialog dialog;

    /** timeoutMillis and type are accepted as the callers pass them; the stand-in answers at once. */
    public InterstitialAd(Context context, String codeId, InterstitialAdListener listener, long timeoutMillis, int type) {
        super(context, codeId, listener);
    }

    /** The stand-in has one ad version. */
    public void setAdVersion(int version) {
    }

    public void loadAd() {
        if (refused(listener::onAdFailed)) return;
        post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /** Shows the loaded ad once; does nothing before it has loaded. */
    public void showAd(Activity activity) {
        if (!loaded || dialog != null || destroyed) return;
        FrameLayout view = blankView(listener::onAdClick);
        addControl(view, "关闭", () -> {
            dialog.dismiss();
            post(listener::onAdClosed);
        });
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        post(listener::onAdShown);
    }

    public void destroy() {
        release();
        if (dialog != null) dialog.dismiss();
    }
}
