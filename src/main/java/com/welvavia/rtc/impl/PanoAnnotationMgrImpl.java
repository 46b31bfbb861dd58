/*
 * Hands out annotation objects by string id and relays native annotation start and stop events to
 * one registered callback. There is a map for each of the three kinds (external, share and video).
 * Each map caches one PanoAnnotationImpl per id, created on first lookup with the shared native
 * handle, so repeated lookups return the same object. setCallback stores the listener and
 * registers this object with native code, which then calls the start and stop relays. destroy
 * tears down every cached annotation and zeroes the handle.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.PanoAnnotation;
import com.welvavia.rtc.api.PanoAnnotationManager;

import java.util.HashMap;
import java.util.Map;

import video.pano.rtc.impl.PLogger;
import video.pano.rtc.impl.whiteboard.PanoAnnoMgrCallbackImpl;

public class PanoAnnotationMgrImpl implements PanoAnnotationManager, PanoAnnoMgrCallbackImpl {
    private static final String TAG = "[pano]";

    /**
     * Share ids are built as the share prefix plus shareId, and video ids as the video prefix plus
     * uid, "-" and streamIndex. External ids must arrive already carrying this prefix.
     */
    private static final String kAnnotationIdPrefix = "pano-annotation-ext-";
    private static final String kShareAnnotationIdPrefix = "pano-annotation-share-";
    private static final String kVideoAnnotationIdPrefix = "pano-annotation-video-";

    /**
     * Not final, because destroy sets it to 0. Annotations created after that receive 0.
     */
    private long mNativeHandle;
    private final Map<String, PanoAnnotationImpl> mVideoAnnoMap;
    private final Map<String, PanoAnnotationImpl> mShareAnnoMap;
    private final Map<String, PanoAnnotationImpl> mExternalAnnoMap;

    private Callback mCallback;

    public PanoAnnotationMgrImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
        mVideoAnnoMap = new HashMap<>();
        mShareAnnoMap = new HashMap<>();
        mExternalAnnoMap = new HashMap<>();
    }

    @Override
    public PanoAnnotation getExternalAnnotation(String annotationId) {
        // An id without the external prefix yields null and is not cached. A null annotationId
        // throws NullPointerException here.
        if (!annotationId.startsWith(kAnnotationIdPrefix))
            return null;
        PanoAnnotationImpl ret = mExternalAnnoMap.get(annotationId);
        if (ret == null) {
            ret = new PanoAnnotationImpl(mNativeHandle, annotationId);
            mExternalAnnoMap.put(annotationId, ret);
        }
        return ret;
    }

    @Override
    public PanoAnnotation getShareAnnotation(long shareId) {
        // For example, shareId 42 gives "pano-annotation-share-42", and every later call with 42
        // returns the same object.
        String annotationId = kShareAnnotationIdPrefix + shareId;
        PanoAnnotationImpl ret = mShareAnnoMap.get(annotationId);
        if (ret == null) {
            ret = new PanoAnnotationImpl(mNativeHandle, annotationId);
            mShareAnnoMap.put(annotationId, ret);
        }
        return ret;
    }

    @Override
    public PanoAnnotation getVideoAnnotation(long uid, int streamIndex) {
        // For example, uid 1001 and streamIndex 2 give "pano-annotation-video-1001-2".
        String annotationId = kVideoAnnotationIdPrefix + uid + "-" + streamIndex;
        PanoAnnotationImpl ret = mVideoAnnoMap.get(annotationId);
        if (ret == null) {
            ret = new PanoAnnotationImpl(mNativeHandle, annotationId);
            mVideoAnnoMap.put(annotationId, ret);
        }
        return ret;
    }

    @Override
    public void onExternalAnnotationStart(String annotationId) {
        PLogger.i(TAG, "PanoAnnotationMgrImpl.onExternalAnnotationStart " + annotationId);
        // Events that arrive before setCallback, or after a null callback was set, are only
        // logged. The same holds for every relay below.
        if (mCallback != null) {
            mCallback.onExternalAnnotationStart(annotationId);
        }
    }

    @Override
    public void onExternalAnnotationStop(String annotationId) {
        PLogger.i(TAG, "PanoAnnotationMgrImpl.onExternalAnnotationStop " + annotationId);
        if (mCallback != null) {
            mCallback.onExternalAnnotationStop(annotationId);
        }
    }

    @Override
    public void onShareAnnotationStart(long shareId) {
        PLogger.i(TAG, "PanoAnnotationMgrImpl.onShareAnnotationStart " + shareId);
        if (mCallback != null) {
            mCallback.onShareAnnotationStart(shareId);
        }
    }

    @Override
    public void onShareAnnotationStop(long shareId) {
        PLogger.i(TAG, "PanoAnnotationMgrImpl.onShareAnnotationStop " + shareId);
        if (mCallback != null) {
            mCallback.onShareAnnotationStop(shareId);
        }
    }

    @Override
    public void onVideoAnnotationStart(long uid, int streamIndex) {
        PLogger.i(TAG, "PanoAnnotationMgrImpl.onVideoAnnotationStart " + uid + ", " + streamIndex);
        if (mCallback != null) {
            mCallback.onVideoAnnotationStart(uid, streamIndex);
        }
    }

    @Override
    public void onVideoAnnotationStop(long uid, int streamIndex) {
        PLogger.i(TAG, "PanoAnnotationMgrImpl.onVideoAnnotationStop " + uid + ", " + streamIndex);
        if (mCallback != null) {
            mCallback.onVideoAnnotationStop(uid, streamIndex);
        }
    }

    @Override
    public Constants.QResult setCallback(Callback callback) {
        this.mCallback = callback;
        // Registers this object, not the caller's callback, with native code, so events pass
        // through the logging relays. It runs on every call, including one with null, and the
        // method returns OK in all cases.
        AnnoMgrSetCallback(this.mNativeHandle, this);
        return Constants.QResult.OK;
    }

    /**
     * Each cached annotation is destroyed before its map is cleared. The handle is zeroed only
     * after all three maps are emptied.
     */
    void destroy() {
        for (PanoAnnotation a : mVideoAnnoMap.values())
            ((PanoAnnotationImpl)a).destroy();
        mVideoAnnoMap.clear();

        for (PanoAnnotation a : mShareAnnoMap.values())
            ((PanoAnnotationImpl)a).destroy();
        mShareAnnoMap.clear();

        for (PanoAnnotation a : mExternalAnnoMap.values())
            ((PanoAnnotationImpl)a).destroy();
        mExternalAnnoMap.clear();

        this.mNativeHandle = 0;
    }

    private native int AnnoMgrSetCallback(long nativeHandle, PanoAnnoMgrCallbackImpl cb);
}
