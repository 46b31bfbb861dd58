/*
 * Renders video frames on a GL surface and adapts the public rendering interface to the underlying
 * renderer. GL setup happens once on window attach and is undone on detach, with a flag so a
 * reattach sets it up again. Scaling settings are translated between two enum sets before reaching
 * the renderer, and each frame is also reported to a RemoteControlView parent so it can place the
 * cursor. Touch events go to a user listener and an internal listener around the renderer's own
 * handling.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.welvavia.rtc.impl.RtcEngineImpl;

import video.pano.EglBase;
import video.pano.GlRectDrawer;
import video.pano.RendererCommon;
import video.pano.VideoFrame;
import video.pano.rtc.impl.EglSharedContextHelper;
import video.pano.rtc.render.SurfaceViewRenderer;

public class RtcView extends SurfaceViewRenderer implements IVideoRender {

    private boolean mMirror = false;
    private IVideoRender.ScalingType mScaleType = IVideoRender.ScalingType.SCALE_ASPECT_FIT;
    private View.OnTouchListener mRtcTouchListener;
    private View.OnTouchListener mUserTouchListener;
    private boolean mHasInit = false;

    public RtcView(Context context) {
        super(context);
    }

    public RtcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets up the renderer only once until release clears mHasInit; later calls only swap the
     * event callback. A missing native library is ignored, yet the view is still marked
     * initialised and the scaling type is applied.
     */
    public void init(RendererCommon.RendererEvents rendererEvents) {
        if(!mHasInit) {
            RtcEngineImpl.initNativeLibs();
            try {
                init(EglSharedContextHelper.getEglSharedContext(), rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
             } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                 // Just ignore
            }
            setScalingType(mScaleType);
            mHasInit = true;
        } else {
            if (rendererEvents != this.rendererEvents) {
                this.rendererEvents = rendererEvents;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init(rendererEvents);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void setMirror(boolean mirror) {
        mMirror = mirror;
        super.setMirror(mirror);
    }

    @Override
    public boolean getMirror() {
        return mMirror;
    }

    @Override
    public void setScalingType(IVideoRender.ScalingType scalingType) {
        // The chosen type is kept locally so getScalingType returns the public enum value;
        // anything outside the four listed cases falls back to aspect fit.
        mScaleType = scalingType;
        RendererCommon.ScalingType scale_type;
        switch (scalingType) {
            case SCALE_ASPECT_BALANCED:
                scale_type = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
                break;
            case SCALE_ASPECT_FILL:
                scale_type = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                break;
            case SCALE_ASPECT_ADJUST:
                scale_type = RendererCommon.ScalingType.SCALE_ASPECT_ADJUST;
                break;
            case SCALE_ASPECT_FIT:
                scale_type = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                break;
            default:
                scale_type = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                break;
        }
        super.setScalingType(scale_type);
    }

    @Override
    public IVideoRender.ScalingType getScalingType() {
        return mScaleType;
    }

    @Override
    public void setScalingRatio(IVideoRender.ScalingRatio ratio) {
        RendererCommon.ScalingRatio scale_ratio;
        switch (ratio){
            case SCALE_RATIO_FIT:
                scale_ratio = RendererCommon.ScalingRatio.SCALE_RATIO_FIT;
                break;
            case SCALE_RATIO_ORIGINAL:
                scale_ratio = RendererCommon.ScalingRatio.SCALE_RATIO_ORIGINAL;
                break;
            default:
                scale_ratio = RendererCommon.ScalingRatio.SCALE_RATIO_NONE;
                break;
        }
        super.setScalingRatio(scale_ratio);
    }

    @Override
    public void setScalingRatioWithFocus(float scale, int focusX, int focusY) {
        // The renderer gets the reciprocal, so a scale of 2 is passed as 0.5; a scale of 0 is
        // ignored instead of passing 1/0, which for a float is Infinity.
        if (scale == 0)
            return;
        super.setScalingRatioWithFocus(1/scale, focusX, focusY);
    }

    @Override
    public void setMovingDistance(int distanceX, int distanceY) {
        // A zero move is dropped before reaching the renderer, as onMouseMove in RemoteControlView
        // can cast small pans down to 0.
        if (distanceX == 0 && distanceY == 0) {
            return;
        }
        super.setMovingDistance(distanceX, distanceY);
    }

    /**
     * Clearing mHasInit lets the next attach, through onAttachedToWindow, run the full setup
     * again.
     */
    @Override
    public void release() {
        super.release();
        mHasInit = false;
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        super.onFrame(videoFrame);
        ViewParent parent = this.getParent();
        // Lets the enclosing remote-control container place its cursor once video has arrived; any
        // other parent is not notified.
        if (parent instanceof RemoteControlView) {
            ((RemoteControlView)parent).onFrame();
        }
    }

    /**
     * Stores the listener instead of registering it with View, so onTouchEvent below calls it
     * itself, before the renderer's handling.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mUserTouchListener = l;
    }

    /**
     * Order per event: user listener, renderer, then the internal listener. The result is true if
     * either listener returned true; the renderer's own result is not used.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (mUserTouchListener != null) {
            consumed = mUserTouchListener.onTouch(this, event);
        }
        super.onTouchEvent(event);
        if (mRtcTouchListener != null) {
            if (mRtcTouchListener.onTouch(this, event)) {
                consumed = true;
            }
        }
        return consumed;
    }

    public void setRtcTouchListener(OnTouchListener l) {
        mRtcTouchListener = l;
    }
}
