/*
 * Hosts a web page inside a view that can be fitted to its parent, panned, zoomed and saved as a
 * JPEG snapshot. Each URL the page requests is percent-decoded and sent to the native side through
 * onUrlChange, together with the page id and native handle set from outside. adjustSize reads the
 * parent's size and fits the view to the content aspect ratio given by setContentSize. move and
 * scaleAtPoint apply view transforms and keep copies of them, and snapshot uses those copies with
 * the parent size from the last adjustSize to crop the visible area. Page scripts can call resize
 * through the "android" object to set the view height.
 */
package com.welvavia.rtc.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.welvavia.rtc.impl.PanoCoursePageFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import video.pano.rtc.impl.PLogger;

public class PanoWebView extends WebView {
    private final static String TAG = "PanoWebView";
    private String mPageId;
    /**
     * Zero means no native receiver, and URL changes are then not reported; snapshot passes the
     * value to onSnapshotComplete unchecked.
     */
    private long mNativeHandle;

    /**
     * Reports every resource URL to the native side without changing loading: each override
     * returns the superclass result, which lets WebView fetch the resource normally.
     */
    private class PanoWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // WebView calls this off the UI thread. A malformed escape such as "%G1" makes
            // URLDecoder throw IllegalArgumentException, which is logged, and the URL is then not
            // reported.
            try {
                // Re-read the url bytes as UTF-8, then percent-decode it as UTF-8.
                String decodedUrl = URLDecoder.decode(new String(url.getBytes(), "UTF-8"), "UTF-8");
                if (mNativeHandle != 0) {
                    PanoCoursePageFactory.onUrlChange(mNativeHandle, mPageId, decodedUrl);
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                PLogger.e(TAG, "decode url(" + url + ") err : " + e.getMessage());
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The superclass version of this overload forwards the request URL to the String
            // overload above, so requests that arrive here are still reported.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    /**
     * Content size from setContentSize; while either value is 0, adjustSize fills the whole parent
     * instead of keeping an aspect ratio.
     */
    private int mContentWidth = 0;
    private int mContentHeight = 0;
    /**
     * Parent size captured by adjustSize; snapshot's fit path sizes its output bitmap from these,
     * so adjustSize must run before such a snapshot.
     */
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    /**
     * Copies of the transform last set by move or scaleAtPoint, used by snapshot to find which
     * part of the content is on screen.
     */
    private float mScale = 1.0f;
    private float mTranslateX = 0.0f;
    private float mTranslateY = 0.0f;

    public PanoWebView(Context context) {
        this(context, null);
    }

    public PanoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        // Forces text zoom to 100 percent so a system font-size setting does not change the page
        // layout.
        if (settings.getTextZoom() != 100) {
            settings.setTextZoom(100);
        }
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(false);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new PanoWebViewClient());

        // Removes these bridge names so page scripts don't see objects under them; the only object
        // this class adds is "android".
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");

        // Exposes this view to page scripts as "android"; only methods marked
        // @JavascriptInterface, here resize, can be called from the page.
        addJavascriptInterface(this, "android");
    }

