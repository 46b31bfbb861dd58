/*
 * Lets this client take remote control of another user's shared screen and turns touch gestures
 * into remote mouse events. requestControl records the target user, and native code answers
 * through onRemoteControlResponse. If that user accepts, a touch listener on the view feeds the
 * gesture handler. The gesture callbacks move a cursor kept as fractions of the viewport size and
 * send mouse events through native calls. Cursor images from native code are turned into bitmaps
 * scaled for screen density and cached per cursor type. A local or remote cancel clears that
 * cache, detaches the listener and resets the target user to -1.
 */
package com.welvavia.rtc.impl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RemoteControlView;
import com.welvavia.rtc.api.RtcRemoteController;
import com.welvavia.rtc.api.RtcView;

import java.nio.ByteBuffer;

import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.impl.GlobalRef;
import video.pano.rtc.impl.PLogger;
import video.pano.rtc.remotecontrol.MouseCursor;
import video.pano.rtc.remotecontrol.RemoteControlGestureHandler;

class RtcRemoteControllerImpl implements RtcRemoteController, RemoteControlGestureHandler.Callback {
    private static final String TAG = "[pano]";

    /**
     * Passed as the first argument to every native call.
     */
    private final long mNativeHandle;
    /**
     * Screen density from the application context, used to scale cursor bitmaps and hotspots.
     */
    private final float mDensity;
    private RtcRemoteController.Callback mCallback;
    /**
     * Target of control, where -1 means none. Set by requestControl and reset by cancelControl;
     * responses, cancellations and mouse events are matched against it.
     */
    private long mRemoteUserId = -1;
    /**
     * mCursorX and mCursorY hold the cursor as fractions of viewport width and height;
     * calculateCoordinate keeps them within 0 to 1.
     */
    private float mCursorX;
    private float mCursorY;
    /**
     * Last cursor type received, used to redraw the cursor when a new view is attached.
     */
    private int mCurrentCursorType;
    private RemoteControlView mRemoteControlView;
    /**
     * Set when the target accepts and cleared by cancelControl; tells setRemoteScreenView whether
     * to attach the touch listener.
     */
    private boolean mControlling = false;

    private int mRemoteScreenWidth;
    private int mRemoteScreenHeight;
    private RtcView mRtcView;

    // cursor bitmap
    private final SparseArray<Bitmap> mCursorBitmapArray = new SparseArray<>();
    /**
     * Hotspot arrays are keyed by cursor type in parallel with the bitmap array;
     * SparseIntArray.get returns 0 for a type that is not stored.
     */
    private final SparseIntArray mCursorHotspotXArray = new SparseIntArray();
    private final SparseIntArray mCursorHotspotYArray = new SparseIntArray();

    private final RemoteControlGestureHandler mGestureHandler;

    RtcRemoteControllerImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
        mGestureHandler = new RemoteControlGestureHandler(GlobalRef.applicationContext, this);
        mDensity = GlobalRef.applicationContext.getResources().getDisplayMetrics().density;
    }

    @Override
    public Constants.QResult requestControl(long userId, boolean elevate) {
        PLogger.i(TAG, "requestControl, userId : " + userId + ", elevate=" + elevate);
        mRemoteUserId = userId;
        // The user id is recorded before the native request, so onRemoteControlResponse can match
        // the reply to it.
        return Constants.QResult.valueOf(requestControl(mNativeHandle, userId, elevate));
    }

    @Override
    public Constants.QResult cancelControl(long userId) {
        // Local state is reset first; the native call still gets the caller's userId, so clearing
        // mRemoteUserId does not change what is sent.
        cancelControl();
        return Constants.QResult.valueOf(cancelControl(mNativeHandle, userId));
    }

    @Override
    public Constants.QResult acceptControl(long userId) {
        return Constants.QResult.valueOf(acceptControl(mNativeHandle, userId));
    }

    @Override
    public Constants.QResult rejectControl(long userId) {
        return Constants.QResult.valueOf(rejectControl(mNativeHandle, userId));
    }

    @Override
    public Constants.QResult setCallback(RtcRemoteController.Callback callback) {
        mCallback = callback;
        // The Java callback is kept here while this object is registered with native code, which
        // calls the methods annotated CalledByNative.
        return Constants.QResult.valueOf(setCallback(mNativeHandle, this));
    }

    @CalledByNative
    public void onRemoteControlResponse(long userId, int accepted) {
        PLogger.i(TAG, "onRemoteControlResponse, userId : " + userId + " result : " + accepted);
        // Control starts only when the reply is for the pending user and carries the OK code; any
        // other reply is just forwarded. If no view is attached yet, mControlling still becomes
        // true so setRemoteScreenView can attach the listener later.
        if (mRemoteUserId == userId && accepted == Constants.QResult.OK.getValue()) {
            if (mRtcView != null) {
                mRtcView.setRtcTouchListener(((view, event) -> mGestureHandler.handleEvent(event)));
            }
            mControlling = true;
        }

        if (mCallback != null) {
            mCallback.onRemoteControlResponse(userId, Constants.QResult.valueOf(accepted));
        }
    }

    @CalledByNative
    public void onRemoteControlCancelled(long userId, int reason) {
        PLogger.i(TAG, "onRemoteControlCancelled, userId : " + userId + " reason : " + reason);
        // Only a cancellation for the current target resets local state; all cancellations are
        // forwarded to the callback.
        if (userId == mRemoteUserId) {
            cancelControl();
        }
        if (mCallback != null) {
            mCallback.onRemoteControlCancelled(userId, Constants.QResult.valueOf(reason));
        }
    }

    @CalledByNative
    public void onRemoteControlRequest(long userId, boolean elevate) {
        if (mCallback != null) {
            mCallback.onRemoteControlRequest(userId, elevate);
        }
    }

    @CalledByNative
    public void onRemoteControlMouseCursor(long userId, MouseCursor mouseCursor) {
        // The type is recorded even if no bitmap can be built, so a later view attach looks up
        // this type.
        mCurrentCursorType = mouseCursor.type;
        // On a cache hit the stored bitmap and hotspot are reused, so each type is built once
        // until cancelControl clears the cache.
        Bitmap cursorBitmap = mCursorBitmapArray.get(mouseCursor.type);
        if (cursorBitmap != null) {
            int hotspotX = mCursorHotspotXArray.get(mouseCursor.type);
            int hotspotY = mCursorHotspotYArray.get(mouseCursor.type);
            mRemoteControlView.onCursorChanged(cursorBitmap, hotspotX, hotspotY);
        } else {
            MouseCursor.IconData iconData = mouseCursor.getIconData();
            if (iconData == null || iconData.data == null || iconData.data.length == 0) {
                return;
            }
            try {
                Bitmap bm = Bitmap.createBitmap(
                        iconData.width,
                        iconData.height,
                        Bitmap.Config.ARGB_8888);
                // In ARGB_8888 format the data must hold at least width*height*4 bytes; a shorter
                // buffer throws and ends up in the catch below.
                bm.copyPixelsFromBuffer(ByteBuffer.wrap(iconData.data));
                // Example: density 3, targetScale 1 and sizeScale 2 give 1.5, so a 32-pixel icon
                // becomes 48 pixels. Density 2 with the same scales gives exactly 1.0 and skips
                // the second bitmap.
                float scaleFactor = mDensity * iconData.targetScale / iconData.sizeScale;
                if (scaleFactor != 1.0f) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleFactor, scaleFactor);
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                }

                mCursorBitmapArray.put(mouseCursor.type, bm);

                // The hotspot is scaled by density and targetScale only; for example hotspotx 4
                // with density 2 and targetScale 1 gives 8.
                int hotspotX = Math.round(mouseCursor.hotspotx * mDensity * iconData.targetScale);
                int hotspotY = Math.round(mouseCursor.hotspoty * mDensity * iconData.targetScale);

                mCursorHotspotXArray.put(mouseCursor.type, hotspotX);
                mCursorHotspotYArray.put(mouseCursor.type, hotspotY);
                mRemoteControlView.onCursorChanged(bm, hotspotX, hotspotY);

            } catch (Exception ex) {
                PLogger.e(TAG, "Create cursor bitmap error : " + ex.getMessage());
            }
        }
    }

    @Override
    public Constants.QResult sendKeyboardEvent(long userId, int keyCode, int action) {
        return Constants.QResult.valueOf(sendKeyboardEvent(mNativeHandle, userId, keyCode, action));
    }

    @Override
    public Constants.QResult setModifierFlags(long userId, int flags) {
        return Constants.QResult.valueOf(setModifierFlags(mNativeHandle, userId, flags));
    }

    /**
     * Stores the size when there is no specific target (id 0) or when the report is for the
     * current target.
     */
    void onUserScreenResolutionChanged(long userId, int width, int height) {
        if (mRemoteUserId == 0 || mRemoteUserId == userId) {
            mRemoteScreenWidth = width;
            mRemoteScreenHeight = height;
        }
    }

    /**
     * Keeps the view's RtcView for later gestures and cancellation. When control is already
     * active, the listener is attached again and the cursor is redrawn through post, which runs
     * after the view's pending UI work.
     */
    void setRemoteScreenView(RemoteControlView remoteControlView) {
        mRemoteControlView = remoteControlView;
        mRtcView = mRemoteControlView.getRtcView();

        if (mControlling) {
            mRtcView.setRtcTouchListener(((view, event) -> mGestureHandler.handleEvent(event)));
            mRemoteControlView.post(() -> {
                Bitmap bitmap = mCursorBitmapArray.get(mCurrentCursorType);
                int hotspotX = mCursorHotspotXArray.get(mCurrentCursorType);
                int hotspotY = mCursorHotspotYArray.get(mCurrentCursorType);
                mRemoteControlView.onCursorChanged(bitmap, hotspotX, hotspotY);
            });
        }
    }

    /**
     * Converts the fractional cursor to viewport pixels, adds the delta, clamps the result to the
     * viewport and converts back. Example: width 1000, mCursorX 0.5 and deltaX 600 give 1100,
     * which is clamped to 1000, so mCursorX becomes 1.0. A zero-size viewport returns false and
     * leaves the cursor as it was.
     */
    private boolean calculateCoordinate(float deltaX, float deltaY) {
        int rtcViewWidth = mRtcView.getViewPortWidth();
        int rtcViewHeight = mRtcView.getViewPortHeight();
        if (rtcViewWidth == 0 || rtcViewHeight == 0) {
            return false;
        }
        float newX = mCursorX * rtcViewWidth + deltaX;
        float newY = mCursorY * rtcViewHeight + deltaY;
        if (newX < 0) {
            newX = 0;
        } else if (newX > rtcViewWidth) {
            newX = rtcViewWidth;
        }
        if (newY < 0) {
            newY = 0;
        } else if (newY > rtcViewHeight) {
            newY = rtcViewHeight;
        }

        mCursorX = newX / rtcViewWidth;
        mCursorY = newY / rtcViewHeight;
        return true;
    }

    /**
     * Sends the stored fractional cursor position, not the touch point, so every button event acts
     * at the cursor.
     */
    private void sendMouseEvent(int action, int button) {
        sendMouseEvent(
                mNativeHandle,
                mRemoteUserId,
                action,
                button,
                mCursorX,
                mCursorY);
    }

    /**
     * Detaching the listener stops gestures reaching the handler. Because mRtcView is dropped, a
     * later session needs setRemoteScreenView again to get touch input.
     */
    private void cancelControl() {
        mControlling = false;
        mCursorBitmapArray.clear();
        mCursorHotspotXArray.clear();
        mCursorHotspotYArray.clear();
        if (mRtcView != null) {
            mRtcView.setRtcTouchListener(null);
            mRtcView = null;
        }
        mRemoteUserId = -1;
    }

    @Override
    public void onBegin(float x, float y) {
    }

    @Override
    public void onEnd(float x, float y) {
        // The touch coordinates are ignored; action 0x000F with button 0 is sent at the current
        // cursor.
        sendMouseEvent(0x000F, 0);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClicked(float x, float y) {
        // Click, double-click and right-click all ignore x and y and send their action and button
        // at the cursor position.
        sendMouseEvent(0x0001, 1);
    }

    @Override
    public void onDoubleClicked(float x, float y) {
        sendMouseEvent(0x0002, 1);
    }

    @Override
    public void onRightClicked(float x, float y) {
        sendMouseEvent(0x0001, 2);
    }

    @Override
    public void onMove(float x, float y, float deltaX, float deltaY, float velocityX, float velocityY) {
        // Moves with no delta send nothing.
        if (deltaX == 0 && deltaY == 0) {
            return;
        }

        if (!calculateCoordinate(deltaX, deltaY)) {
            return;
        }

        // The local cursor overlay is updated before the event goes to native code.
        mRemoteControlView.onMouseMove(mCursorX, mCursorY);
        sendMouseEvent(0x0004, 0);
    }

    @Override
    public void onScale(float zoomRate, float focusX, float focusY, float x, float y) {
        // The view is zoomed around the focus point and redrawn. calculateCoordinate is then
        // called with a zero delta, its result is ignored, and the overlay is redrawn at the same
        // fractional position.
        mRtcView.setScalingRatioWithFocus(zoomRate, (int)focusX, (int)focusY);
        mRtcView.redrawFrame();

        calculateCoordinate(0, 0);
        mRemoteControlView.onMouseMove(mCursorX, mCursorY);
    }

    @Override
    public void onScroll(float x, float y, float deltaX, float deltaY, float velocityX, float velocityY) {
        // Scroll sends raw deltas through the delta-based native call with action 0x0005 and
        // button 4; the cursor does not move.
        sendDeltaMouseEvent(
                mNativeHandle,
                mRemoteUserId,
                0x0005,
                4,
                deltaX,
                deltaY);
    }

    @Override
    public void onDrag(float x, float y, float deltaX, float deltaY, float velocityX, float velocityY) {
        // Unlike onMove there is no zero-delta check, so every drag step sends action 0x0007 with
        // button 1.
        if (!calculateCoordinate(deltaX, deltaY)) {
            return;
        }

        mRemoteControlView.onMouseMove(mCursorX, mCursorY);
        sendMouseEvent(0x0007, 1);
    }

    /**
     * Each native call returns an int status, which the public methods convert with
     * QResult.valueOf.
     */
    private native int setCallback(long nativeHandle, Object callback);
    private native int requestControl(long nativeHandle, long userId, boolean elevate);
    private native int cancelControl(long nativeHandle, long userId);
    private native int acceptControl(long nativeHandle, long userId);
    private native int rejectControl(long nativeHandle, long userId);
    private native int setModifierFlags(long nativeHandle, long userId, int flags);
    private native int sendKeyboardEvent(long nativeHandle, long userId, int keyCode, int action);
    private native int sendMouseEvent(long nativeHandle, long userId, int action, int button,
                                      float relX, float relY);
    private native int sendDeltaMouseEvent(long nativeHandle, long userId, int action, int button,
                                           float deltaX, float deltaY);
}
