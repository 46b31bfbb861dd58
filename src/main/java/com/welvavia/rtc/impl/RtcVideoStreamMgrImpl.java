package com.welvavia.rtc.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvavia.rtc.api.Constants.FailoverState;
import com.welvavia.rtc.api.Constants.PanoOptionType;
import com.welvavia.rtc.api.Constants.QResult;
import com.welvavia.rtc.api.Constants.VideoProfileType;
import com.welvavia.rtc.api.IVideoRender;
import com.welvavia.rtc.api.RtcSnapshotVideoOption;
import com.welvavia.rtc.api.RtcVideoStreamManager;
import com.welvavia.rtc.api.model.BuiltinTransformParams;
import com.welvavia.rtc.api.model.FaceBeautifyParams;
import com.welvavia.rtc.api.model.QuadTransformParams;
import com.welvavia.rtc.api.model.VideoBrightnessParams;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import video.pano.VideoSink;
import video.pano.rtc.base.thread.ThreadUtils;
import video.pano.rtc.impl.GlobalRef;
import video.pano.rtc.impl.PLogger;

public class RtcVideoStreamMgrImpl implements RtcVideoStreamManager, RtcVideoStreamMgrCallback {

    private static final String TAG = "[pano]";

    private final long mNativeHandle;
    private final RtcVideoFilterMgrImpl mRtcVideoFilterMgrImpl;
    private Callback mCallback;
    private final SparseArray<ProxyVideoRender> mLocalVideoRenders = new SparseArray<>();
    private final HashMap<String, ProxyVideoRender> mRemoteVideoRenders = new HashMap<>();

    /**
     * Reduces a device ID to its camera ID: text from the first comma on is cut, then everything
     * before the last space, then the rest is trimmed. For example "Camera 0,Facing back" becomes
     * "Camera 0", then " 0", then "0". A comma or space at index 0 is ignored because both checks
     * need index > 0.
     */
    static String getCameraId(String deviceId) {
        String cameraId = deviceId;
        int index = cameraId.indexOf(',');
        if (index > 0) {
            cameraId = cameraId.substring(0, index);
        }

        index = cameraId.lastIndexOf(' ');
        if (index > 0) {
            cameraId = cameraId.substring(index);
        }

        return cameraId.trim();
    }

    private boolean hasVideoStreamStarted() {
        for (int i = 0, len = mStreamList.size(); i < len; ++i) {
            StreamInfo s = mStreamList.valueAt(i);
            if (s.started)
                return true;
        }

        return false;
    }

    /**
     * Camera IDs must be decimal, or parseInt throws NumberFormatException. IDs outside the
     * tracked range of 0 to 9 always count as available, so they never block a restart.
     */
    private boolean isCameraAvailable(String cameraId) {
        int idx = Integer.parseInt(cameraId);
        if (idx < 0 || idx >= mCameraStates.length)
            return true;

        return mCameraStates[idx];
    }

    private boolean isCameraCallbackRegistered() {
        return mCameraCallback != null;
    }

    /**
     * Restarts a stream only when it was started, was marked for restart and no channel failover
     * is in progress. On success the restart flag is cleared and a recorded mute is sent again, so
     * the stream comes back in the state the caller last set. On failure the flag stays set, so a
     * later resume, failover success or camera-available event tries again.
     */
    private void recoverLocalVideoStream(final StreamInfo s) {
        PLogger.ni(TAG, "VideoStreamMgr.recoverLocalVideoStream, s=" + s.started + ", r=" + s.restartFlag + ", f=" + mFailoverFlag);
        if (s.started && s.restartFlag && !mFailoverFlag) {
            PLogger.ni(TAG, "VideoStreamMgr.recoverLocalVideoStream, restart video, streamId=" + s.streamId + ", mute=" + s.muted);
            ProxyVideoRender render = getLocalProxyRender(s.streamId);
            QResult ret = QResult.valueOf(startVideo(mNativeHandle, s.streamId, render, s.profile.getValue()));
            if (ret == QResult.OK) {
                PLogger.ni(TAG, "VideoStreamMgr.recoverLocalVideoStream, video restarted");
                s.restartFlag = false;
                if (s.muted) {
                    muteVideo(mNativeHandle, s.streamId);
                }
            } else {
                PLogger.ni(TAG, "VideoStreamMgr.recoverLocalVideoState, restart video failed, ret=" + ret);
            }
        }
    }