    /**
     * Needs a ViewGroup parent that has already been laid out, since its current width and height
     * are read; the view size only changes when its layout params are FrameLayout params.
     */
    public void adjustSize () {
        ViewGroup parent = (ViewGroup)getParent();
        int width = parent.getWidth(), height = parent.getHeight();
        mParentWidth = width;
        mParentHeight = height;

        PLogger.i(TAG, "adjustSize " + mParentWidth + "," + mParentHeight);

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layoutParams;
            if (mContentWidth != 0 && mContentHeight != 0) {
                // Compares the aspect ratios by cross-multiplying. Example: parent 1000x500,
                // content 1600x900: 500000*... gives 1000*900=900000 > 500*1600=800000, so the
                // height is used: 500 high and 500*1600/900 = 888 wide, centred.
                if (width * mContentHeight > height * mContentWidth) {
                    // using height
                    params.height = height;
                    params.width = height * mContentWidth / mContentHeight;
                } else {
                    // using width
                    params.width = width;
                    params.height = width * mContentHeight / mContentWidth;
                }

                params.gravity = Gravity.CENTER;
                this.setLayoutParams(params);
                return;
            }

            params.width = width;
            params.height = height;
            this.setLayoutParams(params);
        }
    }

    /**
     * Calls destroy last, after which this WebView must not be used again.
     */
    public void close () {
        this.clearCache(true);
        this.clearHistory();
        this.destroy();
    }

    public String getPageId() {
        return mPageId;
    }

    /**
     * The stored values are read by snapshot; setting translation directly on the view bypasses
     * them.
     */
    public void move (float x, float y) {
        setTranslationX(x);
        setTranslationY(y);

        // Store the translation
        mTranslateX = x;
        mTranslateY = y;
    }

    @JavascriptInterface
    public void resize (float height) {
        // Script calls arrive on a WebView background thread, so the layout change is posted to
        // the UI thread. Adding 0.5 before the cast rounds: 300.4 gives 300 and 300.5 gives 301.
        post(() -> {
           ViewGroup.LayoutParams params = getLayoutParams();
           params.height = (int)(height + 0.5f);
           setLayoutParams(params);
        });
    }

    /**
     * With the pivot at the top-left corner, scaling grows from (0,0), and translating by the
     * negative focus point moves that point to the view's origin.
     */
    public void scaleAtPoint(float scale, float focusX, float focusY) {
        setPivotX(0);
        setPivotY(0);
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(-focusX);
        setTranslationY(-focusY);

        // Store the scale
        mScale = scale;
        mTranslateX = -focusX;
        mTranslateY = -focusY;
    }

    public void setContentSize(int width, int height) {
        mContentWidth = width;
        mContentHeight = height;
    }

    public void setNativeHandle(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    /**
     * Renders the view at its current size and writes a JPEG of quality 85 to path. Without
     * fitToParent it keeps the largest centred crop of the aspect ratio scaleWidth:scaleHeight;
     * with fitToParent it rebuilds what the parent shows on a white canvas of the parent's size.
     */
    public void snapshot(String path, boolean fitToParent, int scaleWidth, int scaleHeight) {
        Bitmap screenShot;

        // Record some sizes
        int sw = getWidth();
        int sh = getHeight();

        // Create the bitmap
        screenShot = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
        // Render draw into the bitmap
        Canvas c = new Canvas(screenShot);
        draw(c);

        Bitmap saveBitmap = null;

        if(!fitToParent) {
            int x = 0, y = 0, w = sw, h = sh;

            // Crop a centered area with the requested aspect ratio
            if (scaleWidth * h > scaleHeight * w) {
                h = w * scaleHeight / scaleWidth;
                y = (sh - h) / 2;
            } else {
                w = h * scaleWidth / scaleHeight;
                x = (sw - w) / 2;
            }

            // Fit screenshot into the pre-defined aspect ratio
            saveBitmap = Bitmap.createBitmap(screenShot, x, y, w, h);
        } else {
            // Do center fit

            float left = (mParentWidth - sw) / 2.0f;
            float top = (mParentHeight - sh) / 2.0f;

            int realX, realY;

            // Example: parent 1000 wide, view 1000 wide, mScale 2, mTranslateX -400: 1000 is not
            // more than 2000, left is 0, so realX = 400/2 = 200, and realWidth = min(1000/2, 1000)
            // = 500, taking source columns 200 to 700.
            if (mParentWidth > sw * mScale) {
                // The scaled content is narrower than the parent
                realX = 0;
            } else {
                realX = (int)(-mTranslateX / mScale - left / mScale);
            }

            if (mParentHeight > sh * mScale) {
                // The scaled content is shorter than the parent
                realY = 0;
            } else {
                realY = (int)(-mTranslateY / mScale - top / mScale);
            }

            int realWidth = Math.min((int)(mParentWidth / (float)mScale), sw);
            int realHeight = Math.min((int)(mParentHeight / (float)mScale), sh);

            // Set the parent dimensions
            saveBitmap = Bitmap.createBitmap(mParentWidth, mParentHeight, Bitmap.Config.ARGB_8888);

            // Create a new canvas with a white background
            Canvas saveCanvas = new Canvas(saveBitmap);
            Paint p = new Paint();
            saveCanvas.drawColor(Color.rgb(255, 255, 255));

            // Create a rectangle with the real dimensions
            Rect src = new Rect(realX, realY, realX + realWidth, realY + realHeight);

            // First get real width and height
            float realCenteredWidth = sw * mScale;
            float realCenteredHeight = sh * mScale;

            // Then figure out real left and top coordinates
            float realCenteredLeft = (mParentWidth - realCenteredWidth) / 2.0f;
            float realCenteredTop = (mParentHeight - realCenteredHeight) / 2.0f;

            // Create the destine rectangle based on centered dimensions
            RectF dest = new RectF();
            dest.left = Math.max(realCenteredLeft, 0);
            dest.top = Math.max(realCenteredTop, 0);
            dest.right = Math.min(mParentWidth - realCenteredLeft, mParentWidth);
            dest.bottom = Math.min(mParentHeight - realCenteredTop, mParentHeight);

            // Now draw the visible part of the screenshot into it
            saveCanvas.drawBitmap(screenShot, src, dest, p);
        }

        try {
            File file = new File(path);

            // Save the bitmap into file
            try (FileOutputStream out = new FileOutputStream(file)) {
                saveBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }

            // Trigger on snapshot complete
            PanoCoursePageFactory.onSnapshotComplete(mNativeHandle, mPageId, path);
        } catch (IOException e) {
            PLogger.i(TAG, "snapshot " + e.getMessage() + "," + e.getLocalizedMessage());
        }
    }
}
