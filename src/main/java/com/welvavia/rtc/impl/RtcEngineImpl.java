/*
 * Wraps a native real-time audio, video, screen-share and whiteboard engine behind the Java
 * RtcEngine API on Android. The constructor loads saved settings, builds an Android config (echo
 * cancellation, audio scenario, optional EGL shared context, hardware codec factories), creates
 * the native engine as a long handle and builds sub-managers that all share that handle. Most
 * public methods pass the handle to a native method and turn its int result into a QResult. Native
 * events come back through the RtcEngineCallbackImpl methods here, which turn ints into enums and
 * pass them to the app callback stored by initialize, so events before initialize are dropped. The
 * joined flag, the Wi-Fi lock and the local stream 0 change only through joining, the join
 * confirmation and leaving, and doDestroy zeroes the handle and nulls the managers, after which
 * the engine must not be used.
 */
package com.welvavia.rtc.impl;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.ViewParent;

import com.welvavia.coco.impl.GlobalRef;
import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.Constants.AudioAecType;
import com.welvavia.rtc.api.Constants.AudioAutoGainControlOption;
import com.welvavia.rtc.api.Constants.AudioMixingState;
import com.welvavia.rtc.api.Constants.AudioNoiseSuppressionLevelOption;
import com.welvavia.rtc.api.Constants.AudioPreProcessModeOption;
import com.welvavia.rtc.api.Constants.AudioVoiceChangerOption;
import com.welvavia.rtc.api.Constants.FailoverState;
import com.welvavia.rtc.api.Constants.MediaProcessorType;
import com.welvavia.rtc.api.Constants.QResult;
import com.welvavia.rtc.api.Constants.VideoHwAccelerationType;
import com.welvavia.rtc.api.Constants.VideoProfileType;
import com.welvavia.rtc.api.IVideoRender;
import com.welvavia.rtc.api.PanoAnnotationManager;
import com.welvavia.rtc.api.RemoteControlView;
import com.welvavia.rtc.api.RtcAudioDeviceManager;
import com.welvavia.rtc.api.RtcAudioExProcessor;
import com.welvavia.rtc.api.RtcAudioIndication;
import com.welvavia.rtc.api.RtcAudioMixingMgr;
import com.welvavia.rtc.api.RtcCameraManager;
import com.welvavia.rtc.api.RtcChannelConfig;
import com.welvavia.rtc.api.RtcEngine;
import com.welvavia.rtc.api.RtcEngineCallback;
import com.welvavia.rtc.api.RtcEngineConfig;
import com.welvavia.rtc.api.RtcExternalAudioPlayer;
import com.welvavia.rtc.api.RtcExternalAudioRecorder;
import com.welvavia.rtc.api.RtcMediaStatsObserver;
import com.welvavia.rtc.api.RtcMessageService;
import com.welvavia.rtc.api.RtcNetworkManager;
import com.welvavia.rtc.api.RtcRemoteController;
import com.welvavia.rtc.api.RtcSnapshotVideoOption;
import com.welvavia.rtc.api.RtcVideoConfig;
import com.welvavia.rtc.api.RtcVideoDeviceManager;
import com.welvavia.rtc.api.RtcVideoStreamManager;
import com.welvavia.rtc.api.RtcVideoTextureFilter;
import com.welvavia.rtc.api.RtcVideoTextureFilterConfig;
import com.welvavia.rtc.api.RtcView;
import com.welvavia.rtc.api.RtcWhiteboard;
import com.welvavia.rtc.api.model.BuiltinTransformParams;
import com.welvavia.rtc.api.model.FaceBeautifyParams;
import com.welvavia.rtc.api.model.QuadTransformParams;
import com.welvavia.rtc.api.model.RtcAudioLevel;
import com.welvavia.rtc.api.model.RtcAudioProfile;
import com.welvavia.rtc.api.model.VideoBrightnessParams;
import com.welvavia.rtc.impl.RtcEngineConfigImpl.RTCAudioAecType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import video.pano.DefaultVideoDecoderFactory;
import video.pano.DefaultVideoEncoderFactory;
import video.pano.EglBase;
import video.pano.VideoSink;
import video.pano.rtc.audio.AudioDeviceManager;
import video.pano.rtc.base.thread.ThreadUtils;
import video.pano.rtc.base.util.DeviceUuid;
import video.pano.rtc.base.util.NetworkChangeObserver;
import video.pano.rtc.base.util.NetworkChangeReceiver;
import video.pano.rtc.base.util.NetworkUtils;
import video.pano.rtc.base.util.SystemPermissionUtils;
import video.pano.rtc.impl.EglSharedContextHelper;
import video.pano.rtc.impl.GestureHandler;
import video.pano.rtc.impl.PLogger;
import video.pano.rtc.impl.RtcAndroidConfig;
import video.pano.rtc.impl.screen.PanoScreenCaptureAssistantActivity;
import video.pano.rtc.impl.screen.ScreenPermissionCallback;
import video.pano.rtc.video.VideoHwHelper;

/**
 * Acts as the public engine and as the sink for native engine events, audio manager events,
 * connectivity changes, audio level reports and the screen-capture permission result.
 */
