/*
 * Bridges Android screen capture to the native object identified by nativeHandle. Native code
 * calls start, stop, pause, resume and the size and fps setters, while frames from
 * ScreenCapturerAndroid are converted to I420 and pushed back through nativeOnFrameCaptured.
 * start() relies on the static screenCaptureIntent filled by PanoScreenCaptureAssistantActivity
 * and on the limits from setMaxCaptureSize, which getCaptureSize uses to fit the real display
 * size. The status field gates frame delivery, and an orientation change recomputes the size and
 * reformats the running capturer.
 */
package video.pano.rtc.impl.screen;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;

import video.pano.CapturerObserver;
import video.pano.ScreenCapturerAndroid;
import video.pano.SurfaceTextureHelper;
import video.pano.VideoCapturer;
import video.pano.VideoFrame;
import video.pano.o_2;
import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.impl.GlobalRef;

public class ScreenCapturer {
    /**
     * Frame description passed to native code with the plane buffers; stride holds the Y, U and V
     * row strides in that order.
     */
    public static class ImageFormat {
        int pxfmt = 0;
        int width = 0;
        int height = 0;
        int[] stride;
        int rotation = 0; // 无效
    }

    private enum Status {
        IDLE,
        RUNNING,
        PAUSED
    }

    /**
     * Passed back on every native callback so the native side can locate its owner.
     */
    private final long nativeHandle;
    private final Display display;
    private VideoCapturer capturer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private int maxWidth;
    private int maxHeight;
    private int captureFps;
    private int captureWidth;
    private int captureHeight;
    private int lastRotation;
    private Status status = Status.IDLE;

    public static Intent screenCaptureIntent;

    public ScreenCapturer(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        this.display = ((WindowManager) GlobalRef.applicationContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @CalledByNative
    public int stop() {
        // Set first so that frames still arriving during teardown are dropped by onFrameCaptured.
        status = Status.IDLE;
        if (capturer == null) {
            // A null capturer means start() was never called, stop() already ran, or the
            // projection has already stopped.
            releaseSurfaceTextureHelper();
            return -9;
        } else {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                // On interruption the capturer is neither disposed nor cleared, so a later stop()
                // tries it again.
                return -2;
            }
            capturer.dispose();
            capturer = null;
            releaseSurfaceTextureHelper();
            return 0;
        }
    }

    @CalledByNative
    public int start() {
        // Only RUNNING returns -4; IDLE and PAUSED both go on to build a new capturer and helper.
        if (status == Status.RUNNING) {
            return -4;
        }
        // Baseline for checkRotationChange, which compares the display rotation on each frame
        // against this value.
        lastRotation = display.getRotation();
        this.capturer = new ScreenCapturerAndroid(screenCaptureIntent, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                capturer = null;
            }
        });
        SurfaceTextureHelper helper = SurfaceTextureHelper.create("ScreenCaptureThread",
                o_2.a().getEglBaseContext());
        surfaceTextureHelper = helper;
        capturer.initialize(helper, GlobalRef.applicationContext, new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                nativeCapturerStarted(nativeHandle, success);
            }

            @Override
            public void onCapturerStopped() {
                nativeCapturerStopped(nativeHandle);
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
                // Pausing leaves the capturer producing frames; they are just discarded here.
                if (status != Status.RUNNING) {
                    return;
                }
                checkRotationChange();
                // The I420 buffer is released only after the native call returns, so its planes
                // stay valid for the length of that call.
                VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
                ByteBuffer[] bufferArr = new ByteBuffer[3];
                bufferArr[0] = buffer.getDataY();
                bufferArr[1] = buffer.getDataU();
                bufferArr[2] = buffer.getDataV();
                ImageFormat imageFormat = new ImageFormat();
                imageFormat.pxfmt = 8; // PixelFormat::kI420
                imageFormat.width = frame.getBuffer().getWidth();
                imageFormat.height = frame.getBuffer().getHeight();
                imageFormat.stride = new int[3];
                imageFormat.stride[0] = buffer.getStrideY();
                imageFormat.stride[1] = buffer.getStrideU();
                imageFormat.stride[2] = buffer.getStrideV();
                nativeOnFrameCaptured(nativeHandle, bufferArr, imageFormat, 0);
                buffer.release();
            }
        });
        getCaptureSize();
        capturer.startCapture(captureWidth, captureHeight, captureFps);
        status = Status.RUNNING;
        return 0;
    }

    @CalledByNative
    public int setMaxCaptureSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return 0;
    }

    @CalledByNative
    public int setCaptureFps(int fps) {
        captureFps = fps;
        // Recomputing the size lets a running capturer pick up any size change along with the new
        // rate; before start() only the fields change.
        getCaptureSize();
        if (capturer != null) {
            capturer.changeCaptureFormat(captureWidth, captureHeight, captureFps);
        }
        return 0;
    }

    @CalledByNative
    public int resume() {
        status = Status.RUNNING;
        return 0;
    }

    @CalledByNative
    public int pause() {
        status = Status.PAUSED;
        return 0;
    }

    /**
     * Caps each side by its limit, then shrinks the other side so the screen's aspect ratio is
     * kept. For a 1080x2400 portrait screen with limits 1920x1080, the caps give 1080x1920 and the
     * ratios are 1.0 and 1.25, so the else branch sets the width to 1920*1080/2400 = 864, giving
     * 864x1920.
     */
    private void getCaptureSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (width >= height) {
            captureWidth = Math.min(maxWidth, width);
            captureHeight = Math.min(maxHeight, height);
        } else {
            captureWidth = Math.min(maxHeight, width);
            captureHeight = Math.min(maxWidth, height);
        }
        // 长边100%，找到短边按照屏幕比例缩小的值
        if ((width * 1.0f / captureWidth) >= (height * 1.0f / captureHeight)) {
            captureHeight = (int) (captureWidth * height * 1.f / width);
        } else {
            captureWidth = (int) (captureHeight * width * 1.f / height);
        }
    }

    private void releaseSurfaceTextureHelper() {
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
    }

    private void checkRotationChange() {
        int currentRotation = display.getRotation();
        // Rotation values run from 0 to 3, so an odd sum means one value is even and the other
        // odd: the display switched between portrait and landscape. A 180-degree turn keeps the
        // size and is skipped.
        if ((lastRotation + currentRotation) % 2 == 1) {
            getCaptureSize();
            capturer.changeCaptureFormat(captureWidth, captureHeight, captureFps);
        }
        lastRotation = currentRotation;
    }

    private native static void nativeCapturerStarted(long nativeContext, boolean success);

    private native static void nativeCapturerStopped(long nativeContext);

    private native static void nativeCapturerError(long nativeContext, int errCode);

    private native static void nativeOnFrameCaptured(long nativeContext, ByteBuffer data[], ImageFormat fmt, long timestamp);

}
