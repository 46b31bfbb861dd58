/*
 * Plays one media URL with the platform MediaPlayer on a centered SurfaceView and keeps it in step
 * with a native session identified by a handle and a shape id. Remote state arrives through
 * updatePlayerStatus, which stores the wanted play flag and position and acts on them once the
 * player is prepared; onPrepared applies whatever was stored before preparation finished. Local
 * changes from the MediaController (start, pause, seekTo) and a 3-second progress poll report back
 * through onSyncPlayerStatus while the handle is non-zero. setMediaUrl starts asynchronous
 * preparation, and close or detaching from the window releases the player and clears the handle.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import video.pano.rtc.impl.PLogger;

public class PanoMediaPlayerView extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, MediaController.MediaPlayerControl {
    /**
     * These codes are matched in the handler by their literal values 1, 2 and 3.
     */
    private static final int HIDE_CONTROLLER = 2;
    private static final int SHOW_CONTROLLER = 1;
    private static final String TAG = "PanoMediaPlayerView";
    private static final int UPDATE_PROGRESS = 3;
    private static final Object handleLock = new Object();
    private final SurfaceView mSurfaceView;
    private final MediaController mediaController;
    /**
     * Zero means no session; syncPlayerStatus and seekTo skip the native report while it is zero.
     */
    private long mNativeHandle = 0;
    private MediaPlayer mPlayer;
    private String mShapeId;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private boolean mIsPrepared = false;
    /**
     * Target position in milliseconds from the last remote update, applied in onPrepared or when
     * drift exceeds the window.
     */
    private int mSyncTS = 0;
    /**
     * Half-width in milliseconds of the tolerance window used by needSeekToTS.
     */
    private static int kDefaultPlayReseekInterval = 3000;
    private String mMediaUrl = "";
    /**
     * Wanted play state from the remote side; syncPlayerStatus overwrites it with the actual state
     * after each report.
     */
    private boolean mIsPlay = false;
    private float mPlayTS = 0.0f;

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that constructs the
     * view. Case 3 re-posts itself after 3000 ms only while playback is running, so a pause or
     * completion ends the progress loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mediaController.show();
                    break;
                case 2:
                    mediaController.hide();
                    break;
                case 3:
                    if (mPlayer != null) {
                        updateTime();
                        if (mPlayer.isPlaying()) {
                            mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 3000);
                            break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The surface callback attaches the display later in surfaceCreated. The player is created
     * here, so setMediaUrl can be called straight after construction.
     */
    public PanoMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context, attrs);
        mSurfaceView.getHolder().addCallback(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(mSurfaceView, layoutParams);
        mediaController = new MediaController(context);
        mediaController.setAnchorView(PanoMediaPlayerView.this);
        mediaController.setMediaPlayer(PanoMediaPlayerView.this);
        initPlayer();
    }

    public PanoMediaPlayerView(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(mSurfaceView, layoutParams);
        mediaController = new MediaController(context);
        mediaController.setAnchorView(PanoMediaPlayerView.this);
        mediaController.setMediaPlayer(PanoMediaPlayerView.this);
        initPlayer();
    }

    // While playing, only seek when the position drifts beyond the reseek interval.
    private boolean needSeekToTS(int ts, boolean bSyncNow) {
        boolean seekTo = false;
        int drfterVal = mPlayer.getCurrentPosition();
        if (bSyncNow) {
            if (drfterVal < (ts - kDefaultPlayReseekInterval) || (drfterVal > (ts + kDefaultPlayReseekInterval))) {
                seekTo = true;
            }
        } else {
            seekTo = true;
        }
        return seekTo;
    }

    /**
     * Returns early when neither the player nor the wanted state is playing. Reports therefore go
     * out while playing plus one more on the transition to stopped, after which mIsPlay is false
     * and further calls are suppressed. The position is converted to seconds, so 2500 ms is sent
     * as 2.5.
     */
    private void syncPlayerStatus(int currentTimeMS) {
        PLogger.i(TAG, "syncPlayerStatus " + currentTimeMS+","+mPlayer.isPlaying());
        if (!mPlayer.isPlaying() && !mIsPlay) return;
        mIsPlay = mPlayer.isPlaying();
        if (mNativeHandle != 0) {
            onSyncPlayerStatus(mNativeHandle, mShapeId, mPlayer.isPlaying(), (float) (currentTimeMS / 1000.0f), mPlayer.isLooping());
        }
    }

    /**
     * Fits the video inside the view while keeping its aspect ratio, and gravity CENTER centers
     * it. For a 1920x1080 video in a 1000x1000 view, 1920*1000 exceeds 1000*1080, so the height
     * becomes 1000*1080/1920 = 562 by integer division and the width stays 1000. The method does
     * nothing until both video dimensions are known.
     */
    private void updateSurfaceViewSize() {
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (mVideoWidth * viewHeight > viewWidth * mVideoHeight) {
                viewHeight = viewWidth * mVideoHeight / mVideoWidth;
            } else {
                viewWidth = viewHeight * mVideoWidth / mVideoHeight;
            }

            ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
            if (params instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) params;
                lp.width = viewWidth;
                lp.height = viewHeight;
            }
            mSurfaceView.setLayoutParams(params);
        }
    }

    private void updateTime() {
        syncPlayerStatus(mPlayer.getCurrentPosition());
    }

    /**
     * The handle is cleared first so no further status reports reach the native side. The view
     * itself stays attached.
     */
    public void close() {
        PLogger.i(TAG, "close");
        mNativeHandle = 0;
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    public String getShapeId() {
        return mShapeId;
    }

    /**
     * Registers this view as every listener, so preparation, completion, errors, seeks and size
     * changes all route back into the methods below.
     */
    private void initPlayer() {
        PLogger.i(TAG, "initPlayer");
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * Gives a re-attached view a fresh player. That player has no data source until setMediaUrl is
     * called again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlayer == null) {
            initPlayer();
        }
    }

    /**
     * A looping player restarts on its own, so only a non-looping one is paused. The controller is
     * shown for 5000 ms.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        PLogger.i(TAG, "onCompletion");
        if (!mPlayer.isLooping()) {
            mPlayer.pause();
        }
        if (mediaController != null) {
            mediaController.show(5000);
        }
    }


    /**
     * Clears the handle, then stops and releases the player, so nothing plays or reports while the
     * view is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mNativeHandle = 0;
        stopPlay();
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Returning true marks the error handled, so the platform does not also invoke onCompletion.
     * The error text carries the two codes, for example err:1,-1004.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        PLogger.i(TAG, "onError " + what + "," + extra);
        onPlayerError(mNativeHandle, mShapeId, mMediaUrl, "err:" + what + "," + extra);
        return true;
    }

    /**
     * Seeks to the position stored by updatePlayerStatus before preparation finished. On API 26
     * and above, SEEK_CLOSEST targets the exact frame, while the older overload may land on a
     * nearby sync frame. Playback starts only if the remote side asked for it.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        PLogger.i(TAG, "onPrepared");
        mediaController.setEnabled(true);
        mIsPrepared = true;
        mHandler.sendEmptyMessage(SHOW_CONTROLLER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPlayer.seekTo(mSyncTS, MediaPlayer.SEEK_CLOSEST);
        }else{
            mPlayer.seekTo(mSyncTS);
        }
        if (mIsPlay) {
            mPlayer.start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        PLogger.i(TAG, "onSeekComplete " + mp.getCurrentPosition() / 1000.0f);
    }

    /**
     * Returning false leaves the event unconsumed; the controller appears only once the player is
     * prepared.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mediaController != null) {
            if (mIsPrepared) {
                mediaController.show();
            }
        }
        return false;
    }

    /**
     * Sizing is deferred with post so it runs on the view's thread using the view's current width
     * and height.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        PLogger.i(TAG, "onVideoSizeChanged " + width + ", " + height);
        mVideoWidth = width;
        mVideoHeight = height;
        post(() -> updateSurfaceViewSize());
    }

    public static native void onPlayerError(long nativeHandle, String shapeId, String playUrl, String errorMessage);

    /**
     * Pauses and then reports the new state. Because mIsPlay is still true at this point, the
     * early return in syncPlayerStatus does not skip it.
     */
    @Override
    public void pause() {
        PLogger.i(TAG, "pause");
        if (mPlayer != null) {
            mPlayer.pause();
            syncPlayerStatus(mPlayer.getCurrentPosition());
        }
    }


    /**
     * Reports the requested position right away rather than waiting for onSeekComplete, so 4500 ms
     * is sent as 4.5.
     */
    @Override
    public void seekTo(int pos) {
        PLogger.i(TAG, "seekTo");
        if (mPlayer != null) {
            mPlayer.seekTo(pos);
            if (mNativeHandle != 0) {
                onSyncPlayerStatus(mNativeHandle, mShapeId, mPlayer.isPlaying(), (float) (pos / 1000.0f), mPlayer.isLooping());
            }
        }
    }

    /**
     * Preparation is asynchronous, and onPrepared follows later. Any exception is printed and not
     * rethrown, in which case preparation never begins and mIsPrepared stays false.
     */
    public void setMediaUrl(String iMediaUrl) {
        mMediaUrl = iMediaUrl;
        try {
            mPlayer.setDataSource(iMediaUrl);
            mPlayer.prepareAsync();
            mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNativeHandle(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public void setShapeId(String shapeId) {
        mShapeId = shapeId;
    }

    /**
     * Sending UPDATE_PROGRESS immediately starts the 3-second poll, which re-arms itself while
     * playing.
     */
    @Override
    public void start() {
        PLogger.i(TAG, "start");
        if (mPlayer != null) {
            mPlayer.start();
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
            syncPlayerStatus(mPlayer.getCurrentPosition());
        }
    }

    /**
     * Cancels the pending poll, then resets the player to its idle state. Clearing mIsPrepared
     * blocks the start and seek calls in updatePlayerStatus until a new setMediaUrl finishes
     * preparing.
     */
    public void stopPlay() {
        PLogger.i(TAG, "stopPlay");
        mHandler.removeMessages(UPDATE_PROGRESS);
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();
            mIsPrepared = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        PLogger.i(TAG, "surfaceChanged " + width + "," + height);
    }

    /**
     * Hands the new surface to the player so frames render. Touches on the surface show the
     * controller only after preparation.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        PLogger.i(TAG, "surfaceCreated");
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
        mSurfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mediaController != null) {
                    if (mIsPrepared) {
                        mediaController.show();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        PLogger.i(TAG, "surfaceDestroyed");
    }

    public static native void onSyncPlayerStatus(long nativeHandle, String shapeId, boolean isPlaying, float ts, boolean looping);

    /**
     * Dereferences mPlayer without a null check, so it must be called while a player exists. The
     * position arrives in seconds and is stored in milliseconds, so 12.345 becomes 12345. Before
     * preparation only the wanted state and position are stored, and onPrepared later applies
     * them.
     */
    public void updatePlayerStatus(boolean isPlay, float ts, boolean bLoop) {
        PLogger.i(TAG, "updatePlayerStatus " + isPlay + ", ts:" + ts + ", " + bLoop);
        mIsPlay = isPlay;
        if (mIsPrepared && !mPlayer.isPlaying() && mIsPlay) {
            mPlayer.start();
        }
        if (mPlayer.isPlaying() && !mIsPlay) {
            mPlayer.pause();
        }
        mSyncTS = (int) (ts * 1000);
        if (needSeekToTS(mSyncTS, isPlay) && mIsPrepared) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mPlayer.seekTo(mSyncTS, MediaPlayer.SEEK_CLOSEST);
            }else{
                mPlayer.seekTo(mSyncTS);
            }
        }
        mPlayer.setLooping(bLoop);
    }

    /**
     * The arguments are ignored; the surface is refitted from the view's own current size and the
     * stored video dimensions.
     */
    public void updateSize(int widthPixels, int heightPixels) {
        updateSurfaceViewSize();
    }
}
