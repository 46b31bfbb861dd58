// Stand-in for the Baidu (Mobads) ad SDK's express feed ad: its view is the blank ad with a close control (×,
// the dislike). render reports the rendered view; it reports its exposure once it is on screen, a click on it,
// and a dislike when the close control is clicked.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ExpressResponse extends BlankAd {
    private FrameLayout view;
    private ExpressInteractionListener interactionListener;
    private ExpressDislikeListener dislikeListener;

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    ExpressResponse(Context context, String codeId) {
        super(context, codeId);
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    /** The ad's view, made on first use: 120 dp high, as wide as its container. */
    public synchronized View getExpressAdView() {
        if (view == null) {
            view = blankView(context, () -> {
                if (interactionListener != null) interactionListener.onAdClick();
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (120 * context.getResources().getDisplayMetrics().density)));
            addControl(view, "×", () -> post(() -> {
                if (dislikeListener == null) return;
                dislikeListener.onDislikeWindowShow();
                dislikeListener.onDislikeItemClick("不感兴趣");
                dislikeListener.onDislikeWindowClose();
            }));
            whenShown(view, () -> {
                shown = true;
                if (interactionListener != null) interactionListener.onAdExposed();
            });
        }
        return view;
    }

    /** Until it has been shown. */
    public boolean isAdAvailable() {
        return isReady();
    }

    /** Reports the view rendered, with its layout width and height. */
    public void render() {
        View rendered = getExpressAdView();
        post(() -> {
            // Width arrives as MATCH_PARENT, -1, in this stub, unlike the SDK, which reports the
            // rendered ad's size.
            ViewGroup.LayoutParams size = rendered.getLayoutParams();
            if (interactionListener != null) interactionListener.onAdRenderSuccess(rendered, size.width, size.height);
        });
    }
}
