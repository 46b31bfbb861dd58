// Stand-in for the Beizi ad SDK's native (feed) ad: loadAd fills it with one blank ad view, handed to the app to add
// to its layout; it is shown when it reaches the screen. Clicking it reports a click; its close control takes it out
// of its parent and reports the close.
package com.beizi.fusion;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeAd extends BlankAd<NativeAdListener> {

    /** timeoutMillis and type are accepted as the callers pass them; the stand-in answers at once. */
    public NativeAd(Context context, String codeId, NativeAdListener listener, long timeoutMillis, int type) {
        super(context, codeId, listener);
    }

    /** Sizes in px; a width of 0 fills the parent, a height of 0 wraps (at least 120 dp). */
    public void loadAd(float width, float height) {
        if (refused(listener::onAdFailed)) return;
        FrameLayout view = blankView(listener::onAdClick);
        addControl(view, "×", () -> {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            post(() -> listener.onAdClosed(view));
        });
        int w = width > 0 ? (int) width : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = height > 0 ? (int) height : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        view.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        whenShown(view, listener::onAdShown);
        post(() -> listener.onAdLoaded(view));
    }

    /** The blank ad plays nothing, so there is nothing to resume. */
    public void resume() {
    }

    public void destroy() {
        release();
    }
}
