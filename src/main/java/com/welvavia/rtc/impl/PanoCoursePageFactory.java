/*
 * Static entry points that route page, media, cursor and view commands to the PanoCoursePageView
 * holding a whiteboard's view. Each id is cut at its last "-" to find a whiteboard through
 * RtcEngine. That whiteboard's attached RtcWbView is taken, and the view's parent is cast to
 * PanoCoursePageView. A command is dropped without error when any of these steps yields null. open
 * and openMedia forward the static handle set by setNativeHandle, not their own nativeHandle
 * argument.
 */
package com.welvavia.rtc.impl;

import android.view.View;

import com.welvavia.rtc.api.PanoCoursePageView;
import com.welvavia.rtc.api.RtcEngine;
import com.welvavia.rtc.api.RtcWbView;
import com.welvavia.rtc.api.RtcWhiteboard;

public class PanoCoursePageFactory {

    /**
     * Shared by all callers of open and openMedia. It stays 0 until setNativeHandle runs, so
     * earlier calls forward 0.
     */
    private static long mNativeHandle = 0;

    public static void setNativeHandle(long nativeHandle){
        mNativeHandle = nativeHandle;
    }

    /**
     * Native methods that take a handle, a media id and a path or URL string. No method in this
     * class calls them.
     */
    public static native void onSnapshotComplete(long nativeHandle, String mediaId, String path);
    public static native void onUrlChange(long nativeHandle, String mediaId, String url);

    public static void open(String mediaId, String url, long nativeHandle) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(mediaId);
        if (null != coursePageView) {
            // The static mNativeHandle is passed here; the nativeHandle parameter is not used.
            coursePageView.open(mediaId, mNativeHandle, url);
        }
    }

    public static void show(String mediaId) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(mediaId);
        if (null != coursePageView) coursePageView.show(mediaId);
    }

    public static void hide(String mediaId) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(mediaId);
        if (null != coursePageView) coursePageView.hide(mediaId);
    }

    public static void close(String mediaId) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(mediaId);
        if (null != coursePageView) coursePageView.close(mediaId);
    }

    public static void openMedia(String mediaId, String url, long nativeHandle) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(mediaId);
        // Like open, this forwards the static handle rather than the parameter.
        if (null != coursePageView) coursePageView.openMedia(mediaId, mNativeHandle, url);
    }

    public static void showMedia(String mediaId) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(mediaId);
        if (null != coursePageView) coursePageView.showMedia(mediaId);
    }

    public static void hideMedia(String mediaId) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(mediaId);
        if (null != coursePageView) coursePageView.hideMedia(mediaId);
    }

    public static void closeMedia(String mediaId) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(mediaId);
        if (null != coursePageView) coursePageView.closeMedia(mediaId);
    }

    public static void updatePlayerStatus(String mediaId, boolean ready, float loadingProgress, boolean loop) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(mediaId);
        // Passed on as updateMediaStatus; the ready flag, loadingProgress and loop are forwarded
        // unchanged.
        if (null != coursePageView) coursePageView.updateMediaStatus(mediaId,  ready, loadingProgress, loop);
    }

    /**
     * vid is resolved like a media id, so the text before its last "-" must name a whiteboard.
     */
    public static void updateRgn(String vid, float x, float y, float w, float h) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(vid);
        if (null != coursePageView) coursePageView.updateMediaRgn(vid, x, y, w, h);
    }

    public static void stopMedia(String vid) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(vid);
        if (null != coursePageView) coursePageView.stopMedia(vid);
    }

    public static void addCursor(String cursor_name, String cursor_url) {
        // The cursor name is also the lookup id, so it must carry a whiteboard id before its last
        // "-".
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(cursor_name);
        if (null != coursePageView) coursePageView.addCursor(cursor_name, cursor_url);
    }

    public static void removeCursor(String cursor_name) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(cursor_name);
        if (null != coursePageView) coursePageView.removeCursor(cursor_name);
    }

    public static void updateCursor(String cursor_name, float x, float y, int width, int height) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(cursor_name);
        if (null != coursePageView) coursePageView.updateCursor(cursor_name, x, y, width, height);
    }

    public static void setOpaque(String id, boolean opaque) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(id);
        // Only the opaque flag reaches the view. The id serves solely for lookup, as in resize
        // below.
        if (null != coursePageView) coursePageView.setOpaque(opaque);
    }

    public static boolean getOpaque(String id) {
        RtcWbView rtcWbView = getRtcWbViewById(id);
        // Reads opacity from the RtcWbView itself, inverting isTransparent, so no course page is
        // needed. An id that resolves to no view reports false.
        return null == rtcWbView ? false : !rtcWbView.isTransparent();
    }


    public static void evaluateJavaScript(String id, String script) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(id);
        if (null != coursePageView) coursePageView.evaluateJavaScript(id, script);
    }

    public static void resize(String id, int width, int height) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(id);
        if (null != coursePageView) coursePageView.resize(width, height);
    }

    public static void move(String id, float dx, float dy) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(id);
        if (null != coursePageView) coursePageView.move(id, dx, dy);
    }

    public static void scaleAtPoint(String id, float factor, float x, float y) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(id);
        if (null != coursePageView) coursePageView.scaleAtPoint(id, factor, x, y);
    }

    public static void snapshot(String id, String filePath, boolean isJpeg, int quality, int flag) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(id);
        if (null != coursePageView) coursePageView.snapShot(id, filePath, isJpeg, quality, flag);
    }

    public static void setContentSize(String id, int width, int height) {
        PanoCoursePageView coursePageView = getPanoCoursePageViewById(id);
        if (null != coursePageView) coursePageView.setContentSize(id, width, height);
    }

    private static PanoCoursePageView getPanoCoursePageViewById(String mediaId) {
        RtcWbView rtcWbView = getRtcWbViewById(mediaId);
        if (null == rtcWbView) return null;
        // The parent is cast without a type check, so a parent that is not a PanoCoursePageView
        // throws ClassCastException rather than returning null.
        View parentView = (View) rtcWbView.getParent();

        PanoCoursePageView panoCoursePageView = null;
        if (null != parentView ) {
            panoCoursePageView = (PanoCoursePageView) parentView;
        }
        return panoCoursePageView;
    }

    // The whiteboard id is the media id without its last "-" suffix
    private static RtcWbView getRtcWbViewById(String mediaId) {
        // "wb1-media3" has its last "-" at index 3 and yields "wb1". "a-b-c" yields "a-b", and an
        // id with no "-" is used whole. A null id throws NullPointerException.
        int i = mediaId.lastIndexOf("-");
        String rightStr = mediaId;
        if (-1 != i) rightStr = mediaId.substring(0, i);
        // Looks the whiteboard up on the engine singleton each time. A whiteboard with no attached
        // view yields a null RtcWbView.
        RtcWhiteboard rtcWhiteboard = RtcEngine.getInstance().getWhiteboardById(rightStr);

        RtcWbView rtcWbView = null;
        if (null != rtcWhiteboard) {
            rtcWbView = rtcWhiteboard.getAttachedRtcWbView();
        }

        return rtcWbView;
    }
}