public class RtcEngineImpl extends RtcEngine implements RtcEngineCallbackImpl, AudioDeviceManager.AudioManagerEvents,
        NetworkChangeObserver, RtcAudioIndication, ScreenPermissionCallback {

    private static final String TAG = "[pano]";

    /**
     * Process-wide flag: it becomes true only once the native library has loaded, so a failed load
     * leaves it false and the next initNativeLibs call tries again.
     */
    private static boolean sNativeInited = false;

    /**
     * Zero until createRtcEngine returns, and zero again after doDestroy; every native call and
     * every sub-manager built in doInitialize uses this value.
     */
    private long mNativeHandle = 0;

    /**
     * The app's level listener; the native engine is given this object instead, and
     * onUserAudioLevel relays each report to this field.
     */
    private RtcAudioIndication mAudioIndicator;

    /**
     * Final and registered with the native engine once in doInitialize, so setMediaStatsObserver
     * can swap the app observer without touching the native side; doDestroy detaches and stops it.
     */
    private final RtcMediaStatsHandler mStatsHandler = new RtcMediaStatsHandler();

    /**
     * Built only when the native engine reports whiteboard support, so getAnnotationMgr returns
     * null otherwise.
     */
    private PanoAnnotationMgrImpl mAnnotationMgr;

    private RtcAudioMixingMgrImpl mAudioMixingMgr;

    private RtcAudioDeviceMgrImpl mAudioDeviceMgr;

    private RtcNetworkMgrImpl mNetworkMgr;

    private ExternalAudioRecorderImpl mExAudioRecorder;

    private ExternalAudioPlayerImpl mExAudioPlayer;

    private RtcVideoStreamMgrImpl mVideoStreamMgr;

    private RtcMessageServiceImpl mRtcMessageService;

    private RtcRemoteControllerImpl mRtcRemoteControllerImpl;

    private RtcVideoFilterMgrImpl mRtcVideoFilterMgrImpl;

    private RtcVideoDeviceMgrImpl mVideoDeviceMgr;

    private RtcWhiteboardImpl mWhiteboard;

    private RtcEngineCallback mCallback;

    private NetworkChangeReceiver mNetworkChangeReceiver;

    /**
     * One instance reused for every join: joinChannel overwrites its token, user name, mode,
     * service flags and audio-subscribe setting before each native join.
     */
    private final RtcChannelConfigImpl mChannelConfig = new RtcChannelConfigImpl();

    /**
     * Becomes true only when onChannelJoinConfirm gets OK, and is cleared by leaveChannel, a
     * failed confirmation and onChannelLeaveIndication; while true, joinChannel returns
     * InvalidState.
     */
    private boolean mChannelJoined = false;

    /**
     * Created unheld in the constructor, acquired on a successful join confirmation and released
     * on leave, on a leave indication and in doDestroy.
     */
    private final WifiManager.WifiLock mWifiLock;

    /**
     * Absolute directory path ending in "/mango/" handed to each whiteboard as its file cache, or
     * null when that directory could not be created.
     */
    private String mCachePath = "";

    /**
     * Single proxy for one remote screen share; setRemoteScreenRender creates it, subscribeScreen
     * refuses to run without it, and unsubscribeScreen drops it.
     */
    private ProxyVideoRender mRemoteScreenRender;

    /**
     * Camera managers cached by camera id, so repeated getCameraManager calls with the same id
     * return one instance; cleared in doDestroy.
     */
    private HashMap<String, RtcCameraManagerImpl> mRtcCameraManagerMap = new HashMap<>();

    /**
     * Snapshot of the external player's enable state taken at each successful join; while true the
     * audio device manager starts in mode -1 and onUpdateEngineSettings does not apply new audio
     * modes.
     */
    private boolean mExAudioPlayerEnableStatus = false;

    /**
     * Echo cancellation type as the app requested it; toRTCAudioAecType converts it for the native
     * engine config.
     */
    private AudioAecType mUserAudioAecType = AudioAecType.Default;

    private int mAudioScenario = 0;

    /**
     * Hardware codec use as requested; getVideoHwAccelerationType narrows it by the saved settings
     * and by what the device can do.
     */
    private VideoHwAccelerationType mUserVideoHwAcceleration = VideoHwAccelerationType.None;

    /**
     * When true, getRtcAndroidConfig passes an EGL shared context to the native config and to the
     * codec factories; when false they get null.
     */
    private boolean mVideoEnableTexture;

    /**
     * Audio mode for the audio device manager, 3 unless the saved settings or
     * onUpdateEngineSettings supply another value.
     */
    private int mAudioMode = 3;

    private long mLocalUserId = 0;

    /**
     * Whiteboard wrappers keyed by whiteboard id, holding a "default" entry when whiteboards are
     * supported; leaving closes every entry and doDestroy destroys and clears them.
     */
    private Map<String, RtcWhiteboardImpl> mWhiteboardMap;

    /**
     * Saved or server-supplied setting: only the exact string "false" turns off the hardware
     * encoder, and any other value, empty included, leaves the app's request in force.
     */
    private String mVideoHwEncoder;

    /**
     * Same rule as the encoder setting: only "false" turns off the hardware decoder.
     */
    private String mVideoHwDecoder;

    private long mRemoteScreenUserId = 0;

    /**
     * Which camera stream 0 is using, set by a successful startVideo and flipped by a successful
     * switchCamera.
     */
    private boolean mLocalFrontCamera = true;

    /**
     * Read once from native code in the constructor, before the engine handle exists.
     */
    private String mSdkVersion = "";

    // The predefined ratio is used to control scaling ratio in double click.
    private IVideoRender.ScalingRatio mPredefinedRatio = IVideoRender.ScalingRatio.SCALE_RATIO_FIT;

    /**
     * Per-whiteboard start event: logged and passed to the app callback with the id.
     */
    @Override
    public void onWhiteboardStart(final String whiteboardId) {
        PLogger.i(TAG, "RtcEngine.onWhiteboardStart "+whiteboardId);
        if (mCallback != null) {
            mCallback.onWhiteboardStart(whiteboardId);
        }
    }

    /**
     * Per-whiteboard stop event: the app is told first, then the local wrapper for that id, if one
     * exists, is closed.
     */
    @Override
    public void onWhiteboardStop(final String whiteboardId) {
        PLogger.i(TAG, "RtcEngine.onWhiteboardStop "+whiteboardId);
        if (mCallback != null) {
            mCallback.onWhiteboardStop(whiteboardId);
        }
        // Ids with no wrapper in the map are only passed on; nothing is created for them here.
        RtcWhiteboardImpl whiteboard = mWhiteboardMap.get(whiteboardId);
        if (whiteboard != null) {
            whiteboard.close();
        }
    }

    /**
     * Finds the constant whose getValue equals the native code by a linear scan; a code no
     * constant carries falls back to Success rather than failing.
     */
    static Constants.MediaSubscribeResult ToMediaSubscribeResult(int result) {
        Constants.MediaSubscribeResult r = Constants.MediaSubscribeResult.Success;
        for (Constants.MediaSubscribeResult item : Constants.MediaSubscribeResult.values()) {
            if (item.getValue() == result) {
                r = item;
                break;
            }
        }

        return r;
    }

    /**
     * Same scan as the other converters; an unknown native state code falls back to Inactive.
     */
    private Constants.AudioDeviceState ToAudioDeviceState(int state) {
        Constants.AudioDeviceState deviceState = Constants.AudioDeviceState.Inactive;
        for (Constants.AudioDeviceState item : Constants.AudioDeviceState.values()) {
            if (item.getValue() == state) {
                deviceState = item;
                break;
            }
        }

        return deviceState;
    }

    /**
     * An unknown native device type code falls back to Unknown.
     */
    private Constants.AudioDeviceType ToAudioDeviceType(int type) {
        Constants.AudioDeviceType deviceType = Constants.AudioDeviceType.Unknown;
        for (Constants.AudioDeviceType item : Constants.AudioDeviceType.values()) {
            if (item.getValue() == type) {
                deviceType = item;
                break;
            }
        }

        return deviceType;
    }

    /**
     * Linear scan over the capture states; an unmatched code yields Unknown.
     */
    static Constants.VideoCaptureState ToVideoCaptureState(int state) {
        Constants.VideoCaptureState deviceState = Constants.VideoCaptureState.Unknown;
        for (Constants.VideoCaptureState item : Constants.VideoCaptureState.values()) {
            if (item.getValue() == state) {
                deviceState = item;
                break;
            }
        }

        return deviceState;
    }

    /**
     * An unmatched native device state falls back to Removed.
     */
    private Constants.VideoDeviceState ToVideoDeviceState(int state) {
        Constants.VideoDeviceState deviceState = Constants.VideoDeviceState.Removed;
        for (Constants.VideoDeviceState item : Constants.VideoDeviceState.values()) {
            if (item.getValue() == state) {
                deviceState = item;
                break;
            }
        }

        return deviceState;
    }

    /**
     * An unmatched native video device type yields Unknown.
     */
    private Constants.VideoDeviceType ToVideoDeviceType(int type) {
        Constants.VideoDeviceType deviceType = Constants.VideoDeviceType.Unknown;
        for (Constants.VideoDeviceType item : Constants.VideoDeviceType.values()) {
            if (item.getValue() == type) {
                deviceType = item;
                break;
            }
        }

        return deviceType;
    }

    /**
     * Turns a native profile code into a profile type; a code with no matching constant is
     * reported as HD720P.
     */
    static Constants.VideoProfileType ToVideoProfileType(int type) {
        Constants.VideoProfileType profileType = Constants.VideoProfileType.HD720P;
        for (Constants.VideoProfileType item : Constants.VideoProfileType.values()) {
            if (item.getValue() == type) {
                profileType = item;
                break;
            }
        }

        return profileType;
    }

    /**
     * An unmatched native leave reason is reported as Normal.
     */
    static Constants.UserLeaveReason toUserLeaveReason(int value) {
        Constants.UserLeaveReason reason = Constants.UserLeaveReason.Normal;
        for (Constants.UserLeaveReason item : Constants.UserLeaveReason.values()) {
            if (item.getValue() == value) {
                reason = item;
                break;
            }
        }

        return reason;
    }

    /**
     * Passes the selected-device event to the interface's default handling.
     */
    @Override
    public void onAudioSelectedDeviceChanged(int device) {
        AudioDeviceManager.AudioManagerEvents.super.onAudioSelectedDeviceChanged(device);
    }

    @Override
    public void onMessage(long userId, byte[] data) {
    }

    @Override
    public void onAudioDeviceChanged(int newDevice, Set<Integer> availableDevices) {
    }

    /**
     * Turns the native rating code into a DeviceRating; an unmatched code is reported as
     * Unavailable.
     */
    static Constants.DeviceRating ToDeviceRating(int rating) {
        Constants.DeviceRating r = Constants.DeviceRating.Unavailable;
        for (Constants.DeviceRating item : Constants.DeviceRating.values()) {
            if (item.getValue() == rating) {
                r = item;
                break;
            }
        }

        return r;
    }

    /**
     * Order matters here: both GlobalRef holders must be set before loadEngineSettings and
     * getRtcAndroidConfig read the application context from them, saved settings must be loaded
     * before the hardware codec choice, and the cache path must exist before doInitialize hands it
     * to the default whiteboard.
     */
    public RtcEngineImpl(RtcEngineConfig config) throws Exception {
        // The application context is kept so that nothing here holds a reference to an activity
        // passed in by the caller.
        Context context = config.context.getApplicationContext();
        mNativeHandle = 0;
        PLogger.initLogger(context);
        mSdkVersion = nativeGetSdkVersion();
        SystemPermissionUtils.checkSelfPermission(context);
        GlobalRef.init(context);
        video.pano.rtc.impl.GlobalRef.init(context);
        loadEngineSettings();
        mUserAudioAecType = config.audioAecType;
        mAudioScenario = config.audioScenario;
        // The videoCodecHwAcceleration flag overrides videoHwAcceleration and asks for both
        // directions; otherwise the finer setting is used as given.
        if (config.videoCodecHwAcceleration) {
            mUserVideoHwAcceleration = VideoHwAccelerationType.Both;
        } else {
            mUserVideoHwAcceleration = config.videoHwAcceleration;
        }
        mVideoEnableTexture = config.videoEnableTexture;

        // Runs before doInitialize because setupWhiteboard reads mCachePath when the default
        // whiteboard is built.
        setupDefaultCachePath(context);
        doInitialize(context, getRtcAndroidConfig());

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // High-performance Wi-Fi lock, only created here; onChannelJoinConfirm acquires it.
        mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "PanoRtcWifiLock");

        // Static native call that takes OS version, model, manufacturer and board; it needs no
        // engine handle.
        setAndroidInfo(android.os.Build.VERSION.RELEASE, android.os.Build.MODEL, android.os.Build.MANUFACTURER, android.os.Build.BOARD);
    }

    /**
     * Creates the native engine, registers the stats handler with it and shares the handle with
     * the course page factory. The whiteboard wrapper and annotation manager are built only when
     * the native side supports whiteboards, then each sub-manager is built on the same handle. The
     * video filter manager gets the config's EGL context, null when textures are off, and the
     * stream manager wraps that filter manager, so it must be built first. Last, the connectivity
     * receiver is registered.
     */
    private void doInitialize(Context context, RtcAndroidConfig config) {
        mNativeHandle = createRtcEngine(context, config);
        setMediaStatsObserver(mNativeHandle, mStatsHandler);
        PanoCoursePageFactory.setNativeHandle(mNativeHandle);
        mWhiteboardMap = new HashMap<>();
        if (nativeWhiteboardSupported()) {
            mWhiteboard = new RtcWhiteboardImpl(mNativeHandle, "default");
            setupWhiteboard(mWhiteboard);
            mWhiteboardMap.put("default", mWhiteboard);
            mAnnotationMgr = new PanoAnnotationMgrImpl(mNativeHandle);
        }
        mAudioMixingMgr = new RtcAudioMixingMgrImpl(mNativeHandle);
        mNetworkMgr = new RtcNetworkMgrImpl(mNativeHandle);
        mExAudioRecorder = new ExternalAudioRecorderImpl(mNativeHandle);
        mExAudioPlayer = new ExternalAudioPlayerImpl(mNativeHandle);
        mAudioDeviceMgr = new RtcAudioDeviceMgrImpl(mNativeHandle);
        mRtcVideoFilterMgrImpl = new RtcVideoFilterMgrImpl(config.getEglSharedContext());
        mVideoStreamMgr = new RtcVideoStreamMgrImpl(mNativeHandle, mRtcVideoFilterMgrImpl);
        mVideoDeviceMgr = new RtcVideoDeviceMgrImpl(mNativeHandle);
        mRtcMessageService = new RtcMessageServiceImpl(mNativeHandle);
        mRtcRemoteControllerImpl = new RtcRemoteControllerImpl(mNativeHandle);
        setupNetworkChangeReceiver(context);
    }

    /**
     * OK here only means the native join was started: mChannelJoined stays false until
     * onChannelJoinConfirm reports success. On OK, audio devices start and stream 0 is ensured. On
     * any other code the confirmation path runs at once with that code, so the native side leaves,
     * audio stops and the app callback receives the failure.
     */
    private Constants.QResult doJoinChannel(String channelId, long userId) {
        int r = joinChannel(mNativeHandle, channelId, userId, mChannelConfig);
        QResult result = QResult.valueOf(r);
        if (result == QResult.OK) {
            if (mAudioDeviceMgr != null) {
                // While the external audio player is enabled, the audio mode -1 is used.
                mExAudioPlayerEnableStatus = mExAudioPlayer.getEnableStatus();
                // Example: with the external player enabled the manager starts in mode -1;
                // otherwise it uses mAudioMode, 3 unless settings changed it.
                int audioMode = mExAudioPlayerEnableStatus ? -1 : mAudioMode;
                mAudioDeviceMgr.start(0, audioMode);
            }
            // Stream 0 is the local main stream that startVideo, startPreview and the filter
            // methods look up; it is added only once and survives later joins.
            if (mVideoStreamMgr.getStream(0) == null) {
                RtcVideoStreamMgrImpl.StreamInfo info = new RtcVideoStreamMgrImpl.StreamInfo();
                info.streamId = 0;
                mVideoStreamMgr.addStream(0, info);
            }
        } else {
            onChannelJoinConfirm(r);
        }
        return result;
    }

    /**
     * Scans the camera2 id list and returns the first camera whose LENS_FACING matches the
     * request; cameras with no facing value or another facing, such as external ones, are skipped.
     * Returns "" when the service is missing, no camera matches or the camera service throws, and
     * the exception is only logged.
     */
    private String getCameraId(boolean front) {
        CameraManager cm = (CameraManager)video.pano.rtc.impl.GlobalRef.applicationContext.getSystemService(Context.CAMERA_SERVICE);
        if (cm != null) {
            try {
                String[] cameraIds = cm.getCameraIdList();
                for (String cameraId : cameraIds) {
                    CameraCharacteristics cc = cm.getCameraCharacteristics(cameraId);
                    Integer facing = cc.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null) {
                        if ((facing == CameraCharacteristics.LENS_FACING_FRONT && front) ||
                                (facing == CameraCharacteristics.LENS_FACING_BACK && !front)) {
                            return cameraId;
                        }
                    }
                }
            } catch (Exception e) {
                String err = "getCameraId error: " + e.getMessage();
                PLogger.e(TAG, err);
            }
        }

        return "";
    }

    /**
     * Builds the config passed to createRtcEngine and updateAndroidConfig. The EGL shared context
     * is taken only when textures are enabled and is shared by both codec factories, so with
     * textures off they get null. A factory is set only for a direction that
     * getVideoHwAccelerationType resolved as on. Example: a Both request, saved VideoHwEncoder
     * "false" and a device with an H.264 decoder give DecodeOnly, so only the decoder factory is
     * set and DecodeOnly's value is passed on.
     */
    private RtcAndroidConfig getRtcAndroidConfig() {

        RtcAndroidConfig config = new RtcAndroidConfig();
        config.setAudioScenario(mAudioScenario);
        config.setAudioAecType(mUserAudioAecType.getValue());
        config.setContext(video.pano.rtc.impl.GlobalRef.applicationContext);
        EglBase.Context sharedContext = null;
        if (mVideoEnableTexture) {
            sharedContext = EglSharedContextHelper.getEglSharedContext();
        }
        config.setEglSharedContext(sharedContext);
        VideoHwAccelerationType hwType = getVideoHwAccelerationType();
        boolean enabledEncoder = hwType == VideoHwAccelerationType.EncodeOnly || hwType == VideoHwAccelerationType.Both;
        boolean enabledDecoder = hwType == VideoHwAccelerationType.DecodeOnly || hwType == VideoHwAccelerationType.Both;
        if (enabledEncoder) {
            // H.264 high-profile support is read back from this same config object before the
            // factory is created.
            config.setEncoderFactory(new DefaultVideoEncoderFactory(sharedContext, false, config.isEnableH264HighProfile()));
        }

        if (enabledDecoder) {
            config.setDecoderFactory(new DefaultVideoDecoderFactory(sharedContext));
        }

        config.setVideoHwAcceleration(hwType.getValue());
        // Device id derived from the application context and sent to the native engine as the
        // unique id.
        config.setUniqueID(DeviceUuid.getDeviceID(video.pano.rtc.impl.GlobalRef.applicationContext));
        return config;
    }

    /**
     * Combines three inputs, in order: the app's request, the saved or server "false" overrides,
     * and whether the device has an H.264 hardware encoder or decoder. Example: request Both,
     * VideoHwDecoder "false", hardware encoder present: the encoder stays on, the decoder is off,
     * and the result is EncodeOnly. If neither direction survives the result is None.
     */
    private VideoHwAccelerationType getVideoHwAccelerationType() {
        boolean enableEncoder = mUserVideoHwAcceleration == VideoHwAccelerationType.EncodeOnly ||
                mUserVideoHwAcceleration == VideoHwAccelerationType.Both;
        boolean enableDecoder = mUserVideoHwAcceleration == VideoHwAccelerationType.DecodeOnly ||
                mUserVideoHwAcceleration == VideoHwAccelerationType.Both;

        if (mVideoHwEncoder != null && mVideoHwEncoder.equals("false")) {
            enableEncoder = false;
        }

        if (mVideoHwDecoder != null && mVideoHwDecoder.equals("false")) {
            enableDecoder = false;
        }

        boolean hwEncoderAvailable = enableEncoder && VideoHwHelper.hasH264HwEncoder();
        boolean hwDecoderAvailable = enableDecoder && VideoHwHelper.hasH264HwDecoder();

        VideoHwAccelerationType hwType;
        if (hwEncoderAvailable && hwDecoderAvailable) {
            hwType = VideoHwAccelerationType.Both;
        } else if (hwEncoderAvailable) {
            hwType = VideoHwAccelerationType.EncodeOnly;
        } else if (hwDecoderAvailable) {
            hwType = VideoHwAccelerationType.DecodeOnly;
        } else {
            hwType = VideoHwAccelerationType.None;
        }
        return hwType;
    }

    /**
     * Safe to call repeatedly: after a successful load it returns true at once, and after a
     * failure it tries the load again.
     */
    public static boolean initNativeLibs() {
        if (!sNativeInited) {
            sNativeInited = loadNativeLibrary();
        }
        return sNativeInited;
    }

    /**
     * Reads the private preferences file "panortc-settings"; missing keys give audio mode 3 and
     * empty codec strings, and empty strings leave the app's hardware request in force.
     */
    private void loadEngineSettings() {
        SharedPreferences sp = video.pano.rtc.impl.GlobalRef.applicationContext.getSharedPreferences("panortc-settings", Context.MODE_PRIVATE);

        mAudioMode = sp.getInt("AudioMode", 3);

        mVideoHwEncoder = sp.getString("VideoHwEncoder", "");
        mVideoHwDecoder = sp.getString("VideoHwDecoder", "");
    }

    /**
     * A missing or broken native library becomes a false result and a printed stack trace instead
     * of an UnsatisfiedLinkError reaching the caller.
     */
    private static boolean loadNativeLibrary() {
        boolean ret = true;

        try {
            System.loadLibrary("panortc");
        } catch (UnsatisfiedLinkError e) {
            ret = false;
            String errorMessage = "Failed to load native library: panortc, e=" + e;
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Releases only when held, and any error from release is logged, so leave and destroy paths
     * can call this any number of times.
     */
    private void releaseWifiLock() {
        if (mWifiLock.isHeld()) {
            try {
                mWifiLock.release();
            }catch (Exception e) {
                String err = "releaseWifiLock error: " + e.getMessage();
                PLogger.e(TAG, err);
            }
        }
    }

    /**
     * Uses external cache storage unless WRITE_EXTERNAL_STORAGE is denied (checkPermission returns
     * -1, PERMISSION_DENIED) or no external cache exists, in which case the internal cache is
     * used. Then "/mango/" is appended and that single directory level is created if missing; when
     * mkdir fails the path becomes null, and whiteboards then get no cache path.
     */
    private void setupDefaultCachePath(Context context) {
        File cachePath = context.getExternalCacheDir();
        if (cachePath != null && -1 == context.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName())) {
            cachePath = context.getCacheDir();
        }

        if (cachePath == null) {
            cachePath = context.getCacheDir();
        }

        mCachePath = cachePath.getAbsolutePath();
        if (mCachePath != null) {
            mCachePath += "/mango/";
            File path = new File(mCachePath);
            boolean made = true;
            if (!path.exists()) {
                made = path.mkdir();
            }
            if (!made) {
                PLogger.nw(TAG, "RtcEngine.setupDefaultCachePath mkdir failed");
                mCachePath = null;
            }
        } else {
            PLogger.nw(TAG, "RtcEngine.setupDefaultCachePath get path failed");
        }
    }

    /**
     * Listens for the CONNECTIVITY_CHANGE broadcast with this engine as observer, so
     * onNetworkChanged can relay the new network type to the native engine; doDestroy unregisters
     * the receiver.
     */
    private void setupNetworkChangeReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.setPriority(100);
        mNetworkChangeReceiver = new NetworkChangeReceiver(context);
        mNetworkChangeReceiver.setNetworkChangeObserver(this);
        context.registerReceiver(mNetworkChangeReceiver, filter);
    }

    /**
     * Gives a whiteboard the shared cache directory; with a null path the whiteboard gets no path
     * and a warning is logged.
     */
    private void setupWhiteboard(RtcWhiteboardImpl whiteboard) {
        if (mCachePath != null) {
            PLogger.i(TAG, "cache path " + mCachePath);
            whiteboard.setFileCachePath(mCachePath);
        } else {
            PLogger.nw(TAG, "RtcEngine.setupWhiteboard cache path is null");
        }
    }

    /**
     * Teardown order matters. The stats observer is detached first so no stats reach Java during
     * teardown, and whiteboards are destroyed while the native handle is still valid. Then the
     * native engine is destroyed and the handle zeroed everywhere it was shared, renders and audio
     * devices are released, and the managers are nulled, so the getters return null and most other
     * methods must not be called afterwards.
     */
    public void doDestroy() {

        // Make sure to remove statistics observer.
        setMediaStatsObserver(mNativeHandle, null);

        // Destroys every whiteboard in the map, not just the current one, so whiteboards opened
        // through switchWhiteboard are released as well.
        for (RtcWhiteboardImpl wb : mWhiteboardMap.values()) {
            wb.destroy();
        }
        mWhiteboardMap.clear();

        mRtcCameraManagerMap.clear();
        destroyRtcEngine(mNativeHandle);
        // Zeroes the handle the course page factory was given in doInitialize.
        PanoCoursePageFactory.setNativeHandle(0);
        mNativeHandle = 0;
        mVideoStreamMgr.removeAllLocalProxyRenders();
        mVideoStreamMgr.removeAllRemoteProxyRenders();

        // Must run before the field is nulled below.
        mAudioDeviceMgr.releaseDeviceManager();

        // Release instances
        mWhiteboard = null;
        mAudioMixingMgr = null;
        mNetworkMgr = null;
        mExAudioRecorder = null;
        mExAudioPlayer = null;
        mAudioDeviceMgr = null;
        mVideoStreamMgr = null;

        // The filter manager holds resources of its own, so it is released before its reference is
        // dropped.
        if (mRtcVideoFilterMgrImpl != null) {
           mRtcVideoFilterMgrImpl.release();
            mRtcVideoFilterMgrImpl = null;
        }

        mVideoDeviceMgr = null;
        mRtcMessageService = null;

        // Unregister network receiver
        if (mNetworkChangeReceiver != null) {
            video.pano.rtc.impl.GlobalRef.applicationContext.unregisterReceiver(mNetworkChangeReceiver);
        }

        releaseWifiLock();
        // Stopped last, after native teardown, because the handler was detached from the native
        // engine at the start.
        mStatsHandler.stop();
    }

    /**
     * Shortcut into setOption with a Boolean, which takes setOption's generic default branch.
     */
    @Override
    public Constants.QResult enableUploadAudioDump(boolean enabled) {
        return setOption(Constants.PanoOptionType.EnableUploadAudioDump, enabled);
    }

    /**
     * Shortcut into setOption; the Boolean goes to setBoolOption through the default branch.
     */
    @Override
    public Constants.QResult enableUploadDebugLogs(boolean enabled) {
        return setOption(Constants.PanoOptionType.EnableUploadDebugLogs, enabled);
    }

    @Override
    public PanoAnnotationManager getAnnotationMgr() {
        return mAnnotationMgr;
    }

    @Override
    public RtcAudioDeviceManager getAudioDeviceManager() {
        return mAudioDeviceMgr;
    }

    @Override
    public RtcAudioMixingMgr getAudioMixingMgr() {
        return mAudioMixingMgr;
    }

    /**
     * Creates a manager for an id on first request and caches it, so later calls with the same id
     * return the same object until doDestroy clears the cache.
     */
    @Override
    public RtcCameraManager getCameraManager(final String cameraId) {
        RtcCameraManagerImpl rtcCameraManager = mRtcCameraManagerMap.get(cameraId);
        if (rtcCameraManager == null) {
            rtcCameraManager = new RtcCameraManagerImpl(mNativeHandle, cameraId);
            mRtcCameraManagerMap.put(cameraId, rtcCameraManager);
        }
        return rtcCameraManager;
    }

    @Override
    public RtcExternalAudioPlayer getExternalAudioPlayer() {
        return mExAudioPlayer;
    }

    @Override
    public RtcExternalAudioRecorder getExternalAudioRecorder() {
        return mExAudioRecorder;
    }

    @Override
    public RtcMessageService getMessageService() {
        return mRtcMessageService;
    }

    @Override
    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Override
    public RtcNetworkManager getNetworkManager() {
        return mNetworkMgr;
    }

    @Override
    public int getPlayoutDeviceVolume() {
        // Reads from the audio device manager, which is null after doDestroy.
        return mAudioDeviceMgr.getPlayoutDeviceVolume();
    }

    @Override
    public int getPlayoutLevel() {
        return mAudioDeviceMgr.getPlayoutLevel();
    }

    @Override
    public int getRecordDeviceVolume() {
        return mAudioDeviceMgr.getRecordDeviceVolume();
    }

    @Override
    public int getRecordingLevel() {
        return mAudioDeviceMgr.getRecordingLevel();
    }

    @Override
    public RtcRemoteController getRemoteController() {
        return mRtcRemoteControllerImpl;
    }

    @Override
    public String getSdkVersion() {
        return mSdkVersion;
    }

    @Override
    public RtcVideoDeviceManager getVideoDeviceManager() {
        return mVideoDeviceMgr;
    }

    @Override
    public RtcVideoStreamManager getVideoStreamManager() {
        return mVideoStreamMgr;
    }

    @Override
    public RtcWhiteboard getWhiteboard() {
        return mWhiteboard;
    }

    @Override
    public RtcWhiteboard getWhiteboardById(String wid) {
        return mWhiteboardMap.get(wid);
    }

    /**
     * Must run after construction and before events are wanted, since it stores the callback and
     * registers this object with the native engine. The Android config is rebuilt and pushed only
     * when scenario, AEC type, hardware request or texture flag differ from the stored values.
     * Example: the constructor and this call both set videoCodecHwAcceleration and nothing else
     * changes, so hw resolves to Both on both sides and no update is sent. The engine config then
     * gets the resolved hardware type and converted AEC type.
     */
    public QResult initialize(RtcEngineConfig config) {
        VideoHwAccelerationType hw = config.videoHwAcceleration;
        if (config.videoCodecHwAcceleration) {
            hw = VideoHwAccelerationType.Both;
        }

        if ((config.audioScenario != mAudioScenario ||
                config.audioAecType != mUserAudioAecType ||
                (hw != mUserVideoHwAcceleration) ||
                (mVideoEnableTexture != config.videoEnableTexture))) {
            mAudioScenario = config.audioScenario;
            mUserAudioAecType = config.audioAecType;
            mUserVideoHwAcceleration = hw;
            mVideoEnableTexture = config.videoEnableTexture;
            RtcAndroidConfig rtcAndroidConfig = getRtcAndroidConfig();
            PLogger.ni(TAG, "RtcEngine.initialize, updateAndroidConfig");
            updateAndroidConfig(mNativeHandle, rtcAndroidConfig);
        }

        // The network type is refreshed before native init so the engine starts knowing the
        // current connection.
        int networkType = NetworkUtils.getConnectivityStatus(video.pano.rtc.impl.GlobalRef.applicationContext).getValue();
        updateNetworkType(networkType);

        RtcEngineConfigImpl engineConfig = new RtcEngineConfigImpl();
        engineConfig.setAppId(config.appId);
        engineConfig.setServerURI(config.server);
        engineConfig.setVideoHwAcceleration(getVideoHwAccelerationType().getValue());
        engineConfig.setAudioAecType(toRTCAudioAecType(mUserAudioAecType).getValue());
        engineConfig.setAudioScenario(config.audioScenario);

        // Stored before initRtcEngine so that events raised during native initialisation can
        // already reach the app.
        mCallback = config.callback;

        int r = initRtcEngine(mNativeHandle, engineConfig, this);
        return QResult.valueOf(r);
    }

    @Override
    public boolean isLoudspeakerOn() {
        return mAudioDeviceMgr.isLoudspeakerOn();
    }

    /**
     * Validation runs before any state changes: a null or empty token or channel, or a user name
     * containing '/' or '\', gives InvalidArgs, and an engine already joined gives InvalidState.
     * The channel id is trimmed after the empty check. The channel config fields are copied into
     * the shared config object and the network type refreshed just before the native join.
     */
    @Override
    public QResult joinChannel(String token, String channel, long userId, RtcChannelConfig config) {
        // The logger is set up again here from the application context before the join is logged.
        PLogger.initLogger(video.pano.rtc.impl.GlobalRef.applicationContext);

        if (token == null || token.isEmpty() || channel == null || channel.isEmpty()) {
            PLogger.e(TAG, "RtcEngine.joinChannel, token/channelId is empty");
            return QResult.InvalidArgs;
        }

        String channelId = channel.trim();

        if (config.userName != null && (config.userName.contains("/") || config.userName.contains("\\"))) {
            PLogger.e(TAG, "RtcEngine.joinChannel, invalid userName: " + config.userName);
            return QResult.InvalidArgs;
        }

        if (mChannelJoined) {
            PLogger.e(TAG, "RtcEngine.joinChannel, InvalidState, channelId: " + channelId);
            return QResult.InvalidState;
        }

        PLogger.i(TAG, "joinChannel, manu=" + Build.MANUFACTURER + ", model=" + Build.MODEL + ", product=" + Build.PRODUCT + ", board=" + Build.BOARD + ", sdkver=" + Build.VERSION.SDK_INT + ", relver=" + android.os.Build.VERSION.RELEASE);

        mLocalUserId = userId;

        mChannelConfig.setToken(token);
        mChannelConfig.setUserName(config.userName);
        mChannelConfig.setMode_1v1(config.mode_1v1);
        mChannelConfig.setServiceFlags(config.serviceFlags);
        mChannelConfig.setSubscribeAudioAll(config.subscribeAudioAll);

        int networkType = NetworkUtils.getConnectivityStatus(video.pano.rtc.impl.GlobalRef.applicationContext).getValue();
        updateNetworkType(networkType);

        return doJoinChannel(channelId, userId);
    }

    /**
     * Closes every whiteboard before the native leave. Streams, audio devices, the joined flag and
     * the Wi-Fi lock are cleared whatever code the native leave returns, and that code is what the
     * caller gets.
     */
    @Override
    public QResult leaveChannel() {

        for (RtcWhiteboardImpl wb : mWhiteboardMap.values()) {
            wb.close();
        }
        int r = leaveChannel(mNativeHandle);

        if (mVideoStreamMgr != null) {
            mVideoStreamMgr.clearForLeave();
        }
        if (mAudioDeviceMgr != null) {
            mAudioDeviceMgr.stop();
        }

        mChannelJoined = false;
        releaseWifiLock();
        return QResult.valueOf(r);
    }

    @Override
    public QResult muteAudio() {
        int r = muteAudio(mNativeHandle);
        return QResult.valueOf(r);
    }

    /**
     * Stream 0 is marked muted only when the native mute succeeds.
     */
    @Override
    public QResult muteVideo() {
        int r = muteVideo(mNativeHandle);
        QResult result = QResult.valueOf(r);
        if (result == QResult.OK) {
            mVideoStreamMgr.onLocalVideoStreamMuteState(0, true);
        }

        return result;
    }

    /**
     * Relays the array of active speaker ids from the native engine unchanged.
     */
    @Override
    public void onActiveSpeakerListUpdated(long[] userId) {
        if (mCallback != null) {
            mCallback.onActiveSpeakerListUpdated(userId);
        }
    }

    /**
     * Both ints are converted before the callback; unknown codes become Unknown and Inactive.
     */
    @Override
    public void onAudioDeviceStateChanged(String deviceId, int deviceType, int deviceState) {
        if (mCallback != null) {
            Constants.AudioDeviceType type = ToAudioDeviceType(deviceType);
            Constants.AudioDeviceState state = ToAudioDeviceState(deviceState);
            mCallback.onAudioDeviceStateChanged(deviceId, type, state);
        }
    }

    /**
     * A native state of 0 means Started and any other value Finished; the event is dropped once
     * the mixing manager is gone after doDestroy.
     */
    @Override
    public void onAudioMixingStateChanged(long audioId, int r) {
        PLogger.i(TAG, "RtcEngine.onAudioMixingStateChanged, taskId=" + audioId + " state=" + r);
        if (mAudioMixingMgr != null) {
            AudioMixingState state = AudioMixingState.Started;
            if (r != 0) {
                state = AudioMixingState.Finished;
            }
            mAudioMixingMgr.onAudioMixingStateChanged(audioId, state);
        }
    }

    @Override
    public void onAudioStartResult(int r) {
        if (mCallback != null) {
            mCallback.onAudioStartResult(QResult.valueOf(r));
        }
    }

    @Override
    public void onChannelCountDown(long remain) {
        PLogger.i(TAG, "RtcEngine.onChannelCountDown: remain=" + remain);
        if (mCallback != null) {
            mCallback.onChannelCountDown(remain);
        }
    }

    /**
     * Native 0 maps to Reconnecting, 1 to Success and any other value to Failed. The stream
     * manager is told about the state only when an app callback is set, since both calls sit
     * inside the same check.
     */
    @Override
    public void onChannelFailover(int s) {
        PLogger.i(TAG, "RtcEngine.onChannelFailover, state=" + s);
        if (mCallback != null) {
            FailoverState fs = FailoverState.Failed;
            switch (s) {
                case 0:
                    fs = FailoverState.Reconnecting;
                    break;
                case 1:
                    fs = FailoverState.Success;
                    break;
            }

            mVideoStreamMgr.notifyChannelFailover(fs);
            mCallback.onChannelFailover(fs);
        }
    }

    /**
     * Reached from the native engine, and directly from doJoinChannel when the native join fails
     * at once. Success sets the joined flag and takes the Wi-Fi lock if not already held, and a
     * lock error is only logged. Failure makes the native side leave and stops audio devices, so a
     * later joinChannel starts clean. The app callback is told last in both cases.
     */
    @Override
    public void onChannelJoinConfirm(int r) {

        QResult result = QResult.valueOf(r);
        PLogger.i(TAG, "RtcEngine.onChannelJoinConfirm: result=" + r + ", joined=" + mChannelJoined);

        mChannelJoined = (result == QResult.OK);

        if (mChannelJoined) {
            try {
                if (!mWifiLock.isHeld()) {
                    mWifiLock.acquire();
                }
            }catch (Exception e) {
                String err = "onChannelJoinConfirm, Error getting WIFI Lock: " + e.getMessage();
                PLogger.ne(TAG, err);
            }
        } else {
            leaveChannel(mNativeHandle);
            if (mAudioDeviceMgr != null) {
                mAudioDeviceMgr.stop();
            }
        }

        if (mCallback != null) {
            mCallback.onChannelJoinConfirm(result);
        }
    }

    /**
     * Handles a leave started by the native side: the native leave, stream cleanup, joined flag
     * and Wi-Fi lock follow leaveChannel, but audio devices are not stopped and whiteboards are
     * not closed here.
     */
    @Override
    public void onChannelLeaveIndication(int r) {

        QResult result = QResult.valueOf(r);

        PLogger.i(TAG, "RtcEngine.onChannelLeaveIndication: result=" + r + ", joined=" + mChannelJoined);

        leaveChannel(mNativeHandle);

        mChannelJoined = false;

        if (mVideoStreamMgr != null) {
            mVideoStreamMgr.clearForLeave();
        }

        releaseWifiLock();

        if (mCallback != null) {
            mCallback.onChannelLeaveIndication(result);
        }
    }

    @Override
    public void onFirstAudioDataReceived(long userId) {
        if (mCallback != null) {
            mCallback.onFirstAudioDataReceived(userId);
        }
    }

    @Override
    public void onFirstScreenDataReceived(long userId) {
        if (mCallback != null) {
            mCallback.onFirstScreenDataReceived(userId);
        }
    }

    @Override
    public void onFirstScreenFrameRendered(long userId) {
        if (mCallback != null) {
            mCallback.onFirstScreenFrameRendered(userId);
        }
    }

    @Override
    public void onFirstVideoDataReceived(long userId) {
        if (mCallback != null) {
            mCallback.onFirstVideoDataReceived(userId);
        }
    }

    @Override
    public void onFirstVideoFrameRendered(long userId) {
        if (mCallback != null) {
            mCallback.onFirstVideoFrameRendered(userId);
        }
    }

    /**
     * Observer callback from the connectivity receiver; the network type value goes straight to
     * the native engine.
     */
    @Override
    public void onNetworkChanged(NetworkUtils.NetworkType type) {
        notifyNetworkChanged(mNativeHandle, type.getValue());
    }

    /**
     * The int rating is converted by the network manager's converter before the app sees it.
     */
    @Override
    public void onNetworkQuality(long userId, int rating) {
        if (mCallback != null) {
            mCallback.onNetworkQuality(userId, RtcNetworkMgrImpl.ToQualityRating(rating));
        }
    }

    /**
     * Result of the screen-capture permission activity started by startScreen. When granted, the
     * native screen start runs and its outcome arrives later through onScreenStartResult; when
     * refused, the app gets AuthFailed directly.
     */
    @Override
    public void onScreenPermissionRequest(boolean b) {
        if (b) {
            startScreen(mNativeHandle);
        } else {
            if (mCallback != null) {
                mCallback.onScreenStartResult(QResult.AuthFailed);
            }
        }
    }

    @Override
    public void onScreenStartResult(int r) {
        if (mCallback != null) {
            mCallback.onScreenStartResult(QResult.valueOf(r));
        }
    }

    /**
     * Applies settings JSON from the native engine. A changed AudioMode is stored and applied on
     * the UI thread unless the external player was enabled at join. Both codec strings are reset
     * to "" before being read, so a key missing from this JSON removes an earlier "false"
     * override. Malformed JSON is only logged, and updateConfig still pushes a rebuilt Android
     * config.
     */
    @Override
    public void onUpdateEngineSettings(String settings, boolean updateConfig) {
        PLogger.ni(TAG, "PanoMeeting.onUpdateEngineSettings");
        try {
            JSONObject jsonObject = new JSONObject(settings);
            if (jsonObject.has("AudioMode")) {
                int newMode = jsonObject.getInt("AudioMode");
                if (newMode != mAudioMode) {
                    mAudioMode = newMode;
                    // The new mode is not applied while the external audio player is enabled.
                    if (!mExAudioPlayerEnableStatus) {
                        // The audio device manager is changed only on the UI thread.
                        ThreadUtils.runOnUiThread(() -> mAudioDeviceMgr.setAudioMode(newMode));
                    }
                }
            }
            mVideoHwEncoder = "";
            mVideoHwDecoder = "";
            if (jsonObject.has("VideoHwEncoder")) {
                mVideoHwEncoder = jsonObject.getString("VideoHwEncoder");
            }
            if (jsonObject.has("VideoHwDecoder")) {
                mVideoHwDecoder = jsonObject.getString("VideoHwDecoder");
            }
        } catch (JSONException e) {
            PLogger.ne(TAG, "PanoMeeting.onUpdateEngineSettings, e=" + e.toString());
        }

        if (updateConfig) {
            PLogger.ni(TAG, "PanoMeeting.onUpdateEngineSettings, updateAndroidConfig");
            updateAndroidConfig(mNativeHandle, getRtcAndroidConfig());
        }
    }

    @Override
    public void onUserAudioControlMessageReceived(long userId, byte[] message) {
        if (mCallback != null) {
            mCallback.onUserAudioControlMessageReceived(userId, message);
        }
    }

    /**
     * Relays the native level report to whatever indicator setAudioIndication last stored; with
     * none stored the report is dropped.
     */
    @Override
    public void onUserAudioLevel(RtcAudioLevel audioLevel) {
        if (mAudioIndicator != null) {
            mAudioIndicator.onUserAudioLevel(audioLevel);
        }
    }

    @Override
    public void onUserAudioMute(long userId) {
        if (mCallback != null) {
            mCallback.onUserAudioMute(userId);
        }
    }

    @Override
    public void onUserAudioStart(long userId) {
        if (mCallback != null) {
            mCallback.onUserAudioStart(userId);
        }
    }

    @Override
    public void onUserAudioStop(long userId) {
        if (mCallback != null) {
            mCallback.onUserAudioStop(userId);
        }
    }

    @Override
    public void onUserAudioSubscribe(long userId, int r) {
        if (mCallback != null) {
            mCallback.onUserAudioSubscribe(userId, ToMediaSubscribeResult(r));
        }
    }

    @Override
    public void onUserAudioUnmute(long userId) {
        if (mCallback != null) {
            mCallback.onUserAudioUnmute(userId);
        }
    }

    @Override
    public void onUserJoinIndication(long userId, String userName) {
        if (mCallback != null) {
            mCallback.onUserJoinIndication(userId, userName);
        }
    }

    @Override
    public void onUserLeaveIndication(long userId, int reason) {
        if (mCallback != null) {
            Constants.UserLeaveReason reason2 = toUserLeaveReason(reason);
            mCallback.onUserLeaveIndication(userId, reason2);
        }
    }

    @Override
    public void onUserScreenMute(long userId) {
        if (mCallback != null) {
            mCallback.onUserScreenMute(userId);
        }
    }

    /**
     * Goes to the remote controller whether or not an app callback is set, so remote control can
     * track the shared screen size.
     */
    @Override
    public void onUserScreenResolutionChanged(long userId, int width, int height) {
        mRtcRemoteControllerImpl.onUserScreenResolutionChanged(userId, width, height);
    }

    @Override
    public void onUserScreenStart(long userId) {
        if (mCallback != null) {
            mCallback.onUserScreenStart(userId);
        }
    }

    @Override
    public void onUserScreenStop(long userId) {
        if (mCallback != null) {
            mCallback.onUserScreenStop(userId);
        }
    }

    @Override
    public void onUserScreenSubscribe(long userId, int r) {
        if (mCallback != null) {
            mCallback.onUserScreenSubscribe(userId, ToMediaSubscribeResult(r));
        }
    }

    @Override
    public void onUserScreenUnmute(long userId) {
        if (mCallback != null) {
            mCallback.onUserScreenUnmute(userId);
        }
    }

    @Override
    public void onUserVideoMute(long userId) {
        if (mCallback != null) {
            mCallback.onUserVideoMute(userId);
        }
    }

    /**
     * The profile code is converted first; an unknown code reaches the app as HD720P.
     */
    @Override
    public void onUserVideoStart(long userId, int profileType) {
        if (mCallback != null) {
            Constants.VideoProfileType t = ToVideoProfileType(profileType);
            mCallback.onUserVideoStart(userId, t);
        }
    }

    @Override
    public void onUserVideoStop(long userId) {
        if (mCallback != null) {
            mCallback.onUserVideoStop(userId);
        }
    }

    @Override
    public void onUserVideoSubscribe(long userId, int r) {
        if (mCallback != null) {
            mCallback.onUserVideoSubscribe(userId, ToMediaSubscribeResult(r));
        }
    }

    @Override
    public void onUserVideoUnmute(long userId) {
        if (mCallback != null) {
            mCallback.onUserVideoUnmute(userId);
        }
    }

    @Override
    public void onVideoCaptureStateChanged(String deviceId, int state) {
        if (mCallback != null) {
            Constants.VideoCaptureState s = ToVideoCaptureState(state);
            mCallback.onVideoCaptureStateChanged(deviceId, s);
        }
    }

    /**
     * Both codes are converted first; unknown ones reach the app as Unknown and Removed.
     */
    @Override
    public void onVideoDeviceStateChanged(String deviceId, int deviceType, int deviceState) {
        if (mCallback != null) {
            Constants.VideoDeviceType type = ToVideoDeviceType(deviceType);
            Constants.VideoDeviceState state = ToVideoDeviceState(deviceState);

            mCallback.onVideoDeviceStateChanged(deviceId, type, state);
        }
    }

    @Override
    public void onVideoSnapshotCompleted(final boolean succeed, final long userId, final String filename) {
        PLogger.i(TAG, "RtcEngine.onVideoSnapshotCompleted, succeed=" + succeed + " userId=" + userId + " filename=" + filename);
        if (mCallback != null) {
            mCallback.onVideoSnapshotCompleted(succeed, userId, filename);
        }
    }

    @Override
    public void onVideoStartResult(int r) {
        if (mCallback != null) {
            mCallback.onVideoStartResult(QResult.valueOf(r));
        }
    }

    @Override
    public void onWhiteboardAvailable() {
        PLogger.i(TAG, "RtcEngine.onWhiteboardAvailable");

        if (mCallback != null) {
            mCallback.onWhiteboardAvailable();
        }
    }

    @Override
    public void onWhiteboardStart() {
        PLogger.i(TAG, "RtcEngine.onWhiteboardStart");

        if (mCallback != null) {
            mCallback.onWhiteboardStart();
        }
    }

    @Override
    public void onWhiteboardStop() {
        PLogger.i(TAG, "RtcEngine.onWhiteboardStop");

        if (mCallback != null) {
            mCallback.onWhiteboardStop();
        }
    }

    @Override
    public void onWhiteboardUnavailable() {
        PLogger.i(TAG, "RtcEngine.onWhiteboardUnavailable");

        if (mCallback != null) {
            mCallback.onWhiteboardUnavailable();
        }
    }

    @Override
    public Constants.DeviceRating queryDeviceRating() {
        int r = queryDeviceRating(mNativeHandle);
        return ToDeviceRating(r);
    }

    @Override
    public QResult sendAudioControlMessage(byte[] message) {
        int r = sendAudioControlMessage(mNativeHandle, message);
        return QResult.valueOf(r);
    }

    @Override
    public QResult sendFeedback(FeedbackInfo info) {
        // Flattens the feedback object into primitive and string arguments, with the type as its
        // int value.
        int r = sendFeedback(mNativeHandle, info.type.getValue(), info.productName, info.description, info.contact, info.extraInfo, info.uploadLogs);
        return QResult.valueOf(r);
    }

    @Override
    public QResult setAudioEarMonitoring(boolean enabled) {
        return setOption(Constants.PanoOptionType.EnableAudioEarMonitoring, enabled);
    }

    @Override
    public QResult setAudioEqualization(Constants.AudioEqualizationMode mode) {
        int r = mode.getValue();
        r = setAudioEqualization(mNativeHandle, r);
        return QResult.valueOf(r);
    }

    /**
     * An interval of 10 or less is rejected before any native call, so 10 returns InvalidArgs and
     * 11 reaches the native side. The native engine is given this object, or null when the app
     * passes null, and the app's indicator is stored whatever the native result.
     */
    @Override
    public QResult setAudioIndication(RtcAudioIndication indicator, int interval) {
        if (interval <= 10) {
            return Constants.QResult.InvalidArgs;
        }

        RtcAudioIndication ind = null;
        if (indicator != null) {
            ind = this;
        }

        int r = setAudioIndication(mNativeHandle, ind, interval);
        mAudioIndicator = indicator;
        return QResult.valueOf(r);
    }

    @Override
    public QResult setAudioReverb(Constants.AudioReverbMode mode) {
        int r = mode.getValue();
        r = setAudioReverb(mNativeHandle, r);
        return QResult.valueOf(r);
    }

    /**
     * Only VideoTexturePreprocessor is handled. It goes to the filter manager bound to the given
     * device id with the last argument false, where setMediaProcessor passes stream 0's capture
     * device and true. A null processor clears the filter, using a default config when none of the
     * right type is given. Any other type, or a processor of the wrong class, gives InvalidArgs.
     */
    @Override
    public QResult setDeviceBoundMediaProcessor(final String deviceId, final Constants.MediaProcessorType type, final Object processor, final Object config) {

        PLogger.ni(TAG, "setDeviceBoundMediaProcessor, deviceId=" + deviceId + ", type=" + type + ", processor=" + processor);

        if(deviceId == null || deviceId.isEmpty()){
            return Constants.QResult.InvalidArgs;
        }

        switch (type) {
            case VideoTexturePreprocessor:
                if (processor instanceof RtcVideoTextureFilter && config instanceof RtcVideoTextureFilterConfig) {
                    RtcVideoTextureFilter filter = (RtcVideoTextureFilter)processor;
                    RtcVideoTextureFilterConfig filterConfig = (RtcVideoTextureFilterConfig)config;
                    String deviceBoundId = deviceId;
                    return mRtcVideoFilterMgrImpl.setLocalVideoFilter(filter, filterConfig, deviceBoundId, false);
                } else if (processor == null){
                    RtcVideoTextureFilterConfig filterConfig = config instanceof RtcVideoTextureFilterConfig ? (RtcVideoTextureFilterConfig)config : new RtcVideoTextureFilterConfig();
                    String deviceBoundId = deviceId;
                    return mRtcVideoFilterMgrImpl.setLocalVideoFilter(null, filterConfig, deviceBoundId, false);
                }
            break;
            default:
            break;
        }

        return Constants.QResult.InvalidArgs;
    }

    /**
     * Binds a video option to the named device instead of stream 0's capture device, passing false
     * to the filter manager. Only face beautify, builtin transform, quad transform and brightness
     * are handled, and an option object of the wrong class gives InvalidArgs.
     */
    @Override
    public Constants.QResult setDeviceBoundOption(final String deviceId, final Constants.PanoOptionType type, final Object option) {

        if(deviceId == null || deviceId.isEmpty()) {
            return Constants.QResult.InvalidArgs;
        }

        switch (type) {
            case FaceBeautify:
                if (option instanceof FaceBeautifyParams) {
                    FaceBeautifyParams beautifyParams = (FaceBeautifyParams)option;
                    String deviceBoundId = deviceId;
                    return mRtcVideoFilterMgrImpl.setFaceBeautify(beautifyParams, deviceBoundId, false);
                }
                break;
            case PanoOptionBuiltinTransform:
                if (option instanceof BuiltinTransformParams) {
                    BuiltinTransformParams transformParams = (BuiltinTransformParams)option;
                    String deviceBoundId = deviceId;
                    return mRtcVideoFilterMgrImpl.setBuiltinTransform(transformParams, deviceBoundId, false);
                }
                break;
            case VideoQuadTransform:
                if (option instanceof QuadTransformParams) {
                    QuadTransformParams transformParams = (QuadTransformParams)option;
                    String deviceBoundId = deviceId;
                    return mRtcVideoFilterMgrImpl.setQuadTransform(transformParams, deviceBoundId, false);
                }
                break;
            case VideoBrightnessAdjuster:
                if (option instanceof VideoBrightnessParams) {
                    VideoBrightnessParams bParams = (VideoBrightnessParams)option;
                    String deviceBoundId = deviceId;
                    return mRtcVideoFilterMgrImpl.setVideoBrightness(bParams, deviceBoundId, false);
                }
                break;
            default:
                break;
        }

        return Constants.QResult.InvalidArgs;
    }

    /**
     * Acts on whatever capture device stream 0 currently uses.
     */
    @Override
    public QResult setFaceBeautify(boolean enable) {
        return mRtcVideoFilterMgrImpl.setFaceBeautifyEnable(enable, mVideoStreamMgr.getCaptureDevice(0));
    }

    @Override
    public QResult setFaceBeautifyIntensity(float intensity) {
        return mRtcVideoFilterMgrImpl.updateFaceBeautifyIntensity(intensity, mVideoStreamMgr.getCaptureDevice(0));
    }

    @Override
    public QResult setLocalVideoRender(IVideoRender render) {
        // Sets the render for local stream 0; startPreview and startVideo give InvalidState until
        // a render proxy exists for stream 0.
        return mVideoStreamMgr.setLocalVideoRender(0, render);
    }

    @Override
    public QResult setLoudspeakerStatus(boolean on) {
        return mAudioDeviceMgr.setLoudspeakerStatus(on);
    }

    /**
     * The video texture filter is bound to stream 0's current capture device with the last
     * argument true. The three audio processor types pass their type value and the processor to
     * the native engine, with null clearing it. Any other type, or a processor of the wrong class,
     * gives InvalidArgs.
     */
    @Override
    public QResult setMediaProcessor(MediaProcessorType type, Object processor, Object config) {
        PLogger.ni(TAG, "setMediaProcessor, type=" + type + ", processor=" + processor);
        switch (type) {
            case VideoTexturePreprocessor:
                if (processor instanceof RtcVideoTextureFilter && config instanceof RtcVideoTextureFilterConfig) {
                    RtcVideoTextureFilter videoTextureFilter = (RtcVideoTextureFilter)processor;
                    RtcVideoTextureFilterConfig filterConfig = (RtcVideoTextureFilterConfig)config;
                    String deviceBoundId = mVideoStreamMgr.getCaptureDevice(0);
                    return mRtcVideoFilterMgrImpl.setLocalVideoFilter(videoTextureFilter, filterConfig, deviceBoundId, true);
                } else if (processor == null){
                    RtcVideoTextureFilterConfig filterConfig = config instanceof RtcVideoTextureFilterConfig ? (RtcVideoTextureFilterConfig)config : new RtcVideoTextureFilterConfig();
                    String deviceBoundId = mVideoStreamMgr.getCaptureDevice(0);
                    return mRtcVideoFilterMgrImpl.setLocalVideoFilter(null, filterConfig, deviceBoundId, true);
                }
            break;
            case AudioCaptureExProcessor:
            case AudioCaptureExEffectProcessor:
            case AudioRenderExProcessor:
                if (processor instanceof RtcAudioExProcessor) {
                    int r = type.getValue();
                    r = setMediaProcessor(mNativeHandle, r, (RtcAudioExProcessor)processor);
                    return QResult.valueOf(r);
                } else if (processor == null) {
                    int r = type.getValue();
                    r = setMediaProcessor(mNativeHandle, r, null);
                    return QResult.valueOf(r);
                }
            break;
            default:
            break;
        }

        return Constants.QResult.InvalidArgs;
    }

    @Override
    public QResult setMediaStatsObserver(RtcMediaStatsObserver observer) {
        mStatsHandler.setMediaStatsObserver(observer);
        return QResult.OK;
    }

    @Override
    public QResult setMicrophoneMuteStatus(boolean on) {
        return mAudioDeviceMgr.setMicrophoneMuteStatus(on);
    }

    /**
     * Each listed option type requires an option object of its matching class, or InvalidArgs is
     * returned. Video options go to the filter manager for stream 0's capture device, and audio
     * settings to setIntOption or setBoolOption by type value. Unlisted types take any Boolean or
     * Integer. Example: setOption(EnableUploadDebugLogs, true) is unlisted, so it becomes
     * setBoolOption with that type's value; a String option for an unlisted type returns
     * NotImplemented.
     */
    @Override
    public QResult setOption(Constants.PanoOptionType type, Object option) {
        int r;
        switch (type) {
            case FaceBeautify:
                if (option instanceof FaceBeautifyParams) {
                    FaceBeautifyParams beautifyParams = (FaceBeautifyParams)option;
                    String deviceBoundId = mVideoStreamMgr.getCaptureDevice(0);
                    return mRtcVideoFilterMgrImpl.setFaceBeautify(beautifyParams, deviceBoundId, true);
                }
            break;
            case PanoOptionBuiltinTransform:
                if (option instanceof BuiltinTransformParams) {
                    BuiltinTransformParams transformParams = (BuiltinTransformParams)option;
                    String deviceBoundId = mVideoStreamMgr.getCaptureDevice(0);
                    return mRtcVideoFilterMgrImpl.setBuiltinTransform(transformParams, deviceBoundId, true);
                }
            break;
            case EnablePanoAudioProfile:
                if (option instanceof RtcAudioProfile) {
                    RtcAudioProfile profile = (RtcAudioProfile)option;
                    // The audio profile is flattened into sample rate, channel and quality values
                    // for the native call.
                    r = setAudioProfile(mNativeHandle, profile.sampleRate.getValue(), profile.channel.getValue(), profile.profileQuality.getValue());
                    return QResult.valueOf(r);
                }
            break;
            case VideoQuadTransform:
                if (option instanceof QuadTransformParams) {
                    QuadTransformParams transformParams = (QuadTransformParams)option;
                    String deviceBoundId = mVideoStreamMgr.getCaptureDevice(0);
                    return mRtcVideoFilterMgrImpl.setQuadTransform(transformParams, deviceBoundId, true);
                }
            break;
            case AudioPreProcessMode:
                if (option instanceof AudioPreProcessModeOption) {
                    AudioPreProcessModeOption audioPreProcessModeOption = (AudioPreProcessModeOption)option;
                    r = setIntOption(mNativeHandle, Constants.PanoOptionType.AudioPreProcessMode.getValue(), audioPreProcessModeOption.getValue());
                    return QResult.valueOf(r);
                }
            break;
            case AudioNoiseSuppressionLevel:
                if (option instanceof AudioNoiseSuppressionLevelOption) {
                    AudioNoiseSuppressionLevelOption noiseSuppressionLevelOption = (AudioNoiseSuppressionLevelOption)option;
                    r = setIntOption(mNativeHandle, Constants.PanoOptionType.AudioNoiseSuppressionLevel.getValue(), noiseSuppressionLevelOption.getValue());
                    return QResult.valueOf(r);
                }
            break;
            case AudioAutoGainControl:
                if (option instanceof AudioAutoGainControlOption) {
                    AudioAutoGainControlOption autoGainControlOption = (AudioAutoGainControlOption)option;
                    r = setIntOption(mNativeHandle, Constants.PanoOptionType.AudioAutoGainControl.getValue(), autoGainControlOption.getValue());
                    return QResult.valueOf(r);
                }
            break;
            case AudioVoiceChangerMode:
                if (option instanceof AudioVoiceChangerOption) {
                    AudioVoiceChangerOption voiceChangerOption = (AudioVoiceChangerOption)option;
                    r = setIntOption(mNativeHandle, Constants.PanoOptionType.AudioVoiceChangerMode.getValue(), voiceChangerOption.getValue());
                    return QResult.valueOf(r);
                }
            break;
            case ScreenOptimization:
                if (option instanceof Boolean) {
                    r = setBoolOption(mNativeHandle, Constants.PanoOptionType.ScreenOptimization.getValue(), (boolean)option);
                    return QResult.valueOf(r);
                }
                break;
            case VideoBrightnessAdjuster:
                if (option instanceof VideoBrightnessParams) {
                    VideoBrightnessParams brightnessParams = (VideoBrightnessParams)option;
                    String deviceBoundId = mVideoStreamMgr.getCaptureDevice(0);
                    return mRtcVideoFilterMgrImpl.setVideoBrightness(brightnessParams, deviceBoundId, true);
                }
                break;
            case AudioBwe:
                if (option instanceof Boolean) {
                    r = setBoolOption(mNativeHandle, Constants.PanoOptionType.AudioBwe.getValue(), (boolean)option);
                    return QResult.valueOf(r);
                }
                break;
            case AudioStartWithPlayback:
                if (option instanceof Boolean) {
                    r = setBoolOption(mNativeHandle, Constants.PanoOptionType.AudioStartWithPlayback.getValue(), (boolean)option);
                    return QResult.valueOf(r);
                }
                break;
            default:
                if (option instanceof Boolean) {
                    r = setBoolOption(mNativeHandle, type.getValue(), (boolean)option);
                    return QResult.valueOf(r);
                } else if (option instanceof Integer) {
                    r = setIntOption(mNativeHandle, type.getValue(), (int)option);
                    return QResult.valueOf(r);
                }
                return QResult.NotImplemented;
        }

        return QResult.InvalidArgs;
    }

    @Override
    public QResult setParameters(String parameters) {
        int r = setParameters(mNativeHandle, parameters);
        return QResult.valueOf(r);
    }

    @Override
    public QResult setPlayoutDeviceVolume(int volume) {
        return mAudioDeviceMgr.setPlayoutDeviceVolume(volume);
    }

    @Override
    public QResult setRecordDeviceVolume(int volume) {
        return mAudioDeviceMgr.setRecordDeviceVolume(volume);
    }

    /**
     * Creates the screen proxy on first use. On later calls it first removes the touch listener
     * from the previous RtcView target so gestures stop reaching the old view. The render and the
     * proxy are both forced to aspect-adjust scaling. A null render is allowed and leaves the
     * proxy with no target. Nothing is sent to native code; subscribeScreen uses this proxy.
     */
    @Override
    public QResult setRemoteScreenRender(long userId, IVideoRender render) {
        PLogger.i(TAG, "RtcEngine.setRemoteScreenRender, userId=" + userId + ", render=" + render);
        if (mRemoteScreenRender == null) {
            mRemoteScreenRender = mVideoStreamMgr.createProxyRender();
        } else {
            VideoSink target = mRemoteScreenRender.getTarget();
            if (target instanceof RtcView) {
                RtcView view = (RtcView)target;
                view.setRtcTouchListener(null);
            }
        }

        // Set flexible scaling for screen share
        if (render != null) {
            render.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_ADJUST);
        }
        mRemoteScreenRender.setTarget(render);
        mRemoteScreenRender.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_ADJUST);

        mRemoteScreenUserId = userId;
        return QResult.OK;
    }

    @Override
    public QResult setRemoteVideoRender(long userId, IVideoRender render) {
        return mVideoStreamMgr.setRemoteVideoRender(userId, 0, render);
    }

    @Override
    public QResult setVideoFrameRate(Constants.VideoFrameRateType type) {
        int r = type.getValue();
        r = setVideoFrameRate(mNativeHandle, r);
        return QResult.valueOf(r);
    }

    @Override
    public QResult snapshotVideo(String filePath, long userId, RtcSnapshotVideoOption option) {
        // The option's format is passed as its int value together with the mirror flag.
        int r = snapshotVideo(mNativeHandle, filePath, userId, option.format.getValue(), option.mirror);
        return QResult.valueOf(r);
    }

    @Override
    public QResult startAudio() {
        int r = startAudio(mNativeHandle);
        return QResult.valueOf(r);
    }

    /**
     * Writes to pano_audio.dump in the external "data" files dir, or in the app-private "data" dir
     * when WRITE_EXTERNAL_STORAGE is denied or external storage is missing; maxSize is passed to
     * the native engine unchanged.
     */
    @Override
    public QResult startAudioDump(long maxSize) {
        Context context = video.pano.rtc.impl.GlobalRef.applicationContext;
        File dumpPath = context.getExternalFilesDir("data");
        if (dumpPath != null && -1 == context.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName())) {
            dumpPath = context.getDir("data", Context.MODE_PRIVATE);
        }
        if (dumpPath == null) {
            dumpPath = context.getDir("data", Context.MODE_PRIVATE);
        }

        String path = dumpPath.getAbsolutePath() + "/pano_audio.dump";

        int r = startAudioDump(mNativeHandle, path, maxSize);
        return QResult.valueOf(r);
    }

    /**
     * Needs a proxy render for local stream 0, otherwise InvalidState. Calling off the UI thread
     * only logs a warning and still runs.
     */
    @Override
    public QResult startPreview(VideoProfileType type, boolean front) {
        ProxyVideoRender localProxyRender = mVideoStreamMgr.getLocalProxyRender(0);

        if(localProxyRender != null){
            if (!ThreadUtils.runningOnUiThread()) {
                PLogger.w(TAG, "RtcEngine.startPreview, not on main thread");
            }
            int r = startPreview(mNativeHandle, localProxyRender, type.getValue(), front);
            return QResult.valueOf(r);
        }

        return QResult.InvalidState;
    }

    /**
     * Stores this engine in the activity's static callback field before launching, so the activity
     * can report the user's choice through onScreenPermissionRequest. OK only means the activity
     * started; the capture result comes later through onScreenStartResult. NEW_TASK is needed
     * because the launch uses the application context.
     */
    @Override
    public QResult startScreen() {
        PanoScreenCaptureAssistantActivity.mScreenPermissionCallback = this;

        Intent intent = new Intent(video.pano.rtc.impl.GlobalRef.applicationContext, PanoScreenCaptureAssistantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            video.pano.rtc.impl.GlobalRef.applicationContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The helper activity is missing from the app, so screen capture cannot be requested.
            return QResult.Fatal;
        }

        return QResult.OK;
    }

    /**
     * Needs a proxy render for stream 0. When the requested camera's device id differs from stream
     * 0's current one, filter settings are copied to the new device before the native start, and
     * afterwards the unused device's filter is closed. Example: old "1", new "0": settings move
     * from 1 to 0; success closes 1, failure closes 0 and keeps 1. Success also records the facing
     * and camera id and marks stream 0 started.
     */
    @Override
    public QResult startVideo(VideoProfileType type, boolean front) {
        ProxyVideoRender localProxyRender = mVideoStreamMgr.getLocalProxyRender(0);

        if(localProxyRender != null){
            if (!ThreadUtils.runningOnUiThread()) {
                PLogger.w(TAG, "RtcEngine.startVideo, not on main thread");
            }
            String oldDeviceId = mVideoStreamMgr.getCaptureDevice(0);
            String deviceId = getCameraDeviceId(mNativeHandle, front);
            // Only true when both ids are non-empty and differ; restarting the same camera copies
            // and closes nothing.
            boolean dynamicFilter = !oldDeviceId.isEmpty() && !deviceId.isEmpty() && !deviceId.equals(oldDeviceId);
            if (dynamicFilter) {
                this.mRtcVideoFilterMgrImpl.transFilterParamIfDynamic(oldDeviceId, deviceId);
            }
            int r = startVideo(mNativeHandle, localProxyRender, type.getValue(), front);
            if (r == QResult.OK.getValue()) {
                mLocalFrontCamera = front;
                RtcVideoStreamMgrImpl.StreamInfo videoStream = mVideoStreamMgr.getStream(0);
                if (videoStream != null) {
                    // The camera2 id is looked up separately from the native device id and may be
                    // "" when no camera matches.
                    videoStream.cameraId = this.getCameraId(front);
                    mVideoStreamMgr.onLocalVideoStreamStarted(videoStream.streamId, type);
                }
            }
            if (dynamicFilter) {
                this.mRtcVideoFilterMgrImpl.closeFilterIfDynamic(r != QResult.OK.getValue() ? deviceId : oldDeviceId);
            }
            return QResult.valueOf(r);
        }

        return QResult.InvalidState;
    }

    /**
     * Applies the source mirror flag to the existing render proxy, then delegates to the
     * profile-based startVideo.
     */
    @Override
    public QResult startVideo(boolean front, RtcVideoConfig config) {
        // If no local render is set, this returns InvalidState like the other overload does.
        ProxyVideoRender localProxyRender = mVideoStreamMgr.getLocalProxyRender(0);
        if (localProxyRender == null) {
            return QResult.InvalidState;
        }
        localProxyRender.setDeviceMirror(config.sourceMirror);
        return startVideo(config.profileType, front);
    }

    @Override
    public QResult stopAudio() {
        int r = stopAudio(mNativeHandle);
        return QResult.valueOf(r);
    }

    @Override
    public QResult stopAudioDump() {
        int r = stopAudioDump(mNativeHandle);
        return QResult.valueOf(r);
    }

    /**
     * The render proxy is dropped only when stream 0 has not been started, so stopping a preview
     * while video runs keeps the video render.
     */
    @Override
    public QResult stopPreview() {
        int r = stopPreview(mNativeHandle);
        QResult result = QResult.valueOf(r);
        RtcVideoStreamMgrImpl.StreamInfo info = mVideoStreamMgr.getStream(0);
        if (info != null && !info.started) {
            mVideoStreamMgr.removeLocalProxyRender(0);
        }

        return result;
    }

    @Override
    public QResult stopScreen() {
        int r = stopScreen(mNativeHandle);
        return QResult.valueOf(r);
    }

    /**
     * Render removal and the stopped state apply whatever code the native stop returns.
     */
    @Override
    public QResult stopVideo() {
        int rr = stopVideo(mNativeHandle);
        QResult r = QResult.valueOf(rr);
        mVideoStreamMgr.removeLocalProxyRender(0);
        mVideoStreamMgr.onLocalVideoStreamStopped(0);
        return r;
    }

    @Override
    public QResult subscribeAudio(long userId) {
        int r = subscribeAudio(mNativeHandle, userId);
        return QResult.valueOf(r);
    }

    /**
     * Needs the proxy from setRemoteScreenRender, otherwise InvalidState. On a successful
     * subscribe with an RtcView target, touch gestures are attached: a double tap toggles fit and
     * original scaling, a drag pans and a pinch zooms about its focus, each followed by a redraw.
     * A RemoteControlView parent is also handed to the remote controller.
     */
    @Override
    public QResult subscribeScreen(long userId) {
        if (mRemoteScreenRender == null) {
            PLogger.w(TAG, "RtcEngine.subscribeScreen, render is not set, userId=" + userId);
            return QResult.InvalidState;
        }

        if (!ThreadUtils.runningOnUiThread()) {
            PLogger.w(TAG, "RtcEngine.subscribeScreen, not on main thread, userId=" + userId);
        }

        int r = subscribeScreen(mNativeHandle, userId, mRemoteScreenRender);
        if (r == QResult.OK.getValue()) {
            VideoSink target = mRemoteScreenRender.getTarget();
            if (target instanceof RtcView) {
                RtcView view = (RtcView)target;
                final GestureHandler gestureHandler = new GestureHandler(video.pano.rtc.impl.GlobalRef.applicationContext, new GestureHandler.Callback() {
                    @Override
                    public void onDoubleClicked(float v, float v1) {
                        // The fit/original state lives on the engine, not the view, so it carries
                        // over to the next subscribeScreen.
                        if (mPredefinedRatio == IVideoRender.ScalingRatio.SCALE_RATIO_FIT) {
                            mPredefinedRatio = IVideoRender.ScalingRatio.SCALE_RATIO_ORIGINAL;
                        } else {
                            mPredefinedRatio = IVideoRender.ScalingRatio.SCALE_RATIO_FIT;
                        }
                        view.setScalingRatio(mPredefinedRatio);
                        view.redrawFrame();
                    }

                    @Override
                    public void onMove(float startX, float startY, float dx, float dy, float screenDx, float screenDy) {
                        view.setMovingDistance((int)dx, (int)dy);
                        view.redrawFrame();
                    }

                    @Override
                    public void onScale(float scale, float oldAverageX, float oldAverageY, float newAverageX, float newAverageY) {
                        view.setScalingRatioWithFocus(scale, (int)oldAverageX, (int)oldAverageY);
                        view.redrawFrame();
                    }
                });
                view.setRtcTouchListener((touchedView, event) -> gestureHandler.handleEvent(event));

                ViewParent parent = view.getParent();
                if (parent instanceof RemoteControlView) {
                    mRtcRemoteControllerImpl.setRemoteScreenView((RemoteControlView)parent);
                }
            }
        }

        return QResult.valueOf(r);
    }

    @Override
    public QResult subscribeVideo(long userId, Constants.VideoProfileType preferedType) {
        if (!ThreadUtils.runningOnUiThread()) {
            PLogger.w(TAG, "RtcEngine.subscribeVideo, not on main thread, userId=" + userId);
        }

        // The proxy for this user's stream 0 comes from the stream manager and is passed to the
        // native engine as it is, even when null.
        ProxyVideoRender render = mVideoStreamMgr.getRemoteProxyRender(userId, 0);

        int r = subscribeVideo(mNativeHandle, userId, render, preferedType.getValue());
        return QResult.valueOf(r);
    }

    /**
     * The native position is read first; values above 0 are known, and 2 is read as front. With a
     * known position the current and other cameras' device ids are looked up and filter settings
     * copied across when they differ. A successful native switch flips the facing flag and
     * refreshes stream 0's camera id, then the unused device's filter is closed as in startVideo.
     * With an unknown position no filter work is done and the stored facing is kept.
     */
    @Override
    public QResult switchCamera() {
        int facing = getDevicePosition(mNativeHandle);

        String oldDeviceId = null;
        String deviceId = null;
        boolean dynamicFilter = false;
        if (facing > 0) {
            mLocalFrontCamera = facing == 2;
            oldDeviceId = getCameraDeviceId(mNativeHandle, mLocalFrontCamera);
            deviceId = getCameraDeviceId(mNativeHandle, !mLocalFrontCamera);
            dynamicFilter = !oldDeviceId.isEmpty() && !deviceId.isEmpty() && !deviceId.equals(oldDeviceId);
            if (dynamicFilter) {
                this.mRtcVideoFilterMgrImpl.transFilterParamIfDynamic(oldDeviceId, deviceId);
            }
        } else {
            PLogger.w(TAG, "RtcEngine.switchCamera, current position unspecified, something maybe wrong");
        }
        int rr = switchCamera(mNativeHandle);
        QResult r = QResult.valueOf(rr);
        PLogger.i(TAG, "RtcEngine.switchCamera, front=" + mLocalFrontCamera + ", ret=" + r);

        if (r == QResult.OK) {
            mLocalFrontCamera = !mLocalFrontCamera;
            RtcVideoStreamMgrImpl.StreamInfo videoStream = mVideoStreamMgr.getStream(0);
            if (videoStream != null) {
                videoStream.cameraId = this.getCameraId(mLocalFrontCamera);
            }
        }
        if (dynamicFilter) {
            this.mRtcVideoFilterMgrImpl.closeFilterIfDynamic(r != QResult.OK ? deviceId : oldDeviceId);
        }
        return r;
    }

    /**
     * The native switch runs first, and a failure returns at once with the current whiteboard
     * unchanged. On success the wrapper for the id is reused or created with the cache path,
     * stored in the map and made current.
     */
    @Override
    public QResult switchWhiteboard(String wid) {
        int r = switchWhiteboard(mNativeHandle, wid);
        QResult result = QResult.valueOf(r);
        if (result != QResult.OK) {
            return result;
        }

        mWhiteboard = mWhiteboardMap.get(wid);
        if (mWhiteboard == null) {
            RtcWhiteboardImpl whiteboard = new RtcWhiteboardImpl(mNativeHandle, wid);
            setupWhiteboard(whiteboard);
            mWhiteboardMap.put(wid, whiteboard);
            mWhiteboard = whiteboard;
        }

        return QResult.OK;
    }

    /**
     * Off and Software map to their native types; Default and any other value map to the native
     * default.
     */
    RTCAudioAecType toRTCAudioAecType(AudioAecType type) {
        switch (type) {
            case Off:
                return RTCAudioAecType.kAudioAecOff;
            case Software:
                return RTCAudioAecType.kAudioAecSoftware;
            case Default:
            default:
                return RTCAudioAecType.kAudioAecDefault;
        }
    }

    @Override
    public QResult unmuteAudio() {
        int r = unmuteAudio(mNativeHandle);
        return QResult.valueOf(r);
    }

    /**
     * Stream 0 is marked unmuted whatever code the native unmute returns.
     */
    @Override
    public QResult unmuteVideo() {
        int r = unmuteVideo(mNativeHandle);
        QResult result = QResult.valueOf(r);
        mVideoStreamMgr.onLocalVideoStreamMuteState(0, false);
        return result;
    }

    @Override
    public QResult unsubscribeAudio(long userId) {
        int r = unsubscribeAudio(mNativeHandle, userId);
        return QResult.valueOf(r);
    }

    /**
     * The touch listener is removed from the screen view before the native unsubscribe, and the
     * proxy is dropped whatever the result, so the next subscribeScreen needs a new
     * setRemoteScreenRender call.
     */
    @Override
    public QResult unsubscribeScreen(long userId) {
        if (mRemoteScreenRender != null) {
            VideoSink target = mRemoteScreenRender.getTarget();
            if (target instanceof RtcView) {
                RtcView view = (RtcView)target;
                view.setRtcTouchListener(null);
            }
        }

        int r = unsubscribeScreen(mNativeHandle, userId);
        QResult result = QResult.valueOf(r);
        mRemoteScreenRender = null;
        return result;
    }

    /**
     * The remote render proxy for stream 0 is removed whatever code the native call returns.
     */
    @Override
    public QResult unsubscribeVideo(long userId) {
        int r = unsubscribeVideo(mNativeHandle, userId);
        QResult result = QResult.valueOf(r);
        mVideoStreamMgr.removeRemoteProxyRender(userId, 0);

        return result;
    }

    /**
     * Implemented in the native library loaded by loadNativeLibrary; int results are codes that
     * QResult.valueOf converts.
     */
    private native String nativeGetSdkVersion();
    /**
     * Static natives such as this one need no engine handle and can run before createRtcEngine.
     */
    private static native void setAndroidInfo(String osVersion, String model, String manu, String board);
    private static native boolean nativeWhiteboardSupported();
    private static native void updateNetworkType(int networkType);
    // common APIs begin
    private native void destroyRtcEngine(long handle);
    /**
     * Returns the handle that every instance native call below takes as its first argument.
     */
    private native long createRtcEngine(Context context, RtcAndroidConfig config);
    /**
     * Registers the callback object through which the native engine calls the event methods above.
     */
    private native int initRtcEngine(long handle, RtcEngineConfigImpl config, RtcEngineCallbackImpl impl);
    private native int updateAndroidConfig(long handle, RtcAndroidConfig config);
    private native int setParameters(long handle, String parameters);
    private native int sendFeedback(long handle, int type, String productName, String description, String contact, String extraInfo, boolean uploadLogs);
    private native void notifyNetworkChanged(long handle, int networkType);
    private native int leaveChannel(long handle);
    private native int queryDeviceRating(long handle);
    // common APIs end
    // audio APIs begin
    private native int muteAudio(long handle);
    private native int setAudioEqualization(long handle, int type);
    private native int setAudioReverb(long handle, int type);
    private native int sendAudioControlMessage(long handle, byte[] message);
    private native int unmuteAudio(long handle);
    private native int setMediaProcessor(long handle, int type, RtcAudioExProcessor processor);
    private native int startAudio(long handle);
    private native int unsubscribeAudio(long handle, long userId);
    private native int startAudioDump(long handle, String path, long maxSize);
    private native int stopAudioDump(long handle);
    private native int subscribeAudio(long handle, long userId);
    private native int stopAudio(long handle);
    private native int setAudioIndication(long handle, RtcAudioIndication audioIndication, int interval);
    private native int setAudioProfile(long handle, int sampleRate, int channel, int rateLevel);
    // audio APIs end
    // video APIs begin
    private native int setMediaStatsObserver(long handle, RtcJsonStatsObserver observer);
    private native int muteVideo(long handle);
    private native int setVideoFrameRate(long handle, int frameRate);
    private native int startScreen(long handle);
    private native int stopVideo(long handle);
    private native int subscribeVideo(long handle, long userId, ProxyVideoRender render, int preferedType);
    private native int stopScreen(long handle);
    private native int stopPreview(long handle);
    private native int unsubscribeVideo(long handle, long userId);
    private native int unsubscribeScreen(long handle, long userId);
    private native int startPreview(long handle, VideoSink render, int profileType, boolean front);
    private native int subscribeScreen(long handle, long userId, VideoSink render);
    private native int startVideo(long handle, ProxyVideoRender render, int profileType, boolean front);
    private native int unmuteVideo(long handle);
    private native int snapshotVideo(long handle, String path, long userId, int format, boolean mirror);
    // video APIs end
    // whiteboard APIs begin
    private native int switchWhiteboard(long handle, String wid);
    // whiteboard APIs end
    // camera APIs begin
    private native int switchCamera(long handle);
    /**
     * Code reads values above 0 as a known position, with 2 as front.
     */
    private native int getDevicePosition(long handle);
    /**
     * Code treats an empty result as an unknown device when deciding whether to move filter
     * settings.
     */
    private native String getCameraDeviceId(long handle, boolean front);
    // camera APIs end
    private native int joinChannel(long handle, String channelId, long userId, RtcChannelConfigImpl config);
    /**
     * Generic setters keyed by an option type's int value, used by setOption for the listed and
     * the default cases.
     */
    private native int setBoolOption(long handle, int optionType, boolean state);
    private native int setIntOption(long handle, int optionType, int value);
}