    /**
     * Marks every tracked camera available before registering, so stale states from an earlier
     * registration cannot hold back recovery. Any earlier camera and lifecycle callbacks are
     * removed first, so only one of each is registered at a time.
     */
    private void registerCameraCallback() {
        Arrays.fill(mCameraStates, true);

        if (mCameraCallback != null)
            unregisterCameraCallback();

        CameraManager manager = (CameraManager) GlobalRef.applicationContext.getSystemService(Context.CAMERA_SERVICE);

        // The camera callback keeps mCameraStates up to date and drives stop and restart around
        // another client taking the camera.
        mCameraCallback = new CameraManager.AvailabilityCallback() {
            @Override
            public void onCameraAvailable(@NonNull String cameraId) {
                // The camera is free again. If a started stream uses it while the app is in the
                // background, that stream is stopped natively and marked for restart. In the
                // foreground, a stream already marked for restart is recovered at once.
                super.onCameraAvailable(cameraId);
                PLogger.i(TAG, "----- camera off id=" + cameraId + " -----");
                int idx = Integer.parseInt(cameraId);
                if (idx >= 0 && idx < mCameraStates.length)
                    mCameraStates[idx] = true;

                StreamInfo s = getActiveStream(cameraId);
                if (s != null) {
                    PLogger.i(TAG, "----- video stream: " + s.streamId + ", started=" + s.started + ", restart=" + s.restartFlag + ", background=" + mIsAppInBackground + " -----");
                    if (mIsAppInBackground) {
                        // Only the native stream is stopped here. StreamInfo.started stays true,
                        // so recovery can later restart it with the saved profile and mute state.
                        PLogger.i(TAG, "----- stop video stream: " + s.streamId + " -----");
                        s.restartFlag = true;
                        stopVideo(mNativeHandle, s.streamId);
                    } else if (s.started && s.restartFlag) {
                        recoverLocalVideoStream(s);
                    }
                }
            }

            @Override
            public void onCameraUnavailable(@NonNull String cameraId) {
                // Another client holds the camera. recoverLocalVideoState skips streams on this
                // camera until it is reported available.
                super.onCameraUnavailable(cameraId);
                PLogger.i(TAG, "----- camera on id=" + cameraId + " -----");
                int idx = Integer.parseInt(cameraId);
                if (idx >= 0 && idx < mCameraStates.length)
                    mCameraStates[idx] = false;
            }
        };

        // A null handler makes CameraManager deliver callbacks on the calling thread's looper.
        // Android also reports the current availability of every camera right after registration.
        manager.registerAvailabilityCallback((CameraManager.AvailabilityCallback) mCameraCallback, null);

        // Foreground state is tracked per activity. A pause marks the app as backgrounded and any
        // resume clears the mark and tries to recover streams marked for restart.
        mAppLifecycleCallback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                PLogger.i(TAG, "----- onActivityResumed ----- " + activity.toString());
                mIsAppInBackground = false;
                recoverLocalVideoState();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                PLogger.i(TAG, "----- onActivityPaused ----- " + activity.toString());
                mIsAppInBackground = true;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        };
        Application app = (Application) GlobalRef.applicationContext.getApplicationContext();
        app.registerActivityLifecycleCallbacks(mAppLifecycleCallback);
    }

    /**
     * Points the stream's proxy at the caller's render and pushes its scaling and mirror settings
     * to the native side. A null render detaches the target and leaves those settings unchanged.
     * Local streams use user ID 0.
     */
    private void targetLocalProxyRender(int streamId, IVideoRender render) {
        ProxyVideoRender pvr = getLocalProxyRender(streamId);
        pvr.setTarget(render);
        if (render != null) {
            pvr.setScalingType(render.getScalingType(), mNativeHandle, 0, streamId);
            pvr.setMirror(render.getMirror(), mNativeHandle, 0, streamId);
        }
    }

    private void targetRemoteProxyRender(long userId, int streamId, IVideoRender render) {
        ProxyVideoRender pvr = getRemoteProxyRender(userId, streamId);
        pvr.setTarget(render);
        if (render != null) {
            pvr.setScalingType(render.getScalingType(), mNativeHandle, userId, streamId);
            pvr.setMirror(render.getMirror(), mNativeHandle, userId, streamId);
        }
    }

    /**
     * The lifecycle callback is removed only together with the camera callback, and the background
     * flag is reset so a later registration starts in the foreground.
     */
    private void unregisterCameraCallback() {
        if (mCameraCallback != null) {
            CameraManager manager = (CameraManager) GlobalRef.applicationContext.getSystemService(Context.CAMERA_SERVICE);
            manager.unregisterAvailabilityCallback((CameraManager.AvailabilityCallback) mCameraCallback);
            mCameraCallback = null;

            if (mAppLifecycleCallback != null) {
                Application app = (Application) GlobalRef.applicationContext.getApplicationContext();
                app.unregisterActivityLifecycleCallbacks(mAppLifecycleCallback);
                mAppLifecycleCallback = null;
                mIsAppInBackground = false;
            }
        }
    }

    /**
     * Returns true when the ID is in CameraManager's list. It also returns true when the list
     * cannot be read or the service is missing, so only a definite absence gives false.
     */
    static boolean verifyCameraId(String cameraId) {
        CameraManager manager = (CameraManager) GlobalRef.applicationContext.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null) {
            try {
                for (String id : manager.getCameraIdList()) {
                    if (id.equals(cameraId))
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }

            return false;
        }

        return true;
    }

    /**
     * Java-side state of a local stream, kept so it can be restored after a camera interruption or
     * a failover. restartFlag means the stream was stopped natively but should be started again.
     */
    static class StreamInfo {
        int streamId = 0;
        String deviceId = "";
        String cameraId = "";
        boolean started = false;
        VideoProfileType profile;
        boolean muted = false;
        boolean restartFlag = false;
    }

    private final SparseArray<StreamInfo> mStreamList = new SparseArray<>();
    private boolean mIsAppInBackground = false;
    private Application.ActivityLifecycleCallbacks mAppLifecycleCallback;
    /**
     * One availability flag per camera ID 0 to 9. Higher IDs are not tracked.
     */
    private final boolean[] mCameraStates = new boolean[] {true, true, true, true, true, true, true, true, true, true};
    private Object mCameraCallback;
    /**
     * True while the channel is reconnecting. It blocks all restarts until failover succeeds.
     */
    private boolean mFailoverFlag = false;

    RtcVideoStreamMgrImpl(long nativeHandle, RtcVideoFilterMgrImpl rtcVideoFilterMgrImpl) {
        mNativeHandle = nativeHandle;
        mRtcVideoFilterMgrImpl = rtcVideoFilterMgrImpl;
    }

    void addStream(int streamId, StreamInfo streamInfo) {
        mStreamList.put(streamId, streamInfo);
    }

    /**
     * Drops all stream and render state on leaving. The proxy for stream 0 is kept only while that
     * stream is not started, so a render attached for preview survives the leave.
     */
    void clearForLeave() {
        StreamInfo s = getStream(0);
        ProxyVideoRender pvr = (s != null && s.started) ? null : mLocalVideoRenders.get(0);

        mLocalVideoRenders.clear();
        if (pvr != null) {
            mLocalVideoRenders.put(0, pvr);
        }

        mRemoteVideoRenders.clear();
        mStreamList.clear();
        mFailoverFlag = false;
        Arrays.fill(mCameraStates, true);
    }

    ProxyVideoRender createProxyRender() {
        ProxyVideoRender r = new ProxyVideoRender();
        // A snapshot is taken as an NV21 frame. JPEG encoding at quality 100 and decoding to a
        // Bitmap run on a new thread, to keep that work off the frame-delivery path. A non-zero
        // rotation is applied with a Matrix over the full width by height.
        r.setSnapShotCallback((buffer, width, height, rotation) -> {
            new Thread(() -> {
                try {
                    YuvImage yuvImage = new YuvImage(buffer.array(), ImageFormat.NV21, width, height, null);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(buffer.array().length);
                    if(!yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, baos)) {
                        PLogger.e(TAG, "yuvImage.compressToJpeg failed !");
                        return;
                    }
                    byte[] rawImage = baos.toByteArray();
                    baos.close();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
                    if (rotation != 0) {
                        Matrix mtx = new Matrix();
                        mtx.setRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, mtx, false);
                    }
                } catch (Exception e) {
                    PLogger.e(TAG, "create snapshot bitmap failed: " + e.getMessage());
                }
            }).start();
        });
        return r;
    }

    /**
     * Create a video capture stream for the device specified by the `deviceId` parameter.
     * Call ${@link stopVideo} to stop a video capture stream.
     * After getting all device lists, use ${@link setCaptureDevice} if you prefer to another video capture device.
     * 
     * The `deviceId` parameter should be one of the following formats:
     * - {Camera Type} {Index}. e.g. Camera 0
     * - {Manufacturer} {Model} {Index}, if there are more than one pair of manufacturer and model. e.g. Google Redmi Note5 0
     * - {Manufacturer} {Model} {Camera Type} {Index}. e.g. Xiaomi Mi6 Back 0
     *
     * @param deviceId `deviceId` of the device to use, which can be one of the following formats:
     * - {Camera Type} {Index}, for the built-in camera. e.g. Camera 0
     * - {Manufacturer} {Model} {Index}, if there are more than one pair of manufacturer and model. e.g. Google Redmi Note5 0
     * - {Manufacturer} {Model} {Camera Type} {Index}. e.g. Xiaomi Mi6 Back 0
     * 
     * @return integer The video stream created, if `deviceId` is valid.
     * - A non-negative integer (>= 0): The stream ID for the video stream.
     * - kErrorInvalidArgs: Error code. `deviceId` is invalid.
     */
    public int createVideoStream(String deviceId) {
        int streamId = createVideoStream(mNativeHandle, deviceId);
        if (streamId >= 0) {
            StreamInfo s = new StreamInfo();
            s.streamId = streamId;
            s.deviceId = deviceId;
            s.cameraId = getCameraId(deviceId);
            addStream(streamId, s);
        }

        return streamId;
    }

    /**
     * Destroy a created video stream.
     * You should call ${@link stopVideo} before destroy a video stream, so the stream won't be accessed by any other interfaces.
     *
     * @param streamId ID of the video stream to be destroyed.
     * @return kQResultOK: Success.
     * kQResultNotExist: The specified video stream doesn't exist.
     * kQResultInvalidState: The video stream is not in the stop state.
     */
    public QResult destroyVideoStream(int streamId) {
        getStream(streamId);

        QResult ret = QResult.valueOf(destroyVideoStream(mNativeHandle, streamId));

        removeStream(streamId);
        return ret;
    }

    // Returns the started stream that uses the given camera, or null.
    StreamInfo getActiveStream(String cameraId) {
        for (int i = 0, len = mStreamList.size(); i < len; ++i) {
            StreamInfo s = mStreamList.valueAt(i);
            if (s.started && s.cameraId.equals(cameraId))
                return s;
        }

        return null;
    }

    /**
     * Get the video capture device used by the specified video stream.
     *
     * @param streamId By default, this is set to 0.
     *
     * @return If the method calls successfully, you get:
     * - The video capture device ID, if the streamId you pass in is valid.
     * If the method call does not succeed, you get an empty string.
     */
    public String getCaptureDevice(int streamId) {
        return getCaptureDevice(mNativeHandle, streamId);
    }

    /**
     * Creates the proxy on first use and reuses it afterwards, so the same sink object is handed
     * to native start and restart calls for a stream.
     */
    ProxyVideoRender getLocalProxyRender(int streamId) {
        ProxyVideoRender r = mLocalVideoRenders.get(streamId);
        if (r == null) {
            r = createProxyRender();
            mLocalVideoRenders.put(streamId, r);
        }
        return r;
    }

    /**
     * Remote proxies are keyed by "userId-streamId". For example user 42 and stream 1 give "42-1".
     */
    ProxyVideoRender getRemoteProxyRender(long userId, int streamId) {
        final String uk = userId + "-" + streamId;
        ProxyVideoRender r = mRemoteVideoRenders.get(uk);
        if (r == null) {
            r = createProxyRender();
            mRemoteVideoRenders.put(uk, r);
        }
        return r;
    }

    StreamInfo getStream(int streamId) {
        return mStreamList.get(streamId);
    }

    /**
     * Stop sending local video streamId media data.
     *
     * @param streamId ID of the video stream.
     * @return kQResultOK: Success.
     * kQResultNotExist: The specified video stream doesn't exist.
     * kQResultInvalidState: The video stream is not started.
     */
    public QResult muteVideo(int streamId) {
        QResult ret = QResult.valueOf(muteVideo(mNativeHandle, streamId));
        if (ret == QResult.OK) {
            onLocalVideoStreamMuteState(streamId, true);
        }
        return ret;
    }

    /**
     * Reconnecting blocks restarts. Success lifts the block and recovers streams that were marked
     * for restart while it was held. Other states leave the flag unchanged.
     */
    public void notifyChannelFailover(FailoverState state) {
        PLogger.i(TAG, "VideoStreamMgr.notifyChannelFailover, state=" + state);
        if (state == FailoverState.Reconnecting) {
            mFailoverFlag = true;
        } else if (state == FailoverState.Success) {
            mFailoverFlag = false;
            recoverLocalVideoState();
        }
    }

    /**
     * Callback for a remote video streamId media data being ready.
     *
     * @param userId The ID of the user.
     * @param streamId The ID of the video data stream.
     */
    @Override
    public void onFirstVideoDataReceived(long userId, int streamId) {
        if (mCallback != null)
            mCallback.onFirstVideoDataReceived(userId, streamId);
    }

    /**
     * Callback for the first video frame being rendered.
     *
     * @param userId The ID of the user.
     * @param streamId The ID of the video data stream.
     */
    @Override
    public void onFirstVideoFrameRendered(long userId, int streamId) {
        if (mCallback != null)
            mCallback.onFirstVideoFrameRendered(userId, streamId);
    }

    void onLocalVideoStreamMuteState(int streamId, boolean mute) {
        StreamInfo s = getStream(streamId);
        if (s != null)
            s.muted = mute;
    }

    void onLocalVideoStreamStarted(int streamId, VideoProfileType profile) {
        StreamInfo s = getStream(streamId);
        if (s != null) {
            s.profile = profile;
            s.started = true;
        }

        // The camera and lifecycle callbacks are registered when the first local stream starts.
        if (!isCameraCallbackRegistered())
            registerCameraCallback();
    }

    void onLocalVideoStreamStopped(int streamId) {
        StreamInfo s = getStream(streamId);
        if (s != null) {
            s.started = false;
            s.muted = false;
            s.restartFlag = false;
        }

        // The callbacks are removed once no local stream is started, which also resets the
        // background flag.
        if (!hasVideoStreamStarted())
            unregisterCameraCallback();
    }

    @Override
    public void onUserVideoMute(long userId, int streamId) {
        if (mCallback != null)
            mCallback.onUserVideoMute(userId, streamId);
    }

    @Override
    public void onUserVideoStart(long userId, int streamId, int profile) {
        if (mCallback != null)
            mCallback.onUserVideoStart(userId, streamId, RtcEngineImpl.ToVideoProfileType(profile));
    }

    @Override
    public void onUserVideoStop(long userId, int streamId) {
        if (mCallback != null)
            mCallback.onUserVideoStop(userId, streamId);
    }

    @Override
    public void onUserVideoSubscribe(long userId, int streamId, int result) {
        if (mCallback != null)
            mCallback.onUserVideoSubscribe(userId, streamId, RtcEngineImpl.ToMediaSubscribeResult(result));
    }

    @Override
    public void onUserVideoUnmute(long userId, int streamId) {
        if (mCallback != null)
            mCallback.onUserVideoUnmute(userId, streamId);
    }

    @Override
    public void onVideoCaptureStateChanged(int streamId, String deviceId, int state) {
        if (mCallback != null)
            mCallback.onVideoCaptureStateChanged(streamId, deviceId, RtcEngineImpl.ToVideoCaptureState(state));
    }

    @Override
    public void onVideoSnapshotCompleted(long userId, int streamId, boolean success, String filePath) {
        if (mCallback != null)
            mCallback.onVideoSnapshotCompleted(userId, streamId, success, filePath);
    }

    @Override
    public void onVideoStartResult(int streamId, int result) {
        if (mCallback != null)
            mCallback.onVideoStartResult(streamId, QResult.valueOf(result));
    }

    /**
     * Runs only in the foreground and outside failover. Streams whose camera is still held
     * elsewhere stay marked, and the camera-available callback recovers them later.
     */
    void recoverLocalVideoState() {
        PLogger.ni(TAG, "VideoStreamMgr.recoverLocalVideoState, b=" + mIsAppInBackground + ", f=" + mFailoverFlag);
        if (!mIsAppInBackground && !mFailoverFlag) {
            // check streams
            for (int i = 0, len = mStreamList.size(); i < len; ++i) {
                StreamInfo s = mStreamList.valueAt(i);
                if (s.started && s.restartFlag) {
                    if (isCameraAvailable(s.cameraId)) {
                        recoverLocalVideoStream(s);
                    } else {
                        PLogger.nw(TAG, "VideoStreamMgr.recoverLocalVideoState, camera is still in use, id=" + s.cameraId);
                    }
                }
            }
        }
    }

    void removeAllLocalProxyRenders() {
        for (int i = 0, len = mLocalVideoRenders.size(); i < len; ++i) {
            ProxyVideoRender pvr = mLocalVideoRenders.valueAt(i);
            pvr.setTarget(null);
            pvr.setSnapShotCallback(null);
        }

        mLocalVideoRenders.clear();
    }

    void removeAllRemoteProxyRenders() {
        for (Map.Entry<String, ProxyVideoRender> kv : mRemoteVideoRenders.entrySet()) {
            ProxyVideoRender pvr = kv.getValue();
            pvr.setTarget(null);
            pvr.setSnapShotCallback(null);
        }

        mRemoteVideoRenders.clear();
    }

    void removeLocalProxyRender(int streamId) {
        ProxyVideoRender pvr = mLocalVideoRenders.get(streamId);
        if (pvr != null) {
            pvr.setTarget(null);
            pvr.setSnapShotCallback(null);
            mLocalVideoRenders.remove(streamId);
        }
    }

    void removeRemoteProxyRender(long userId, int streamId) {
        final String uk = userId + "-" + streamId;
        ProxyVideoRender pvr = mRemoteVideoRenders.get(uk);
        if (pvr != null) {
            pvr.setTarget(null);
            pvr.setSnapShotCallback(null);
            mRemoteVideoRenders.remove(uk);
        }
    }

    void removeStream(int streamId) {
        mStreamList.remove(streamId);
    }

    /**
     * Set the callback handler to receive video stream statistics and events published by Pano SDK.
     * 
     * @param callback A pointer to ${@link RtcVideoStreamManager.Callback}.
     * 
     * @return QResult
     */
    public QResult setCallback(Callback callback) {
        mCallback = callback;
        return QResult.valueOf(setCallback(mNativeHandle, this));
    }

    /**
     * Use another new video capture device dynamically.
     *
     * @param streamId By default, this is set to 0.
     * @param deviceId Video capture device used by the video stream. The default value is empty.
     * First, use ${@link getDeviceList} to get a list of all the devices. Then, assign the `deviceId` as
     * `deviceInfo[i].deviceId` to select a device you want.
     *
     * @return kQResultOK: Success.
     * kQResultNotExist: The specified video stream doesn't exit.
     * kErrorInvalidArgs: The specified video capture device doesn't exist.
     *
     * @note You can call this method either before or after ${@link startVideo}.
     */
    public QResult setCaptureDevice(int streamId, String deviceId) {
        // When switching between two non-empty, different devices, dynamic filter parameters are
        // moved to the new device before the native switch. Afterwards the filter on the device no
        // longer in use is closed: the old one on success, the requested one on failure.
        String prevDeviceId = getCaptureDevice(streamId);
        boolean deviceChanged = false;
        if (!prevDeviceId.isEmpty() && !deviceId.isEmpty() && !deviceId.equals(prevDeviceId)) {
            deviceChanged = true;
        }
        if (deviceChanged) {
            mRtcVideoFilterMgrImpl.transFilterParamIfDynamic(prevDeviceId, deviceId);
        }
        QResult ret = QResult.valueOf(setCaptureDevice(mNativeHandle, streamId, deviceId));
        StreamInfo s = getStream(streamId);
        if (s != null && ret == QResult.OK) {
            // The stream's device and camera ID are updated only after the native switch succeeds,
            // so restarts keep using the device that is actually in use.
            mRtcVideoFilterMgrImpl.transFilterParamIfDynamic(s.deviceId, deviceId);
            s.deviceId = deviceId;
            s.cameraId = getCameraId(deviceId);
        }
        if (deviceChanged) {
            mRtcVideoFilterMgrImpl.closeFilterIfDynamic((ret == QResult.OK) ? prevDeviceId : deviceId);
        }
        return ret;
    }

    /**
     * Sets the display for the local video.
     *
     * @param streamId ID of the video stream. (Set the default to 0).
     * @param render Sets the display for the local video.
     * @return kQResultOK.
     */
    public QResult setLocalVideoRender(int streamId, IVideoRender render) {
        PLogger.i(TAG, "VideoStreamMgr.setLocalVideoRender, streamId=" + streamId + ", render=" + render);
        targetLocalProxyRender(streamId, render);
        return QResult.OK;
    }

    /**
     * Set various video option settings of the local user.
     *
     * @param streamId ID of the video stream.
     * @param optionType The type of option data.
     * @param optionData The set option data, must match optionType.
     * @return kQResultOK: Success.
     * kQResultNotExist: The specified video stream doesn't exist.
     * kQResultNotImplemented: Invalid optionType.
     * kQResultInvalidArgs: Invalid optionData.
     */
    public QResult setOption(int streamId, PanoOptionType optionType, Object optionData) {
        // Filter options are applied to the stream's current device. An unknown stream gives
        // NotExist, data of the wrong type for the option gives InvalidArgs, and an unlisted
        // option gives NotImplemented.
        StreamInfo s = getStream(streamId);
        if (s == null) {
            return QResult.NotExist;
        } else {
            QResult ret = QResult.OK;
            switch (optionType) {
                case FaceBeautify:
                    if (optionData instanceof FaceBeautifyParams) {
                        FaceBeautifyParams beautifyParams = (FaceBeautifyParams)optionData;
                        ret = mRtcVideoFilterMgrImpl.setFaceBeautify(beautifyParams, s.deviceId, true);
                    } else {
                        ret = QResult.InvalidArgs;
                    }
                    break;

                case PanoOptionBuiltinTransform:
                    if (optionData instanceof BuiltinTransformParams) {
                        BuiltinTransformParams transformParams = (BuiltinTransformParams)optionData;
                        ret = mRtcVideoFilterMgrImpl.setBuiltinTransform(transformParams, s.deviceId, true);
                    } else {
                        ret = QResult.InvalidArgs;
                    }
                    break;

                case VideoQuadTransform:
                    if (optionData instanceof QuadTransformParams) {
                        QuadTransformParams transformParams = (QuadTransformParams)optionData;
                        ret = mRtcVideoFilterMgrImpl.setQuadTransform(transformParams, s.deviceId, true);
                    } else {
                        ret = QResult.InvalidArgs;
                    }
                    break;

                case VideoBrightnessAdjuster: {
                    if (optionData instanceof VideoBrightnessParams) {
                        VideoBrightnessParams brightnessParams = (VideoBrightnessParams)optionData;
                        ret = mRtcVideoFilterMgrImpl.setVideoBrightness(brightnessParams, s.deviceId, true);
                    } else {
                        ret = QResult.InvalidArgs;
                    }
                    break;
                }

                default:
                    ret = QResult.NotImplemented;
                    break;
            }

            return ret;
        }
    }

    /**
     * Sets the remote video display window and display rule.
     *
     * @param userId User ID of the remote user sending the video streams.
     * @param streamId ID of the video stream.
     * @param render Sets the remote video display window.
     *
     * @return kQResultOK.
     */
    public QResult setRemoteVideoRender(long userId, int streamId, IVideoRender render) {
        PLogger.i(TAG, "VideoStreamMgr.setRemoteVideoRender, userId=" + userId + ", streamId=" + streamId + ", render=" + render);
        targetRemoteProxyRender(userId, streamId, render);
        return QResult.OK;
    }

    private native int snapshotVideo(long nativeHandle, long userId, int streamId, String filePath, int format, boolean mirror);

    /**
     * Capture a video frame and save it to a local JPEG file.
     * After this method is called, the SDK triggers the onVideoSnapshotCompleted callback to report the
     * result of taking a video snapshot.
     * If the specified camera fails to provide a capture video stream, the method call fails and the SDK
     * triggers the onVideoSnapshotCompleted callback with the error code.
     *
     * @param userId user ID. Set to 0 to take a snapshot for a local video stream, otherwise for a remote
     *  video stream.
     * @param streamId ID of the video stream.
     * @param filePath Pointer to a user-specified absolute that points to a local JPEG file. The string
     * length must follow the UTF-8 encoding format. Ensure that the specified path exists and is
     * writable.
     * @param option Video snapshot config option.
     * @return kQResultOK: Success.
     * kQResultErrorInvalidArgs: Invalid arguments.
     * kQResultNotExist: The specified video stream doesn't exist.
     */
    public QResult snapshotVideo(long userId, int streamId, String filePath, RtcSnapshotVideoOption option) {
        // option must not be null, because its format and mirror fields are read directly.
        return QResult.valueOf(snapshotVideo(mNativeHandle, userId, streamId, filePath, option.format.getValue(), option.mirror));
    }

    /**
     * Start sending local video streamId media data to all users.
     *
     * @param streamId ID of the video stream.
     * @param videoProfile Video profile, i.e. the video resolution and the maximum frame rate.
     * @return kQResultOK: Success.
     * kQResultNotExist: The specified video stream doesn't exist.
     * kQResultInvalidState: Invalid video stream state.
     * kErrorInvalidArgs: Invalid arguments.
     */
    public QResult startVideo(int streamId, VideoProfileType videoProfile) {
        // Calling from a thread other than the UI thread is only logged. The start still goes
        // ahead.
        ProxyVideoRender pvr = getLocalProxyRender(streamId);
        if (pvr != null && !ThreadUtils.runningOnUiThread()) {
            PLogger.w(TAG, "VideoStreamMgr.startVideo, not on main thread");
        }
        QResult ret = QResult.valueOf(startVideo(mNativeHandle, streamId, pvr, videoProfile.getValue()));
        // Local state and the camera callbacks are updated only when the native start succeeds.
        if (ret == QResult.OK) {
            onLocalVideoStreamStarted(streamId, videoProfile);
        }
        return ret;
    }

    /**
     * Stop video capture.
     *
     * @param streamId ID of the video stream.
     * @return kQResultOK: Success.
     * kQResultNotExist: The specified video stream doesn't exist.
     * kQResultInvalidState: The video stream is not started.
     */
    public QResult stopVideo(int streamId) {
        QResult ret = QResult.valueOf(stopVideo(mNativeHandle, streamId));

        // The local proxy and local state are dropped whatever the native call returns.
        removeLocalProxyRender(streamId);
        onLocalVideoStreamStopped(streamId);
        return ret;
    }

    /**
     * Receive the specified video streamId media data of a connected user.
     *
     * @param userId User ID of the remote user sending the video streams.
     * @param streamId ID of the video stream.
     * @param videoProfile Video profile, i.e. the video resolution and the maximum frame rate.
     * @return kQResultOK: Success.
     * kQResultNotExist: The specified user is not sending the specified stream.
     */
    public QResult subscribeVideo(long userId, int streamId, VideoProfileType videoProfile) {
        // The proxy is created before subscribing so the native side gets a sink even when no
        // render is set yet.
        ProxyVideoRender pvr = getRemoteProxyRender(userId, streamId);
        if (pvr != null && !ThreadUtils.runningOnUiThread()) {
            PLogger.w(TAG, "VideoStreamMgr.subscribeVideo, not on main thread, userId=" + userId + ", streamId=" + streamId);
        }
        return QResult.valueOf(subscribeVideo(mNativeHandle, userId, streamId, pvr, videoProfile.getValue()));
    }

    public QResult takeLocalSnapshot(int streamId) {
        ProxyVideoRender pvr = getLocalProxyRender(streamId);
        if (pvr != null) {
            PLogger.i(TAG, "takeLocalSnapshot: " + streamId);
            // Sets a flag so the proxy captures its next frame through the snapshot callback.
            pvr.isSnapShot = true;
            return QResult.OK;
        } else {
            PLogger.w(TAG, "takeLocalSnapshot: " + streamId + " failed, not startPreview or startVideo");
            return QResult.NotFound;
        }
    }

    public QResult takeRemoteSnapshot(long userId, int streamId) {
        ProxyVideoRender pvr = getRemoteProxyRender(userId, streamId);
        if (pvr != null) {
            PLogger.i(TAG, "takeRemoteSnapshot: " + userId + "-" + streamId);
            pvr.isSnapShot = true;
            return QResult.OK;
        } else {
            PLogger.w(TAG, "takeRemoteSnapshot: " + userId + "-" + streamId + " failed");
            return QResult.NotFound;
        }
    }

    /**
     * Resume sending local video streamId media data.
     *
     * @param streamId ID of the video stream.
     * @return kQResultOK: Success.
     * kQResultNotExist: The specified video stream doesn't exist.
     * kQResultInvalidState: The video stream is not started.
     */
    public QResult unmuteVideo(int streamId) {
        QResult ret = QResult.valueOf(unmuteVideo(mNativeHandle, streamId));

        onLocalVideoStreamMuteState(streamId, false);
        return ret;
    }

    /**
     * Stop receiving the specified video streamId media data of a connected user.
     *
     * @param userId User ID of the remote user.
     * @param streamId ID of the video stream.
     * @return kQResultOK: Success.
     *
     * @note
     * You must call this method after ${@link subscribeVideo}.
     */
    public QResult unsubscribeVideo(long userId, int streamId) {
        QResult ret = QResult.valueOf(unsubscribeVideo(mNativeHandle, userId, streamId));

        // The remote proxy is dropped whatever the native call returns.
        removeRemoteProxyRender(userId, streamId);
        return ret;
    }

    @SuppressWarnings("UnusedReturnValue")
    private native int        setCallback(long nativeHandle, RtcVideoStreamMgrCallback callback);
    private native int        createVideoStream(long nativeHandle, String deviceId);
    private native int        destroyVideoStream(long nativeHandle, int streamId);
    private native String     getCaptureDevice(long nativeHandle, int streamId);
    private native int        setCaptureDevice(long nativeHandle, int streamId, String deviceId);
    private native int        startVideo(long nativeHandle, int streamId, VideoSink render, int profile);
    private native int        stopVideo(long nativeHandle, int streamId);
    private native int 		  subscribeVideo(long nativeHandle, long uid, int streamId, VideoSink render, int profile);
    private native int        unsubscribeVideo(long nativeHandle, long uid, int streamId);
    private native int 		  muteVideo(long nativeHandle, int streamId);
    private native int        unmuteVideo(long nativeHandle, int streamId);
}
