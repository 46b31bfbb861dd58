/*
 * Hosts the layers of one course page: a whiteboard view, a label view for remote cursors, and web
 * pages and video players that are created on demand and found again by their page or shape id.
 * Callers drive everything through id-keyed commands. Most commands are posted to the view's
 * message queue so child views are touched on the UI thread, but move, scaleAtPoint and snapShot
 * run directly on the calling thread. Z-order follows insertion order: web pages go to index 0
 * beneath the whiteboard, while the label view and players are appended above it.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;

import video.pano.rtc.impl.PLogger;

public class PanoCoursePageView extends FrameLayout {
    private static final String TAG = "PanoCoursePageView";
    private final PanoLabelView mLabelView;
    private final RtcWbView mRtcWbView;
    private boolean mIsOpaque = true;

    public PanoCoursePageView(Context context) {
        this(context, null);
    }

    public PanoCoursePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRtcWbView = new RtcWbView(context, attrs);
        addView(mRtcWbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLabelView = new PanoLabelView(context, attrs);
        // The MATCH_PARENT constant is -1, and here it sits in the index slot, so the label view
        // is appended after the whiteboard and drawn above it.
        addView(mLabelView, LayoutParams.MATCH_PARENT, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Scans the direct children in index order and returns the first player whose shape id equals
     * the argument. A null or empty id returns null without scanning, and a duplicate id resolves
     * to the lowest-index match.
     */
    private PanoExoPlayerView getMediaPlayerViewById(String shapeId) {
        if (TextUtils.isEmpty(shapeId)) {
            return null;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof PanoExoPlayerView) {
                PanoExoPlayerView panoMediaPlayerView = (PanoExoPlayerView) childAt;
                if (shapeId.equals(panoMediaPlayerView.getShapeId())) {
                    return panoMediaPlayerView;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as the player lookup, keyed on page id. A null or empty id yields null, and
     * lookups through it make each page command a silent no-op.
     */
    private PanoWebView getWebViewById(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof PanoWebView) {
                PanoWebView panoWebView = (PanoWebView) childAt;
                if (pageId.equals(panoWebView.getPageId())) {
                    return panoWebView;
                }
            }
        }
        return null;
    }

    public void addCursor(String cursorId, String cursorImage) {
        post(() -> {
            mLabelView.addCursor(cursorId, cursorImage);
        });
    }

    /**
     * Closes every web page but leaves each one attached as a child. close(String) also removes
     * the view. Players and the whiteboard are untouched.
     */
    public void close() {
        PLogger.i(TAG, "close");
        post(() -> {
            int childCount = PanoCoursePageView.this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = PanoCoursePageView.this.getChildAt(i);
                if (childAt instanceof PanoWebView) {
                    ((PanoWebView) childAt).close();
                }
            }
        });
    }

    public void close(String pageId) {
        post(() -> {
            PanoWebView webViewById = getWebViewById(pageId);
            if (webViewById != null) {
                webViewById.close();
                removeView(webViewById);
                PLogger.i(TAG, "close " + pageId);
            }
        });
    }

    /**
     * Logs before posting and again only after a match is closed, so a lone log line means no
     * player had that shape id.
     */
    public void closeMedia(String shapeId) {
        PLogger.i(TAG, "closeMedia " + shapeId);
        post(() -> {
            PanoExoPlayerView mediaPlayerViewById = getMediaPlayerViewById(shapeId);
            if (mediaPlayerViewById != null) {
                mediaPlayerViewById.close();
                removeView(mediaPlayerViewById);
                PLogger.i(TAG, "closeMedia " + shapeId);
            }
        });
    }

    /**
     * The callback is null, so the script's return value is discarded.
     */
    public void evaluateJavaScript(String pageId, String javascript) {
        post(() -> {
            WebView webViewById = getWebViewById(pageId);
            if (webViewById != null) {
                webViewById.evaluateJavascript(javascript, null);
            }
        });
    }

    public RtcWbView getAttachRtcWbView() {
        return mRtcWbView;
    }

    public void hide(String pageId) {
        post(() -> {
            View webViewById = getWebViewById(pageId);
            if (webViewById != null) {
                webViewById.setVisibility(View.GONE);
                PLogger.i(TAG, "hide " + pageId);
            }
        });
    }

    public void hideMedia(String shapeId) {
        post(() -> {
            View mediaPlayerViewById = getMediaPlayerViewById(shapeId);
            if (mediaPlayerViewById != null) {
                mediaPlayerViewById.setVisibility(View.GONE);
                PLogger.i(TAG, "hideMedia " + shapeId);
            }
        });
    }

    /**
     * Runs on the caller's thread and passes the offsets negated, so a dx of 5 reaches the page as
     * -5.
     */
    public void move(String pageId, float dx, float dy) {
        PanoWebView webViewById = getWebViewById(pageId);
        if (webViewById != null) {
            webViewById.move(-dx, -dy);
        }
    }

    /**
     * Inserting at index 0 puts the page below the whiteboard and cursors. Opening the same id
     * twice leaves two children; because each new page goes to index 0, lookups find the newest
     * one first.
     */
    public void open(String pageId, long handle, String url) {
        post(() -> {
            PanoWebView webView = new PanoWebView(getContext());
            webView.setPageId(pageId);
            PanoCoursePageView.this.addView(webView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            webView.loadUrl(url);
            webView.setNativeHandle(handle);
            PLogger.i(TAG, "open " + pageId);
        });
    }

    /**
     * Index -1 appends the player as the topmost child, with a black background until video frames
     * arrive.
     */
    public void openMedia(String shapeId, long handle, String url) {
        post(() -> {
            PanoExoPlayerView panoMediaPlayerView = new PanoExoPlayerView(getContext());
            panoMediaPlayerView.setShapeId(shapeId);
            panoMediaPlayerView.setBackgroundColor(Color.BLACK);
            PanoCoursePageView.this.addView(panoMediaPlayerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            panoMediaPlayerView.setMediaUrl(url);
            panoMediaPlayerView.setNativeHandle(handle);
            PLogger.i(TAG, "openMedia " + shapeId);
        });
    }

    public void removeCursor(String cursorId) {
        post(() -> {
            mLabelView.removeCursor(cursorId);
        });
    }

    /**
     * Sets this view's own size in pixels and reapplies the params so the parent lays it out
     * again.
     */
    public void resize(int width, int height) {
        post(() -> {
            ViewGroup.LayoutParams layoutParams = PanoCoursePageView.this.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            PanoCoursePageView.this.setLayoutParams(layoutParams);
        });
    }

    /**
     * Not posted; the scale is applied on the caller's thread.
     */
    public void scaleAtPoint(String pageId, float ratio, float x, float y) {
        PanoWebView webViewById = getWebViewById(pageId);
        if (webViewById != null) {
            webViewById.scaleAtPoint(ratio, x, y);
        }
    }

    public void setContentSize(String pageId, int width, int height) {
        post(() -> {
            PanoWebView webViewById = getWebViewById(pageId);
            if (webViewById != null) {
                webViewById.setContentSize(width, height);
                // The content size is stored before adjustSize runs, so the adjustment uses the
                // new dimensions.
                webViewById.adjustSize();
            }
        });
    }

    /**
     * Within one posted task the whiteboard is hidden, its transparency is set to the inverse of
     * opaque, and it is shown again.
     */
    public void setOpaque(boolean opaque) {
        post(() -> {
            PLogger.i(TAG, "setOpaque " + opaque +
                    mIsOpaque);
            mRtcWbView.setVisibility(View.GONE);
            mRtcWbView.setTransparent(!opaque);
            mRtcWbView.setVisibility(View.VISIBLE);
        });
    }

    public void show(String pageId) {
        post(() -> {
            View webViewById = getWebViewById(pageId);
            if (webViewById != null) {
                webViewById.setVisibility(View.VISIBLE);
                PLogger.i(TAG, "show " + pageId);
            }
        });
    }

    /**
     * Removing and re-adding at index -1 moves the player to the top of the stack. It keeps its
     * existing layout params, so a region set by updateMediaRgn survives.
     */
    public void showMedia(String shapeId) {
        post(() -> {
            View mediaPlayerViewById = getMediaPlayerViewById(shapeId);
            if (mediaPlayerViewById != null) {
                removeView(mediaPlayerViewById);
                addView(mediaPlayerViewById, LayoutParams.MATCH_PARENT, mediaPlayerViewById.getLayoutParams());
                mediaPlayerViewById.setVisibility(View.VISIBLE);
                PLogger.i(TAG, "showMedia " + shapeId);
            }
        });
    }

    /**
     * Not posted. The file name is built from the page id, so for page p1 the path is outputDir
     * plus the separator plus whiteboard_snapshot_p1.jpg, and a second snapshot of the same page
     * reuses that path.
     */
    public void snapShot(String pageId, String outputDir, boolean showCursor, int width, int height) {
        PanoWebView webViewById = getWebViewById(pageId);
        if (webViewById != null) {
            webViewById.snapshot(outputDir + File.separator + "whiteboard_snapshot_" + pageId + ".jpg", showCursor, width, height);
        }
    }

    /**
     * Stops playback but keeps the player attached and findable. closeMedia releases and removes
     * it instead.
     */
    public void stopMedia(String shapeId) {
        PLogger.i(TAG, "stopMedia " + shapeId);
        post(() -> {
            PanoExoPlayerView mediaPlayerViewById = getMediaPlayerViewById(shapeId);
            if (mediaPlayerViewById != null) {
                mediaPlayerViewById.stopPlay();
                PLogger.i(TAG, "stopMedia " + shapeId);
            }
        });
    }

    public void updateCursor(String cursorId, float x, float y, int width, int height) {
        post(() -> {
            mLabelView.updateCursor(cursorId, x, y, width, height);
        });
    }

    /**
     * The region becomes margins plus a size: left 10, top 20, right 110, bottom 70 gives margins
     * 10 and 20 with a 100 by 50 view. Each value is truncated by the int cast.
     */
    public void updateMediaRgn(String shapeId, float left, float top, float right, float bottom) {
        post(() -> {
            PanoExoPlayerView mediaPlayerViewById = getMediaPlayerViewById(shapeId);
            if (mediaPlayerViewById != null) {
                ViewGroup.LayoutParams layoutParams = mediaPlayerViewById.getLayoutParams();
                if (layoutParams instanceof LayoutParams) {
                    LayoutParams layoutParams2 = (LayoutParams) layoutParams;
                    layoutParams2.leftMargin = (int) left;
                    layoutParams2.topMargin = (int) top;
                    layoutParams2.width = (int) (right - left);
                    layoutParams2.height = (int) (bottom - top);
                    mediaPlayerViewById.setLayoutParams(layoutParams2);
                }
                mediaPlayerViewById.updateSize();
            }
        });
    }

    /**
     * Passes the remote play flag, position and loop flag through to the matching player, if any.
     */
    public void updateMediaStatus(String shapeId, boolean isPlay, float ts, boolean bLoop) {
        post(() -> {
            PanoExoPlayerView mediaPlayerViewById = getMediaPlayerViewById(shapeId);
            if (mediaPlayerViewById != null) {
                mediaPlayerViewById.updatePlayerStatus(isPlay, ts, bLoop);
            }
        });
    }
}
