/*
 * Java side of one whiteboard: it wraps a native handle and forwards almost every operation to
 * static WBNative calls, turning their int result codes into Constants.QResult. The native layer
 * keeps a "current whiteboard id", so view lifecycle events and drawer actions save that id,
 * switch to this instance's id, do their work, then switch back. One attached RtcWbView, one
 * RtcWbDrawer for touch input and a lazily filled doc-info cache are the shared state. Native
 * events come back through the RtcWbCallbackImpl methods and are relayed to the app callback given
 * to setCallback, with ints mapped to enums. open attaches a view and close detaches it; leave and
 * stop call close first; destroy zeroes the handle, after which close, leave and stop skip their
 * native calls.
 */
package com.welvavia.rtc.impl;

import android.view.ViewParent;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.PanoCoursePageView;
import com.welvavia.rtc.api.RtcWbView;
import com.welvavia.rtc.api.RtcWhiteboard;
import com.welvavia.rtc.api.WBDocContents;
import com.welvavia.rtc.api.WBDocConvertConfig;
import com.welvavia.rtc.api.WBDocExtHtml;
import com.welvavia.rtc.api.WBDocInfo;
import com.welvavia.rtc.api.WBStamp;
import com.welvavia.rtc.api.WBVisionConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.pano.rtc.impl.GestureHandler;
import video.pano.rtc.impl.GlobalRef;
import video.pano.rtc.impl.whiteboard.RtcWbCallbackImpl;
import video.pano.rtc.impl.whiteboard.RtcWbDrawer;
import video.pano.rtc.impl.whiteboard.WBDocContentsImpl;
import video.pano.rtc.impl.whiteboard.WBDocConvertConfigImpl;
import video.pano.rtc.impl.whiteboard.WBDocExtHtmlImpl;
import video.pano.rtc.impl.whiteboard.WBDocInfoImpl;
import video.pano.rtc.impl.whiteboard.WBNative;

/**
 * Implements both the public whiteboard API and the native callback interface, so one object both
 * sends commands and receives events for the same whiteboard id.
 */
public class RtcWhiteboardImpl implements RtcWhiteboard, RtcWbCallbackImpl {
    /**
     * Not final because destroy sets it to 0. Only close, leave and stop test for 0; every other
     * method passes the value to WBNative unchanged.
     */
    private long mNativeHandle;
    /**
     * Id this instance switches the native layer to before it acts on its own surface, so work on
     * this board is not applied to whichever board happens to be current.
     */
    private final String mWhiteboardId;
    private Callback mWbCallback;
    /**
     * Built once in the constructor and started or stopped by open, close and enableUIResponse,
     * depending on mEnableDrawer.
     */
    private final RtcWbDrawer mWbDrawer;
    /**
     * Starts true. It records whether the drawer should run while a view is attached; open, close
     * and enableUIResponse all read it before touching the drawer.
     */
    private boolean mEnableDrawer;
    private RtcWbView mWbView;
    /**
     * Kept so close can remove exactly the callback instance that open registered on the view.
     */
    private RtcWbView.Callback mViewCallback;
    /**
     * Holds the id that was current when the latest drawer action began, so onActionEnd can
     * restore it.
     */
    private String mOldWhiteboardId;
    /**
     * Keyed by fileId, filled on the first getFileInfo call for each id and emptied only by
     * destroy.
     */
    private final Map<String, WBDocInfo> mDocInfoMap;

    RtcWhiteboardImpl(long nativeHandle, String whiteboardId) {
        mNativeHandle = nativeHandle;
        mWhiteboardId = whiteboardId;
        // The drawer callbacks read the handle through getNativeHandle rather than the constructor
        // argument, so they see the field's current value, including 0 after destroy.
        mWbDrawer = new RtcWbDrawer(nativeHandle, whiteboardId, new RtcWbDrawer.Callback() {
            @Override
            public void onActionBegin() {
                // Save, then switch, so strokes from this drawer land on this whiteboard;
                // onActionEnd switches back to the saved id.
                mOldWhiteboardId = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
            }

            @Override
            public void onActionEnd() {
                WBNative.WBSwitch(getNativeHandle(), mOldWhiteboardId);
            }

            @Override
            public void onGestureHandlerAdd(GestureHandler gestureHandler) {
                if (mWbView != null) {
                    // Routes every touch on the view to the drawer's gesture handler; the
                    // handler's return value becomes the listener's result. Nothing happens when
                    // no view is attached yet.
                    mWbView.setRtcTouchListener((view, event) -> gestureHandler.handleEvent(event));
                }
            }

            @Override
            public void onGestureHandlerRemove() {
                if (mWbView != null) {
                    // Passing null detaches the touch routing that onGestureHandlerAdd installed.
                    mWbView.setRtcTouchListener(null);
                }
            }
        });
        mEnableDrawer = true;
        mDocInfoMap = new HashMap<>();
        // Opaque white in ARGB form. open applies it to the parent page view, so a color set
        // before any view exists still shows once a view is attached.
        mBgColor = 0xffffffff;
    }

