// Stand-in for a Kuaishou feed ad: rendered as the blank ad view with a close (dislike) control; shown when that view
// is attached to a window, clicked when the blank view is clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends BlankAd {
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd(long posId) {
        super(posId);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render(AdRenderListener renderListener) {
        BlankAd.MAIN.post(() -> renderListener.onAdRenderSuccess(getFeedView(KsAdSDK.context())));
    }

    /** The one view of this ad, made on first call. */
    public View getFeedView(Context context) {
        if (feedView == null) {
            View ad = BlankAd.view(context, () -> BlankAd.report(listener, AdInteractionListener::onAdClicked));
            View close = BlankAd.control(context, "关闭", () -> BlankAd.report(listener, AdInteractionListener::onDislikeClicked));
            feedView = BlankAd.frame(context, ad, close);
            BlankAd.whenShown(feedView, () -> BlankAd.report(listener, AdInteractionListener::onAdShow));
        }
        return feedView;
    }
}