    @Override
    public Constants.QResult open(RtcWbView view) {
        // Registered before mWbView is assigned, and stored in mViewCallback so close can remove
        // it later.
        view.addCallback(mViewCallback = new RtcWbView.Callback() {
            @Override
            public void onViewReady(final int wid, final int hei) {
                // Save the current id, switch to this board, open its surface, then restore the
                // saved id. Another board that was current stays current afterwards.
                String curWid = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                WBNative.WBOpen(getNativeHandle(), view.getHolder().getSurface());
                WBNative.WBSwitch(getNativeHandle(), curWid);
            }

            @Override
            public void onViewDestroyed() {
                String curWid = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                // Same save, switch and restore bracket as onViewReady, so closing the surface
                // affects only this board.
                WBNative.WBClose(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), curWid);
            }

            @Override
            public void onViewSizeChanged(final int wid, final int hei) {
                String curWid = WBNative.WBGetCurrentWhiteboardId(getNativeHandle());
                WBNative.WBSwitch(getNativeHandle(), mWhiteboardId);
                // Resizes this board's native view to the new width and height under the same
                // save, switch and restore bracket.
                WBNative.WBUpdateViewSize(getNativeHandle(), wid, hei);
                WBNative.WBSwitch(getNativeHandle(), curWid);
            }
        });
        // Save current rtcWbView
        mWbView = view;
        // The background color is applied only when the parent is a PanoCoursePageView; instanceof
        // is false for a null parent, so a detached view is skipped.
        ViewParent parent = mWbView.getParent();
        if (parent instanceof PanoCoursePageView) {
            ((PanoCoursePageView) parent).setBackgroundColor(mBgColor);
        }
        // The drawer starts only when UI response is enabled; otherwise the view is attached
        // without touch handling.
        if (mEnableDrawer) {
            mWbDrawer.start(GlobalRef.applicationContext, view);
        }
        // If the view is already ready, the surface is opened now and its native result is
        // returned. Otherwise OK is returned and the opening is left to onViewReady. This direct
        // call does not switch whiteboard ids, unlike the callback path.
        return view.isViewReady() ? Constants.QResult.valueOf(WBNative.WBOpen(mNativeHandle, view.getHolder().getSurface()))
                : Constants.QResult.OK;
    }

    @Override
    public Constants.QResult close() {
        // Stops the drawer only if the flag says it was started.
        if (mEnableDrawer) {
            mWbDrawer.stop();
        }
        // With no view attached, the view teardown is skipped but the native close below still
        // runs.
        if (mWbView != null) {
            ViewParent parent = mWbView.getParent();
            // Closes the parent page view as well, so the page view and the whiteboard view detach
            // together.
            if (parent != null && parent instanceof PanoCoursePageView) {
                ((PanoCoursePageView) parent).close();
            }
            mWbView.removeCallback(mViewCallback);
            mViewCallback = null;
            mWbView = null;
        }
        // After destroy the handle is 0, so this returns OK without making a native call.
        return mNativeHandle != 0L ? Constants.QResult.valueOf(WBNative.WBClose(mNativeHandle)) : Constants.QResult.OK;
    }

    @Override
    public Constants.QResult leave() {
        // Detaches the view and drawer before the native leave. close's own result is discarded,
        // and only the leave result is returned.
        close();
        return mNativeHandle != 0L ? Constants.QResult.valueOf(WBNative.WBLeave(mNativeHandle)) : Constants.QResult.OK;
    }

    @Override
    public Constants.QResult stop() {
        // Same order as leave: close locally first, then call the native stop and return only its
        // result.
        close();
        return mNativeHandle != 0L ? Constants.QResult.valueOf(WBNative.WBStop(mNativeHandle)) : Constants.QResult.OK;
    }

    @Override
    public Constants.QResult setCallback(Callback rtcWbCallback) {
        mWbCallback = rtcWbCallback;
        // Registers this object, not the app callback, with the native layer, so every event
        // passes through the relay methods below. A null app callback is accepted; the relays then
        // drop events.
        WBNative.WBSetCallback(mNativeHandle, this);
        return Constants.QResult.OK;
    }

    @Override
    public Constants.QResult setToolType(Constants.WBToolType toolType) {
        if (mWbView != null) {
            // Only the None tool makes the view pass touches through; any other tool keeps them
            // for drawing. The view is updated before the native tool type is set.
            boolean pass = (toolType == Constants.WBToolType.None);
            mWbView.setPassThrough(pass);
        }
        // The enum is sent to native as its int value, and the native result is converted back to
        // QResult.
        return Constants.QResult.valueOf(WBNative.WBSetToolType(mNativeHandle, toolType.getValue()));
    }

    @Override
    public Constants.WBToolType getToolType() {
        return Constants.WBToolType.valueOf(WBNative.WBGetToolType(mNativeHandle));
    }

    @Override
    public Constants.QResult setFontSize(int fontSize) {
        return Constants.QResult.valueOf(WBNative.WBSetFontSize(mNativeHandle, fontSize));
    }

    @Override
    public Constants.QResult setFontStyle(Constants.WBFontStyle style) {
        return Constants.QResult.valueOf(WBNative.WBSetFontStyle(mNativeHandle, style.getValue()));
    }

    @Override
    public Constants.QResult setLineWidth(int lineWidth) {
        return Constants.QResult.valueOf(WBNative.WBSetLineWidth(mNativeHandle, lineWidth));
    }

    @Override
    public Constants.QResult setFillType(Constants.WBFillType fillType) {
        return Constants.QResult.valueOf(WBNative.WBSetFillType(mNativeHandle, fillType.getValue()));
    }

    @Override
    public Constants.QResult setFillColor(float r, float g, float b, float a) {
        return Constants.QResult.valueOf(WBNative.WBSetFillColor(mNativeHandle, r, g, b, a));
    }

    @Override
    public Constants.QResult setFillColor(int color) {
        // Unpacks an ARGB int into 0..1 floats. For 0x80FF0000: r = 255/255 = 1.0, g = 0, b = 0, a
        // = 128/255 ≈ 0.502. Alpha uses >>> so a set sign bit still gives 0..255 instead of a
        // negative value.
        final float r = ((color & 0xFF0000) >> 16) / 255.0f;
        final float g = ((color & 0xFF00) >> 8) / 255.0f;
        final float b = ((color & 0xFF)) / 255.0f;
        final float a = (color >>> 24) / 255.0f;
        return this.setFillColor(r, g, b, a);
    }

    @Override
    public Constants.QResult setForegroundColor(float r, float g, float b, float a) {
        return Constants.QResult.valueOf(WBNative.WBSetForegroundColor(mNativeHandle, r, g, b, a));
    }

    @Override
    public Constants.QResult setForegroundColor(int color) {
        // Same ARGB unpacking as setFillColor(int); for 0xFF00FF00, r = 0, g = 1.0, b = 0, a =
        // 1.0.
        final float r = ((color & 0xFF0000) >> 16) / 255.0f;
        final float g = ((color & 0xFF00) >> 8) / 255.0f;
        final float b = ((color & 0xFF) ) / 255.0f;
        final float a = (color >>> 24) / 255.0f;
        return this.setForegroundColor(r, g, b, a);
    }

    @Override
    public Constants.QResult setBackgroundColor(float r, float g, float b, float a) {
        // Packs the floats back into ARGB. Each channel is multiplied by 255, truncated and masked
        // to 8 bits. For r = 1, g = 0.5, b = 0, a = 1: 255, 127, 0, 255, giving 0xFFFF7F00. A
        // value outside 0..1 wraps rather than clamps: 1.2 gives 306, and 306 & 0xff = 50.
        int color = (((int) (a * 255) & 0xff) << 24
                | ((int) (r * 255) & 0xff) << 16
                | ((int) (g * 255) & 0xff) << 8
                | ((int) (b * 255) & 0xff));
        // Stored so that a later open can color a page view attached after this call.
        mBgColor = color;
        if (mWbView != null) {
            ViewParent parent = mWbView.getParent();
            if (parent != null && parent instanceof PanoCoursePageView) {
                ((PanoCoursePageView) parent).setBackgroundColor(color);
            }
        }
        // The native layer receives the original floats, not the truncated 8-bit channels used for
        // the page view.
        return Constants.QResult.valueOf(WBNative.WBSetBackgroundColor(mNativeHandle, r, g, b, a));
    }

    @Override
    public Constants.QResult setBackgroundColor(int color) {
        // Unpacks the int the same way as the other color setters, then packs it again in
        // setBackgroundColor(float...); whole 8-bit channels survive the round trip unchanged.
        final float r = ((color & 0xFF0000) >> 16) / 255.0f;
        final float g = ((color & 0xFF00) >> 8) / 255.0f;
        final float b = ((color & 0xFF)) / 255.0f;
        final float a = (color >>> 24) / 255.0f;
        return this.setBackgroundColor(r, g, b, a);
    }

    @Override
    public Constants.QResult setBackgroundImage(String backgroundImage) {
        // Targets the current page, which is read by a separate native call just before the image
        // is set.
        return Constants.QResult.valueOf(WBNative.WBSetBackgroundImage(mNativeHandle, backgroundImage, getCurrentPageNumber()));
    }

    @Override
    public Constants.QResult setBackgroundImage(String backgroundImage, int pageNumber) {
        return Constants.QResult.valueOf(WBNative.WBSetBackgroundImage(mNativeHandle, backgroundImage, pageNumber));
    }

    @Override
    public Constants.QResult setBackgroundImageScalingMode(Constants.WBImageScalingMode mode) {
        return Constants.QResult.valueOf(WBNative.WBSetBackgroundImageScalingMode(mNativeHandle, mode.getValue()));
    }

    @Override
    public Constants.QResult setStamp(String stamp) {
        return Constants.QResult.valueOf(WBNative.WBSetStamp(mNativeHandle, stamp));
    }

    @Override
    public Constants.QResult addStamp(WBStamp wbStamp) {
        return Constants.QResult.valueOf(WBNative.WBAddStamp(mNativeHandle, wbStamp.stampId, wbStamp.path, wbStamp.resizable));
    }

    @Override
    public Constants.QResult enableShowDraws(boolean enable) {
        return Constants.QResult.valueOf(WBNative.WBEnableShowDraws(mNativeHandle, enable));
    }

    @Override
    public Constants.QResult enableShowRemoteCursor(boolean enable) {
        return Constants.QResult.valueOf(WBNative.WBEnableShowRemoteCursor(mNativeHandle, enable));
    }

    @Override
    public List<String> enumerateFiles() {
        String[] files = WBNative.WBEnumFiles(mNativeHandle);
        // A null array from native becomes an empty list. Copying into a new ArrayList gives the
        // caller a list it can grow, unlike the fixed-size list returned by Arrays.asList.
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    @Override
    public int getCurrentPageNumber() {
        return WBNative.WBGetCurrentPageNumber(mNativeHandle);
    }

    @Override
    public int getTotalNumberOfPages() {
        return WBNative.WBGetTotalNumberOfPages(mNativeHandle);
    }

    @Override
    public String getCurrentWhiteboardId() {
        return WBNative.WBGetCurrentWhiteboardId(mNativeHandle);
    }

    @Override
    public Constants.QResult setRoleType(Constants.WBRoleType role) {
        return Constants.QResult.valueOf(WBNative.WBSetRoleType(mNativeHandle, role.getValue()));
    }

    @Override
    public Constants.QResult sendMessage(long userId, byte[] message) {
        return Constants.QResult.valueOf(WBNative.WBSendMessage(mNativeHandle, userId, message));
    }

    @Override
    public Constants.QResult broadcastMessage(byte[] message) {
        return Constants.QResult.valueOf(WBNative.WBBroadcastMessage(mNativeHandle, message));
    }

    @Override
    public Constants.QResult switchDoc(String fileId) {
        return Constants.QResult.valueOf(WBNative.WBSwitchDoc(mNativeHandle, fileId));
    }

    @Override
    public String addDoc(WBDocContents contents) {
        // Builds the native-side struct from the public contents object field by field.
        WBDocContentsImpl zoneDocuments = new WBDocContentsImpl();
        zoneDocuments.name = contents.name;
        // Null or empty url lists become zero-length arrays, so the native call always gets an
        // array for urls and thumbUrls.
        if (contents.urls != null && !contents.urls.isEmpty()) {
            zoneDocuments.urls = contents.urls.toArray(new String[contents.urls.size()]);
        } else {
            zoneDocuments.urls = new String[0];
        }
        if (contents.thumbUrls != null && !contents.thumbUrls.isEmpty()) {
            zoneDocuments.thumbUrls = contents.thumbUrls.toArray(new String[contents.thumbUrls.size()]);
        } else {
            zoneDocuments.thumbUrls = new String[0];
        }
        // name and docId are copied as they are, with no null check.
        zoneDocuments.docId = contents.docId;
        return WBNative.WBAddDoc(mNativeHandle, zoneDocuments);
    }

    @Override
    public Constants.QResult deleteDoc(String docName) {
        return Constants.QResult.valueOf(WBNative.WBDeleteDoc(mNativeHandle, docName));
    }

    @Override
    public String addH5File(String path, String url) {
        return WBNative.WBAddH5File(mNativeHandle, path, url);
    }

    @Override
    public Constants.QResult addImageFile(String path) {
        return Constants.QResult.valueOf(WBNative.WBAddImage(mNativeHandle, path));
    }

    @Override
    public Constants.QResult addAudioFile(String path) {
        return Constants.QResult.valueOf(WBNative.WBAddAudio(mNativeHandle, path));
    }

    @Override
    public Constants.QResult addVideoFile(String path) {
        return Constants.QResult.valueOf(WBNative.WBAddVideo(mNativeHandle, path));
    }

    @Override
    public String createDoc(String path) {
        return WBNative.WBCreateDocWithFilePath(mNativeHandle, path);
    }

    @Override
    public String createDoc(String path, WBDocConvertConfig config) {
        WBDocConvertConfigImpl wbDocConvertConfig = new WBDocConvertConfigImpl();
        // The type enum is converted to its int value; needThumb is passed through unchanged.
        wbDocConvertConfig.setType(config.type.getValue());
        wbDocConvertConfig.setNeedThumb(config.needThumb);
        return WBNative.WBCreateDocWithConfig(mNativeHandle, path, wbDocConvertConfig);
    }

    @Override
    public String createDoc(List<String> images) {
        return WBNative.WBCreateDocWithImages(mNativeHandle, images);
    }

    @Override
    public String addBackgroundImages(List<String> images) {
        return WBNative.WBAddBackgroundImages(mNativeHandle, images);
    }

    @Override
    public Constants.QResult initVision(WBVisionConfig visionConfig) {
        return Constants.QResult.valueOf(WBNative.WBInitVision(mNativeHandle, visionConfig.width, visionConfig.height, visionConfig.limited));
    }

    @Override
    public Constants.QResult startFollowVision() {
        return Constants.QResult.valueOf(WBNative.WBStartFollowVision(mNativeHandle));
    }

    @Override
    public Constants.QResult stopFollowVision() {
        return Constants.QResult.valueOf(WBNative.WBStopFollowVision(mNativeHandle));
    }

    @Override
    public Constants.QResult startShareVision() {
        return Constants.QResult.valueOf(WBNative.WBStartShareVision(mNativeHandle));
    }

    @Override
    public Constants.QResult stopShareVision() {
        return Constants.QResult.valueOf(WBNative.WBStopShareVision(mNativeHandle));
    }

    @Override
    public Constants.QResult resetVision() {
        return Constants.QResult.valueOf(WBNative.WBResetVision(mNativeHandle));
    }

    @Override
    public Constants.QResult saveDocToImages(String docPath, String docName) {
        return Constants.QResult.valueOf(WBNative.WBSaveDocToImages(mNativeHandle, docPath, docName));
    }

    @Override
    public Constants.QResult addPage(boolean rollToAdd) {
        return Constants.QResult.valueOf(WBNative.WBAddPage(mNativeHandle, rollToAdd));
    }

    @Override
    public Constants.QResult insertPage(int pageNum, boolean rollToAdd) {
        return Constants.QResult.valueOf(WBNative.WBInsertPage(mNativeHandle, pageNum, rollToAdd));
    }

    @Override
    public Constants.QResult removePage(int pageNum, boolean rollToRemove) {
        return Constants.QResult.valueOf(WBNative.WBRemovePage(mNativeHandle, pageNum, rollToRemove));
    }

    @Override
    public Constants.QResult removePage(int pageNum) {
        // Same as removePage(pageNum, false).
        return Constants.QResult.valueOf(WBNative.WBRemovePage(mNativeHandle, pageNum, false));
    }

    @Override
    public Constants.QResult gotoPage(int pageNum) {
        return Constants.QResult.valueOf(WBNative.WBGotoPage(mNativeHandle, pageNum));
    }

    @Override
    public Constants.QResult prevPage() {
        return Constants.QResult.valueOf(WBNative.WBPrevPage(mNativeHandle));
    }

    @Override
    public Constants.QResult nextPage() {
        return Constants.QResult.valueOf(WBNative.WBNextPage(mNativeHandle));
    }

    @Override
    public Constants.QResult setCurrentScaleFactor(float scale) {
        return Constants.QResult.valueOf(WBNative.WBSetCurrentScaleFactor(mNativeHandle, scale));
    }

    @Override
    public float getCurrentScaleFactor() {
        return WBNative.WBGetCurrentScaleFactor(mNativeHandle);
    }

    @Override
    public Constants.QResult nextStep() {
        return Constants.QResult.valueOf(WBNative.WBNextStep(mNativeHandle));
    }

    @Override
    public Constants.QResult prevStep() {
        return Constants.QResult.valueOf(WBNative.WBPrevStep(mNativeHandle));
    }

    @Override
    public Constants.QResult redo() {
        return Constants.QResult.valueOf(WBNative.WBRedo(mNativeHandle));
    }

    @Override
    public Constants.QResult undo() {
        return Constants.QResult.valueOf(WBNative.WBUndo(mNativeHandle));
    }

    @Override
    public Constants.QResult snapshot(Constants.WBSnapshotMode mode, String path) {
        return Constants.QResult.valueOf(WBNative.WBSnapshot(mNativeHandle, mode.getValue(), path));
    }

    @Override
    public Constants.QResult clearContents(boolean all, Constants.WBClearType type) {
        return Constants.QResult.valueOf(WBNative.WBClearContents(mNativeHandle, all, type.getValue()));
    }

    @Override
    public Constants.QResult clearUserContents(long userId, boolean all, Constants.WBClearType type) {
        return Constants.QResult.valueOf(WBNative.WBClearUserContents(mNativeHandle, userId, all, type.getValue()));
    }

    @Override
    public Constants.QResult setFileCachePath(String path) {
        return Constants.QResult.valueOf(WBNative.WBSetFileCachePath(mNativeHandle, path));
    }

    @Override
    public Constants.QResult syncVision() {
        return Constants.QResult.valueOf(WBNative.WBSyncVision(mNativeHandle));
    }

    @Override
    public Constants.QResult enableAutoSelected(boolean enable) {
        return Constants.QResult.valueOf(WBNative.WBEnableAutoSelected(mNativeHandle, enable));
    }

    @Override
    public Constants.QResult enableCursorPosSync(boolean enable) {
        return Constants.QResult.valueOf(WBNative.WBEnableCursorPosSync(mNativeHandle, enable));
    }

    @Override
    public Constants.QResult sendMessageToExternalHtml(String type, String message) {
        return Constants.QResult.valueOf(WBNative.WBSendMessageToExternalHtml(mNativeHandle, type, message));
    }

    @Override
    public Constants.QResult enableScaleMove(boolean enable) {
        return Constants.QResult.valueOf(WBNative.WBEnableScaleMove(mNativeHandle, enable));
    }

    @Override
    public Constants.QResult enableUIResponse(boolean enable) {
        // Starts or stops the drawer only on a real change of state, and only while a view is
        // attached. The flag is updated in every case, so with no view attached this only decides
        // what the next open does. Always returns OK.
        if (enable && !mEnableDrawer && mWbView != null) {
            mWbDrawer.start(GlobalRef.applicationContext, mWbView);
        } else if (!enable && mEnableDrawer && mWbView != null) {
            mWbDrawer.stop();
        }
        mEnableDrawer = enable;
        return Constants.QResult.OK;
    }

    @Override
    public RtcWbView getAttachedRtcWbView() {
        return mWbView;
    }

    @Override
    public String getCurrentFileId() {
        return WBNative.WBGetCurrentFileId(mNativeHandle);
    }

    @Override
    public WBDocInfo getFileInfo(String fileId) {
        // The first call for a fileId fills a fresh struct from native and caches a copy. Later
        // calls return the same cached WBDocInfo object without asking native again, even if the
        // file's details have since changed.
        if (mDocInfoMap.get(fileId) == null) {
            WBDocInfoImpl impl = new WBDocInfoImpl();
            WBNative.WBGetFileInfo(mNativeHandle, fileId, impl);
            WBDocInfo info = new WBDocInfo();
            info.fileId = impl.getFileID();
            info.name = impl.getName();
            info.creator = impl.getCreator();
            info.type = impl.getType();
            mDocInfoMap.put(fileId, info);
        }
        return mDocInfoMap.get(fileId);
    }

    @Override
    public String addDoc(WBDocExtHtml wbDocExtHtml) {
        // Mirrors addDoc(WBDocContents): name and url are copied as they are, and a null or empty
        // thumbUrls list becomes a zero-length array.
        WBDocExtHtmlImpl docExtHtml = new WBDocExtHtmlImpl();
        docExtHtml.name = wbDocExtHtml.name;
        docExtHtml.url = wbDocExtHtml.url;
        if (wbDocExtHtml.thumbUrls != null && !wbDocExtHtml.thumbUrls.isEmpty()) {
            docExtHtml.thumbUrls = wbDocExtHtml.thumbUrls.toArray(new String[wbDocExtHtml.thumbUrls.size()]);
        } else {
            docExtHtml.thumbUrls = new String[0];
        }
        return WBNative.WBAddDocWithExtHtml(mNativeHandle, docExtHtml);
    }

    void destroy() {
        // close runs before the handle is zeroed, so the native close still happens. Zeroing
        // afterwards makes later close, leave and stop calls skip native work.
        close();
        mDocInfoMap.clear();
        mNativeHandle = 0L;
    }

    /**
     * Package-private accessor used by the drawer and view callbacks, so they read the current
     * handle, not a captured copy.
     */
    long getNativeHandle() {
        return mNativeHandle;
    }

    @Override
    public void onStatusSynced() {
        // Each relay below passes the event to the app callback set by setCallback and drops it
        // when that callback is null.
        if (mWbCallback != null) {
            mWbCallback.onStatusSynced();
        }
    }

    @Override
    public void onUserJoined(long userId, String name) {
        if (mWbCallback != null) {
            mWbCallback.onUserJoined(userId, name);
        }
    }

    @Override
    public void onUserLeft(long userId) {
        if (mWbCallback != null) {
            mWbCallback.onUserLeft(userId);
        }
    }

    @Override
    public void onRoleTypeChanged(int role) {
        if (mWbCallback != null) {
            // The raw role int is mapped to the enum by ToWBRoleType; unknown values become
            // Attendee.
            mWbCallback.onRoleTypeChanged(ToWBRoleType(role));
        }
    }

    @Override
    public void onContentUpdated() {
        if (mWbCallback != null) {
            mWbCallback.onContentUpdated();
        }
    }

    @Override
    public void onImageStateChanged(String fileId, int image_state) {
        if (mWbCallback != null) {
            // The raw state int is mapped by ToWBImageState; unknown values become LoadFail.
            mWbCallback.onImageStateChanged(fileId, ToWBImageState(image_state));
        }
    }

    @Override
    public void onPageNumberChanged(int pageNum, int totalNum) {
        if (mWbCallback != null) {
            mWbCallback.onPageNumberChanged(pageNum, totalNum);
        }
    }

    @Override
    public void onViewScaleChanged(float scale) {
        if (mWbCallback != null) {
            mWbCallback.onViewScaleChanged(scale);
        }
    }

    @Override
    public void onMessage(long userId, byte[] bytes) {
        if (mWbCallback != null) {
            mWbCallback.onMessage(userId, bytes);
        }
    }

    @Override
    public void onVisionShareStarted(long userId) {
        if (mWbCallback != null) {
            mWbCallback.onVisionShareStarted(userId);
        }
    }

    @Override
    public void onVisionShareStopped(long lastShareUserId) {
        if (mWbCallback != null) {
            mWbCallback.onVisionShareStopped(lastShareUserId);
        }
    }


    @Override
    public void onExternalHtmlMessageReceived(String type, String msg) {
        if (mWbCallback != null) {
            mWbCallback.onExternalHtmlMessageReceived(type, msg);
        }
    }

    @Override
    public void onDocThumbnailReady(String fileId, String[] thumbnails) {
        if (mWbCallback != null) {
            // The thumbnail array is wrapped as a fixed-size list backed by that array rather than
            // copied.
            mWbCallback.onDocThumbnailReady(fileId, Arrays.asList(thumbnails));
        }
    }

    @Override
    public void onDocTranscodeStatus(int errorCode, String fileName, int totalPage, int pageIndex) {
        if (mWbCallback != null) {
            // The native int code is converted to QResult here, as in the other status relays
            // below.
            Constants.QResult errorCodeStr = Constants.QResult.valueOf(errorCode);
            mWbCallback.onDocTranscodeStatus(errorCodeStr, fileName, totalPage, pageIndex);
        }
    }

    @Override
    public void onSnapshotComplete(int code, String path) {
        if (mWbCallback != null) {
            Constants.QResult errorCodeStr = Constants.QResult.valueOf(code);
            mWbCallback.onSnapshotComplete(errorCodeStr, path);
        }
    }

    @Override
    public void onCreateDoc(int code, String docName) {
        if (mWbCallback != null) {
            Constants.QResult errorCodeStr = Constants.QResult.valueOf(code);
            mWbCallback.onCreateDoc(errorCodeStr, docName);
        }
    }

    @Override
    public void onDeleteDoc(int code, String docName) {
        if (mWbCallback != null) {
            Constants.QResult errorCodeStr = Constants.QResult.valueOf(code);
            mWbCallback.onDeleteDoc(errorCodeStr, docName);
        }
    }

    @Override
    public void onAddH5File(int code, String docName) {
        if (mWbCallback != null) {
            Constants.QResult errorCodeStr = Constants.QResult.valueOf(code);
            mWbCallback.onAddH5File(errorCodeStr, docName);
        }
    }

    @Override
    public void onAddBackgroundImages(int code, String docName) {
        if (mWbCallback != null) {
            Constants.QResult errorCodeStr = Constants.QResult.valueOf(code);
            mWbCallback.onAddBackgroundImages(errorCodeStr, docName);
        }
    }

    @Override
    public void onSaveDoc(int code, String docName, String docPath) {
        if (mWbCallback != null) {
            Constants.QResult errorCodeStr = Constants.QResult.valueOf(code);
            mWbCallback.onSaveDoc(errorCodeStr, docName, docPath);
        }
    }

    @Override
    public void onSwitchDoc(int code, String fileId) {
        if (mWbCallback != null) {
            Constants.QResult errorCodeStr = Constants.QResult.valueOf(code);
            mWbCallback.onSwitchDoc(errorCodeStr, fileId);
        }
    }

    private Constants.WBImageState ToWBImageState(int state) {
        // Linear scan over the enum's values; the first value whose int matches wins, and no match
        // leaves the default LoadFail.
        Constants.WBImageState image_state = Constants.WBImageState.LoadFail;
        for (Constants.WBImageState is : Constants.WBImageState.values()) {
            if (is.getValue() == state) {
                image_state = is;
                break;
            }
        }
        return image_state;
    }

    private Constants.WBRoleType ToWBRoleType(int type) {
        // Same lookup as ToWBImageState; an int with no matching role falls back to Attendee.
        Constants.WBRoleType ret = Constants.WBRoleType.Attendee;
        for (Constants.WBRoleType role : Constants.WBRoleType.values()) {
            if (role.getValue() == type) {
                ret = role;
                break;
            }
        }
        return ret;
    }

    /**
     * Set to opaque white in the constructor and updated by setBackgroundColor. open and
     * setBackgroundColor apply it to a PanoCoursePageView parent.
     */
    private int mBgColor;
}
