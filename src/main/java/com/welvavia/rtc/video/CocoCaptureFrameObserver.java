/*
 * Runs camera texture frames through optional built-in effects and an optional external texture
 * filter before passing them on. onVideoFrameFilter starts a HandlerThread on the first frame,
 * then, under mFilterLock, may copy the frame to I420 bytes and calls internalFilterProcess then
 * externalFilterProcess. Each blocks the caller while its work runs at the front of the GL
 * thread's queue, on one EglBase bound to a dummy pbuffer and built on first use. Setters store
 * values from the caller's thread and rebuild resultMat, which the transform filters read each
 * frame; release posts teardown of every GL object.
 */
package com.welvavia.rtc.video;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;

import com.welvavia.coco.api.IVideoFrameFilter;
import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcVideoTextureFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import video.pano.EglBase;
import video.pano.RendererCommon;
import video.pano.TextureBufferImpl;
import video.pano.ThreadUtils;
import video.pano.VideoFrame;
import video.pano.YuvHelper;
import video.pano.android.gpuimage.util.TextureRotationUtil;
import video.pano.o_2;
import video.pano.rtc.impl.PLogger;
import video.pano.rtc.video.GPUImageExtBrightnessFilter;
import video.pano.rtc.video.GPUImageExtTransformFilter;
import video.pano.rtc.video.GPUImageInput;

public class CocoCaptureFrameObserver implements IVideoFrameFilter {
  private static final String TAG = "CocoCaptureFrameObserver";
  /**
   * Created on the first frame in onVideoFrameFilter; while mEglHandler is null, setters only
   * store their values, and each filter reads them when it is first built.
   */
  private HandlerThread mHandlerThread = null;
  private Handler mEglHandler = null;
  /**
   * Handed with the pixel-buffer config to the factory call that builds mEglBase, so textures made
   * elsewhere in that context can be sampled here.
   */
  private EglBase.Context mEglSharedContext;
  private EglBase mEglBase = null;

  /**
   * Held by enableInternalFilter, setExternalFilter and each frame's whole processing, so the
   * OES-conflict checks and a filter swap never interleave with a frame in progress.
   */
  private final Object mFilterLock = new Object();

  /**
   * Set whenever a filter is enabled or replaced; the next GL task makes the context current again
   * and clears it.
   */
  private boolean mNeedRemake = false;

  // builtin face beautify
  private boolean mInternalFilterEnabled = false;
  /**
   * Kept in 0..1 by setBeautifyIntensity and applied when the face filter is built, because posted
   * updates are skipped while the filter is null.
   */
  private float mBeautifyLevel = 0.5f;
  private GPUImageInput mFaceBeautifyFilter;

  // external video effect filter
  private RtcVideoTextureFilter mExternalFilter = null;
  /**
   * Texture2D makes externalFilterProcess convert non-RGB input to a 2D texture first; TextureOES
   * cannot coexist with the internal filter, which both enable methods check.
   */
  private Constants.TextureType mExternalTextureType = Constants.TextureType.Texture2D;
  private boolean mCopyYuv = false;
  /**
   * Reused across frames and reallocated only when the computed I420 size changes.
   */
  private ByteBuffer mYuvBuffer = null;

  /**
   * Per frame, only one built-in stage runs: face beauty (with the transform chained after it)
   * takes precedence, then transform alone, then brightness.
   */
  private boolean mDoFaceBeauty = false;
  private boolean mDoBuiltinTransform = false;
  private boolean mDoBrightness = false;

  /**
   * Kept in -1..1 by setBrightness.
   */
  private float mBrightness = 0.0f;
  /**
   * Stays 8 until setSmoothness is first called, which sets it to 1 - smoothness.
   */
  private float mdistanceNormalizationFactor = 8.0f;
  private GPUImageExtBrightnessFilter mExtBrightnessInput;

  /**
   * Accumulated state for the rotation/scale model: the scalings multiply and the rotations and
   * projections add across calls; the initial values are the reset values.
   */
  private float mXScaling = 1.0f;
  private float mYScaling = 1.0f;
  private float mXRotation = 0.0f;
  private float mYRotation = 0.0f;
  private float mZRotation = 0.0f;
  private float mXProject = 0.0f;
  private float mYProject = 0.0f;
  /**
   * Matrix handed to setTransform3D on each transform draw; identity until a setter computes it,
   * and also written when mDummyFilter is first built.
   */
  private float[] resultMat = new float[16];

  /**
   * Rect-to-quad matrix filled by calcMatRectToQuad from the quad corners below.
   */
  private float[] perspectiveMat = new float[16];
  private GPUImageExtTransformFilter mTransFilterInput;
  private GPUImageExtTransformFilter mInternalTransFilter;

  private boolean mMirror = false;
  /**
   * Quad corners in texture space; defaults are TL (1,0), TR (0,0), BL (1,1), BR (0,1), and
   * changeQuadVertex adds offsets to them.
   */
  private float mXTopLeft = 1.0f;
  private float mYTopLeft = 0.0f;
  private float mXTopRight = 0.0f;
  private float mYTopRight = 0.0f;
  private float mXBottomLeft = 1.0f;
  private float mYBottomLeft = 1.0f;
  private float mXBottomRight = 0.0f;
  private float mYBottomRight = 1.0f;

  /**
   * Unit rect passed as rectPos to calcMatRectToQuad, read as (rx1, ry1, rx2, ry2).
   */
  private float[] mOrigin = new float[]{0.0f, 0.0f, 1.0f, 1.0f};
  /**
   * True after the quad setters and false after the rotation setters; picks CUBE_TL or CUBE per
   * draw, but each transform filter's anchor and aspect flags are set from it only when that
   * filter is built.
   */
  private boolean anchorTopLeft = false;

  /**
   * Overwritten from each frame and used by changeQuadVertex; any value other than 0, 90, 180 or
   * 270 leaves the corners unchanged.
   */
  private int mVideoRotation = 270;

  /**
   * Four corners spanning clip space -1..1, in the order bottom-left, bottom-right, top-left,
   * top-right.
   */
  public final static float CUBE[] = {
      -1.0f, -1.0f,
      1.0f, -1.0f,
      -1.0f, 1.0f,
      1.0f, 1.0f,
  };

  /**
   * Same corner order spanning 0..1, matching the unit rect that calcMatRectToQuad maps.
   */
  public final static float CUBE_TL[] = {
      0.0f, 0.0f,
      1.0f, 0.0f,
      0.0f, 1.0f,
      1.0f, 1.0f,
  };

  /**
   * Direct native-order buffers so GL can read the vertex data; each is rewound to position 0
   * after filling.
   */
  private final FloatBuffer gLCubeBuffer;
  private final FloatBuffer gLCubeBufferTL;
  private final FloatBuffer gLTextureBuffer;

  public CocoCaptureFrameObserver(EglBase.Context eglContext) {
    mEglSharedContext = eglContext;
    // Four bytes per float, so the 8 values of CUBE take 32 bytes.
    gLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    gLCubeBuffer.put(CUBE).position(0);

    gLCubeBufferTL = ByteBuffer.allocateDirect(CUBE_TL.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    gLCubeBufferTL.put(CUBE_TL).position(0);

    gLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    gLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

    // Identity matrices make a transform filter built before any setter runs draw the frame
    // unchanged.
    Matrix.setIdentityM(resultMat, 0);
    Matrix.setIdentityM(perspectiveMat, 0);
  }

  /**
   * Shader sources come from native code; the brightness filter asks for two vertex/fragment pairs
   * by passing 1 and 2.
   */
  private native String LoadExtBrightnessVertexShader(int v);

  private native String LoadFragmentShader();

  private native String LoadExtBrightnessOesFragmentShader(int v);

  private native String LoadVertexShader();

  private native String LoadTransformVertexShader();

  private native String LoadTransformOesFragmentShader();

  private native String LoadTransformFragmentShader();

  /**
   * Returns at once when disabled; otherwise blocks until the GL task finishes, and the branch
   * that runs replaces the buffer's texture id with its output and marks it RGB so later stages
   * sample a 2D texture.
   */
  private void internalFilterProcess(TextureBufferImpl buffer) {
    if (!mInternalFilterEnabled)
      return;
    ThreadUtils.invokeAtFrontUninterruptibly(mEglHandler, () -> {
      // Built lazily on the GL thread with a dummy pbuffer surface, since drawing into
      // framebuffers needs a current context but no window.
      if (mEglBase == null) {
        mEglBase = o_2.c(mEglSharedContext, EglBase.CONFIG_PIXEL_BUFFER);
        mEglBase.createDummyPbufferSurface();
        mEglBase.makeCurrent();
      }

      if (mNeedRemake) {
        mEglBase.makeCurrent();
        mNeedRemake = false;
      }

      if (mDoFaceBeauty) {
        if (mFaceBeautifyFilter == null) {
          // Beauty level is applied here because updates posted while the filter was null were
          // dropped.
          mFaceBeautifyFilter = new GPUImageInput(LoadVertexShader(), LoadFragmentShader(), true);
          mFaceBeautifyFilter.onInit();
          mFaceBeautifyFilter.setBeautyLevel(mBeautifyLevel);
        }
        mFaceBeautifyFilter.onInputSizeChanged(buffer.getWidth(), buffer.getHeight());
        // The buffer's transform is converted to a GL float matrix so the filter samples with the
        // same orientation and crop as the source.
        final android.graphics.Matrix matrix = new android.graphics.Matrix(buffer.getTransformMatrix());
        final float[] texTransMatrix = video.pano.RendererCommon.convertMatrixFromAndroidGraphicsMatrix(matrix);
        mFaceBeautifyFilter.initGPUImageInputFrameBuffer(buffer.getWidth(), buffer.getHeight());
        mFaceBeautifyFilter.setTextureTransformMatrix(texTransMatrix);
        // The face filter's output texture becomes the transform's input, which is why this
        // transform filter uses the non-OES fragment shader.
        int frameBufferId = mFaceBeautifyFilter.onDrawToTexture(buffer.getTextureId(), gLCubeBuffer, gLTextureBuffer);
        if (mDoBuiltinTransform) {
          if (mInternalTransFilter == null) {
            mInternalTransFilter = new GPUImageExtTransformFilter(LoadTransformVertexShader(), LoadTransformFragmentShader());
            mInternalTransFilter.onInit();
            // Anchor, aspect flag and framebuffer size are fixed at creation; later changes to
            // anchorTopLeft or frame size are not reapplied to an existing filter.
            mInternalTransFilter.setIgnoreAspectRatio(anchorTopLeft);
            mInternalTransFilter.setAnchorTopLeft(anchorTopLeft);
            mInternalTransFilter.initGPUImageInputFrameBuffer(buffer.getWidth(), buffer.getHeight());
            mInternalTransFilter.onOutputSizeChanged(buffer.getWidth(), buffer.getHeight());
          }
          mInternalTransFilter.setTransform3D(resultMat);
          frameBufferId = mInternalTransFilter.onDrawToFBO(frameBufferId, anchorTopLeft ? gLCubeBufferTL : gLCubeBuffer, gLTextureBuffer);
          mInternalTransFilter.onOutputSizeChanged(buffer.getWidth(), buffer.getHeight());
        }

        buffer.setTextureId((int) frameBufferId);
        buffer.setType(VideoFrame.TextureBuffer.Type.RGB);
      } else if (mDoBuiltinTransform) {
        if (mTransFilterInput == null) {
          // This filter reads the camera texture directly, so it uses the OES fragment shader,
          // unlike mInternalTransFilter.
          mTransFilterInput = new GPUImageExtTransformFilter(LoadTransformVertexShader(), LoadTransformOesFragmentShader());
          mTransFilterInput.onInit();
          mTransFilterInput.setIgnoreAspectRatio(anchorTopLeft);
          mTransFilterInput.setAnchorTopLeft(anchorTopLeft);
          mTransFilterInput.initGPUImageInputFrameBuffer(buffer.getWidth(), buffer.getHeight());
          mTransFilterInput.onOutputSizeChanged(buffer.getWidth(), buffer.getHeight());
        }
        mTransFilterInput.setTransform3D(resultMat);
        int frameBufferId = mTransFilterInput.onDrawToTexture(buffer.getTextureId(),
            anchorTopLeft ? gLCubeBufferTL : gLCubeBuffer,
            gLTextureBuffer);
        mTransFilterInput.onOutputSizeChanged(buffer.getWidth(), buffer.getHeight());

        buffer.setTextureId((int) frameBufferId);
        buffer.setType(VideoFrame.TextureBuffer.Type.RGB);
      } else if (mDoBrightness) {
        if (mExtBrightnessInput == null) {
          // Both shader pairs are OES variants, since this branch only runs when nothing earlier
          // converted the input.
          mExtBrightnessInput = new GPUImageExtBrightnessFilter(LoadExtBrightnessVertexShader(1), LoadExtBrightnessOesFragmentShader(1),
              LoadExtBrightnessVertexShader(2), LoadExtBrightnessOesFragmentShader(2), true);
          mExtBrightnessInput.onInit();
          mExtBrightnessInput.setBrightness(mBrightness);
          mExtBrightnessInput.setDistanceNormalizationFactor(mdistanceNormalizationFactor);
        }
        final android.graphics.Matrix matrix = new android.graphics.Matrix(buffer.getTransformMatrix());
        final float[] texTransMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(matrix);
        mExtBrightnessInput.initGPUImageInputFrameBuffer(buffer.getWidth(), buffer.getHeight());
        mExtBrightnessInput.setTextureTransformMatrix(texTransMatrix);
        mExtBrightnessInput.onOutputSizeChanged(buffer.getWidth(), buffer.getHeight());
        int frameBufferId = mExtBrightnessInput.onDrawToTexture(buffer.getTextureId(), gLCubeBuffer, gLTextureBuffer);

        buffer.setTextureId((int) frameBufferId);
        buffer.setType(VideoFrame.TextureBuffer.Type.RGB);
      }
      // Runs once per call whichever branch ran, including when no built-in stage was selected.
      mEglBase.swapBuffers();
    });
  }

  /**
   * Returns at once without an external filter; rotation and the optional YUV copy are passed
   * through to the filter unchanged.
   */
  private void externalFilterProcess(TextureBufferImpl buffer, int rotation, byte[] yuvBuffer) {
    if (mExternalFilter == null)
      return;

    ThreadUtils.invokeAtFrontUninterruptibly(mEglHandler, () -> {
      if (mEglBase == null) {
        mEglBase = o_2.c(mEglSharedContext, EglBase.CONFIG_PIXEL_BUFFER);
        mEglBase.createDummyPbufferSurface();
        mEglBase.makeCurrent();
      }

      if (mNeedRemake) {
        mEglBase.makeCurrent();
        mNeedRemake = false;
      }

      // When the external filter wants a 2D texture and no internal stage already produced RGB,
      // the OES frame is first drawn into a 2D texture by mDummyFilter.
      if (buffer.getType() != VideoFrame.TextureBuffer.Type.RGB && mExternalTextureType == Constants.TextureType.Texture2D) {
        if (mDummyFilter == null) {
          mDummyFilter = new GPUImageExtTransformFilter(LoadTransformVertexShader(), LoadTransformOesFragmentShader());
          mDummyFilter.onInit();
          mDummyFilter.setIgnoreAspectRatio(false);
          mDummyFilter.setAnchorTopLeft(false);
          mDummyFilter.initGPUImageInputFrameBuffer(buffer.getWidth(), buffer.getHeight());

          float[] translateMat = new float[16];
          Matrix.setIdentityM(translateMat, 0);
          // A 180-degree turn about X maps (x, y, z) to (x, -y, -z), so the converted frame is
          // flipped vertically; with basicMat as identity, resultMat equals this rotation.
          Matrix.rotateM(translateMat, 0, 180, 1.0f, 0.0f, 0.0f);

          float[] basicMat = new float[16];
          Matrix.setIdentityM(basicMat, 0);
          Matrix.multiplyMM(resultMat, 0, translateMat, 0, basicMat, 0);
          mDummyFilter.setTransform3D(resultMat);
        }
        mDummyFilter.onOutputSizeChanged(buffer.getWidth(), buffer.getHeight());
        int frameBufferId = mDummyFilter.onDrawToTexture(buffer.getTextureId(), gLCubeBuffer, gLTextureBuffer);
        buffer.setTextureId(frameBufferId);
        buffer.setType(VideoFrame.TextureBuffer.Type.RGB);
      }

      // Returns the filtered texture id; -1 or the input id leaves the buffer as it is.
      int filteredTexId = mExternalFilter.onVideoFrame(buffer.getTextureId(), buffer.getWidth(), buffer.getHeight(), rotation, yuvBuffer);
      // Blocks until the GPU has finished the filter's draws, so the returned texture is complete
      // when the frame leaves this thread.
      GLES20.glFinish();
      if (filteredTexId != -1 && filteredTexId != buffer.getTextureId()) {
        buffer.setTextureId(filteredTexId);
        buffer.setType(VideoFrame.TextureBuffer.Type.RGB);
      }
    });
  }

  /**
   * Enabling fails with InvalidState when an external filter is set with OES; disabling always
   * succeeds.
   */
  public Constants.QResult enableInternalFilter(boolean enabled) {
    synchronized (mFilterLock) {
      if (enabled && mExternalFilter != null && mExternalTextureType == Constants.TextureType.TextureOES) {
        PLogger.e(TAG, "Face beautify open failed. The external video filter is using OES texture");
        return Constants.QResult.InvalidState;
      }

      mInternalFilterEnabled = enabled;
      mNeedRemake = true;
      return Constants.QResult.OK;
    }
  }

  /**
   * Copies the seven rotation/scale values so setTotalBuiltinTransformParam can restore them
   * later.
   */
  public TotalBuiltinTransformParam getTotalBuiltinTransformParam() {
    TotalBuiltinTransformParam builtinTransformParam = new TotalBuiltinTransformParam();
    builtinTransformParam.mXScaling = mXScaling;
    builtinTransformParam.mYScaling = mYScaling;
    builtinTransformParam.mXRotation = mXRotation;
    builtinTransformParam.mYRotation = mYRotation;
    builtinTransformParam.mZRotation = mZRotation;
    builtinTransformParam.mXProject = mXProject;
    builtinTransformParam.mYProject = mYProject;
    return builtinTransformParam;
  }

  /**
   * Copies the quad corners and mirror flag for setTotalQuadTransformParam.
   */
  public TotalQuadTransformParam getTotalQuadTransformParam() {
    TotalQuadTransformParam quadTransformParam = new TotalQuadTransformParam();
    quadTransformParam.mXTopLeft = mXTopLeft;
    quadTransformParam.mYTopLeft = mYTopLeft;
    quadTransformParam.mXTopRight = mXTopRight;
    quadTransformParam.mYTopRight = mYTopRight;
    quadTransformParam.mXBottomLeft = mXBottomLeft;
    quadTransformParam.mYBottomLeft = mYBottomLeft;
    quadTransformParam.mXBottomRight = mXBottomRight;
    quadTransformParam.mYBottomRight = mYBottomRight;
    quadTransformParam.mMirror = mMirror;
    return quadTransformParam;
  }

  /**
   * Does nothing before the first frame; the teardown is posted behind pending GL tasks and quits
   * the captured thread, while mEglHandler is cleared at once so setters stop posting and a later
   * frame would start a new thread.
   */
  public void release() {
    if (mEglHandler != null) {
      final HandlerThread handlerThread = mHandlerThread;
      mEglHandler.post(() -> {

        if (mFaceBeautifyFilter != null) {
          mFaceBeautifyFilter.destroy();
          mFaceBeautifyFilter = null;
        }

        if (mExternalFilter != null) {
          PLogger.i(TAG, "Releasing external filter on OpenGL thread...");
          mExternalFilter.releaseOnGlThread();
          mExternalFilter = null;
        }

        if (mExtBrightnessInput != null) {
          mExtBrightnessInput.destroy();
          mExtBrightnessInput = null;
        }

        if (mTransFilterInput != null) {
          mTransFilterInput.destroy();
          mTransFilterInput = null;
        }

        if (mInternalTransFilter != null) {
          mInternalTransFilter.destroy();
          mInternalTransFilter = null;
        }

        if (mDummyFilter != null) {
          mDummyFilter.destroy();
          mDummyFilter = null;
        }

        if (mEglBase != null) {
          mEglBase.release();
          mEglBase = null;
        }

        handlerThread.quit();
      });

      mEglHandler = null;
    }
  }

  /**
   * Clamped to 0..1, so 1.3 becomes 1.0; the GL-side update is posted because the filter lives on
   * the GL thread.
   */
  public void setBeautifyIntensity(float beautifyLevel) {
    if (beautifyLevel > 1.0f)
      beautifyLevel = 1.0f;
    else if (beautifyLevel < 0.0f)
      beautifyLevel = 0.0f;

    mBeautifyLevel = beautifyLevel;

    if (mEglHandler != null) {
      mEglHandler.post(() -> {
        if (mFaceBeautifyFilter != null)
          mFaceBeautifyFilter.setBeautyLevel(mBeautifyLevel);
      });
    }
  }

  /**
   * Clamped to -1..1, so -2 becomes -1.
   */
  public void setBrightness(float brightness) {
    if (brightness > 1.0f)
      brightness = 1.0f;
    else if (brightness < -1.0f)
      brightness = -1.0f;
    mBrightness = brightness;

    if (mEglHandler != null) {
      mEglHandler.post(() -> {
        if (mExtBrightnessInput != null) {
          mExtBrightnessInput.setBrightness(mBrightness);
        }
      });
    }
  }

  /**
   * Accumulates: a scaling of 0 leaves the current value, so scaling by 2 twice gives 4, while
   * rotations and projections add; resultMat is rebuilt only while the transform is on.
   */
  public void setBuiltinTransformParameters(boolean reset, float xScaling, float yScaling, float xRotation, float yRotation, float zRotation, float xProject, float yProject) {
    if (reset) {
      mXScaling = 1.0f;
      mYScaling = 1.0f;
      mXRotation = 0.0f;
      mYRotation = 0.0f;
      mZRotation = 0.0f;
      mXProject = 0.0f;
      mYProject = 0.0f;
    }

    if (xScaling != 0.0f)
      mXScaling *= xScaling;
    if (yScaling != 0.0f)
      mYScaling *= yScaling;
    mXRotation += xRotation;
    mYRotation += yRotation;
    mZRotation += zRotation;
    mXProject += xProject;
    mYProject += yProject;

    anchorTopLeft = false;

    if (mDoBuiltinTransform) {
      float[] baseMat = new float[16];
      android.opengl.Matrix.setIdentityM(baseMat, 0);
      // The 180-degree turn about X comes before the user rotations; with all parameters at rest
      // resultMat is diag(1, -1, -1, 1).
      Matrix.rotateM(baseMat, 0, 180.0f + mXRotation, 1.0f, 0.0f, 0.0f);
      Matrix.rotateM(baseMat, 0, mYRotation, 0.0f, 1.0f, 0.0f);
      Matrix.rotateM(baseMat, 0, mZRotation, 0.0f, 0.0f, 1.0f);

      // mYScaling scales the X axis and mXScaling the Y axis.
      Matrix.scaleM(baseMat, 0, mYScaling, mXScaling, 1.0f);

      float[] perspectiveMat = new float[16];
      Matrix.setIdentityM(perspectiveMat, 0);
      // In column-major order, elements 3 and 7 form the w row, so w' = mYProject*x + mXProject*y
      // + w; for example mYProject 0.5 at vertex (1, -1) gives w 1.5, shrinking that side by
      // 1/1.5.
      perspectiveMat[3] = mYProject;
      perspectiveMat[7] = mXProject;

      // baseMat times perspectiveMat applies the projection to each vertex before the rotation and
      // scale.
      Matrix.multiplyMM(resultMat, 0, baseMat, 0, perspectiveMat, 0);
    }
  }

  /**
   * mMirror is stored before changeQuadVertex because it picks the corner mapping; perspectiveMat
   * is always recomputed, and resultMat equals it while the transform is on.
   */
  public void setBuiltinTransformParameters(boolean reset, boolean mirror, float xTopLeft, float yTopLeft, float xBottomLeft, float yBottomLeft, float xTopRight, float yTopRight, float xBottomRight, float yBottomRight) {
    if (reset) {
      mXTopLeft = 1.0f;
      mYTopLeft = 0.0f;
      mXTopRight = 0.0f;
      mYTopRight = 0.0f;
      mXBottomLeft = 1.0f;
      mYBottomLeft = 1.0f;
      mXBottomRight = 0.0f;
      mYBottomRight = 1.0f;
    }

    this.mMirror = mirror;

    anchorTopLeft = true;

    // Offsets arrive in display orientation and are moved onto texture-space corners according to
    // the frame rotation.
    changeQuadVertex(xTopLeft, yTopLeft, xBottomLeft, yBottomLeft, xTopRight, yTopRight, xBottomRight, yBottomRight);
    calcMatRectToQuad(perspectiveMat,
        mOrigin,
        mXTopLeft, mYTopLeft,
        mXBottomLeft, mYBottomLeft,
        mXTopRight, mYTopRight,
        mXBottomRight, mYBottomRight);

    if (mDoBuiltinTransform) {
      float[] baseMat = new float[16];
      Matrix.setIdentityM(baseMat, 0);

      Matrix.multiplyMM(resultMat, 0, baseMat, 0, perspectiveMat, 0);
    }
  }

  /**
   * Turning the transform off resets both parameter sets and recomputes perspectiveMat; turning it
   * on rebuilds resultMat for whichever mode anchorTopLeft indicates.
   */
  public void setDoBuiltinTransform(boolean doBuiltinTransform) {
    this.mDoBuiltinTransform = doBuiltinTransform;
    if (!this.mDoBuiltinTransform) {
      mXScaling = 1.0f;
      mYScaling = 1.0f;
      mXRotation = 0.0f;
      mYRotation = 0.0f;
      mZRotation = 0.0f;
      mXProject = 0.0f;
      mYProject = 0.0f;

      mXTopLeft = 1.0f;
      mYTopLeft = 0.0f;
      mXTopRight = 0.0f;
      mYTopRight = 0.0f;
      mXBottomLeft = 1.0f;
      mYBottomLeft = 1.0f;
      mXBottomRight = 0.0f;
      mYBottomRight = 1.0f;
    }

    calcMatRectToQuad(perspectiveMat,
        mOrigin,
        mXTopLeft, mYTopLeft,
        mXBottomLeft, mYBottomLeft,
        mXTopRight, mYTopRight,
        mXBottomRight, mYBottomRight);

    if (mDoBuiltinTransform) {
      if (anchorTopLeft) {
        float[] baseMat = new float[16];
        Matrix.setIdentityM(baseMat, 0);
        Matrix.multiplyMM(resultMat, 0, baseMat, 0, perspectiveMat, 0);
      } else {
        // With reset false, zero scalings ignored and zero increments, this only rebuilds
        // resultMat from the stored values.
        setBuiltinTransformParameters(false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
      }
    }
  }

  /**
   * Read by the GL thread on each frame without the lock.
   */
  public void setDoExtBrightness(boolean doExtBrightness) {
    this.mDoBrightness = doExtBrightness;
  }

  public void setDoFaceBeauty(boolean doFaceBeauty) {
    this.mDoFaceBeauty = doFaceBeauty;
  }

  /**
   * Fails with InvalidState for an OES filter while the internal filter is on; passing null turns
   * the external stage off.
   */
  public Constants.QResult setExternalFilter(RtcVideoTextureFilter externalFilter, Constants.TextureType type, boolean copyYuv, boolean nativeFilter) {
    synchronized (mFilterLock) {
      if (externalFilter != null && type == Constants.TextureType.TextureOES && mInternalFilterEnabled) {
        PLogger.e(TAG, "External video filter set failed. The OES texture is occupied by internal filter.");
        return Constants.QResult.InvalidState;
      }
      // A different previous filter is released on the GL thread, blocking, only when nativeFilter
      // is true and the thread exists.
      if (mExternalFilter != null && mExternalFilter != externalFilter && mEglHandler != null && nativeFilter) {
        ThreadUtils.invokeAtFrontUninterruptibly(mEglHandler, () -> {
          PLogger.i(TAG, "Releasing external filter on OpenGL thread...");
          mExternalFilter.releaseOnGlThread();
          mExternalFilter = null;
        });
      }
      mExternalFilter = externalFilter;
      mExternalTextureType = type;
      mCopyYuv = copyYuv;
      mNeedRemake = true;
      return Constants.QResult.OK;
    }
  }

  /**
   * No clamping: smoothness 0.3 gives 0.7, and 0 gives 1.0.
   */
  public void setSmoothness(float smoothness) {
    mdistanceNormalizationFactor = 1.0f - smoothness;

    if (mEglHandler != null) {
      mEglHandler.post(() -> {
        if (mExtBrightnessInput != null) {
          mExtBrightnessInput.setDistanceNormalizationFactor(mdistanceNormalizationFactor);
        }
      });
    }
  }

  /**
   * Assigns the saved values instead of accumulating them, then rebuilds resultMat exactly as the
   * seven-value setter does.
   */
  public void setTotalBuiltinTransformParam(TotalBuiltinTransformParam builtinTransformParam) {
    mXScaling = builtinTransformParam.mXScaling;
    mYScaling = builtinTransformParam.mYScaling;
    mXRotation = builtinTransformParam.mXRotation;
    mYRotation = builtinTransformParam.mYRotation;
    mZRotation = builtinTransformParam.mZRotation;
    mXProject = builtinTransformParam.mXProject;
    mYProject = builtinTransformParam.mYProject;

    anchorTopLeft = false;

    if (mDoBuiltinTransform) {
      float[] baseMat = new float[16];
      android.opengl.Matrix.setIdentityM(baseMat, 0);
      Matrix.rotateM(baseMat, 0, 180.0f + mXRotation, 1.0f, 0.0f, 0.0f);
      Matrix.rotateM(baseMat, 0, mYRotation, 0.0f, 1.0f, 0.0f);
      Matrix.rotateM(baseMat, 0, mZRotation, 0.0f, 0.0f, 1.0f);

      Matrix.scaleM(baseMat, 0, mYScaling, mXScaling, 1.0f);

      float[] perspectiveMat = new float[16];
      Matrix.setIdentityM(perspectiveMat, 0);
      perspectiveMat[3] = mYProject;
      perspectiveMat[7] = mXProject;

      Matrix.multiplyMM(resultMat, 0, baseMat, 0, perspectiveMat, 0);
    }
  }

  public void setTotalQuadTransformParam(TotalQuadTransformParam quadTransformParam) {
    mXTopLeft = quadTransformParam.mXTopLeft;
    mYTopLeft = quadTransformParam.mYTopLeft;
    mXTopRight = quadTransformParam.mXTopRight;
    mYTopRight = quadTransformParam.mYTopRight;
    mXBottomLeft = quadTransformParam.mXBottomLeft;
    mYBottomLeft = quadTransformParam.mYBottomLeft;
    mXBottomRight = quadTransformParam.mXBottomRight;
    mYBottomRight = quadTransformParam.mYBottomRight;
    mMirror = quadTransformParam.mMirror;

    // The saved corners are already in texture space, so changeQuadVertex is not applied again.
    anchorTopLeft = true;

    calcMatRectToQuad(perspectiveMat,
        mOrigin,
        mXTopLeft, mYTopLeft,
        mXBottomLeft, mYBottomLeft,
        mXTopRight, mYTopRight,
        mXBottomRight, mYBottomRight);

    if (mDoBuiltinTransform) {
      float[] baseMat = new float[16];
      Matrix.setIdentityM(baseMat, 0);

      Matrix.multiplyMM(resultMat, 0, baseMat, 0, perspectiveMat, 0);
    }
  }

  /**
   * Buffers other than TextureBufferImpl pass through untouched, and every frame returns true.
   */
  @Override
  public boolean onVideoFrameFilter(VideoFrame videoFrame) {
    if (mEglHandler == null) {
      mHandlerThread = new HandlerThread("VideoFrameFilterThread");
      mHandlerThread.start();
      mEglHandler = new Handler(mHandlerThread.getLooper());
    }
    VideoFrame.Buffer buffer = videoFrame.getBuffer();
    mVideoRotation = videoFrame.getRotation();
    if (buffer instanceof TextureBufferImpl) {
      synchronized (mFilterLock) {
        byte[] yuvBuffer = null;
        // Size is the luma plane plus two chroma planes of ceil(w/2) by ceil(h/2); a 3x3 frame
        // gives 9 + 2*2*2 = 17 bytes.
        if (mExternalFilter != null && mCopyYuv) {
          VideoFrame.I420Buffer i420Buffer = buffer.toI420();
          final int chromaWidth = (i420Buffer.getWidth() + 1) / 2;
          final int chromaHeight = (i420Buffer.getHeight() + 1) / 2;
          int size = i420Buffer.getWidth() * i420Buffer.getHeight() + chromaWidth * 2 * chromaHeight;
          if (mYuvBuffer == null || mYuvBuffer.limit() != size) {
            mYuvBuffer = ByteBuffer.allocateDirect(size);
          }
          YuvHelper.I420Copy(
              i420Buffer.getDataY(), i420Buffer.getStrideY(),
              i420Buffer.getDataU(), i420Buffer.getStrideU(),
              i420Buffer.getDataV(), i420Buffer.getStrideV(),
              mYuvBuffer,
              i420Buffer.getWidth(), i420Buffer.getHeight());
          yuvBuffer = mYuvBuffer.array();
          // Released once its planes have been copied into mYuvBuffer.
          i420Buffer.release();
        }
        // The internal stage runs first so the external filter receives its output.
        internalFilterProcess((TextureBufferImpl) buffer);
        externalFilterProcess((TextureBufferImpl) buffer, videoFrame.getRotation(), yuvBuffer);
      }
    }
    return true;
  }

  /**
   * Converts OES frames to 2D for an external filter that wants Texture2D; built once on the first
   * such frame.
   */
  private GPUImageExtTransformFilter mDummyFilter;

  // Builds the perspective matrix that maps the rect in rectPos onto the quad (x1,y1)..(x4,y4).
  private void calcMatRectToQuad(float[] matQuad, float[] rectPos, float x1, float y1,
                                 float x2, float y2, float x3, float y3, float x4, float y4) {
    // Callers pass corners as top-left, bottom-left, top-right, bottom-right; with mOrigin rx1 and
    // ry1 are 0, so every term they multiply vanishes.
    float rx1 = rectPos[0];
    float ry1 = rectPos[1];
    float rx2 = rectPos[2];
    float ry2 = rectPos[3];
    float dx12 = x2 - x1;
    float dx23 = x3 - x2;
    float dx34 = x4 - x3;
    float dx13 = x3 - x1;
    float dx24 = x4 - x2;
    float y23x14 = y2 * y3 * (x1 - x4);
    float y14x23 = y1 * y4 * dx23;
    float num0 = y23x14 + y2 * y4 * dx13 - y14x23 + y1 * y3 * dx24;
    float matQuad_0 = -ry2 * num0;
    float num4 = y23x14 + y3 * y4 * dx12 + y14x23 + y1 * y2 * dx34;
    float matQuad_4 = rx2 * num4;
    float rx1ry2 = ry2 * rx1;
    float y3dx24 = y3 * dx24;
    float y2dx34 = y2 * dx34;
    float rx2ry1 = rx2 * ry1;
    float matQuad_12 = num0 * rx1ry2 - ry2 * rx2 * y1 * (y4 * dx23 - y3dx24 + y2dx34) - num4 * rx2ry1;
    float y2x1dx34 = y2 * x1 * dx34;
    float y1x2 = y1 * x2;
    float y3x1 = y3 * x1;
    float y3x2 = y3 * x2;
    float matQuad_1 = (-y4 * dx12 * x3 + y2x1dx34 - y1x2 * dx34 - y3x1 * x4 + y3x2 * x4) * ry2;
    float y4x2 = y4 * x2;
    float y2dx13 = y2 * dx13;
    float matQuad_5 = (y4x2 * dx13 - y3x1 * dx24 - y2dx13 * x4 + y1 * x3 * dx24) * rx2;
    float y4dx12 = y4 * dx12;
    float matQuad_13 = -((y4 * (ry1 * x2 * dx13 + ry2 * x1 * dx23) - (ry2 + ry1) * y3 * x1 * dx24 + ry2 * y2 * x1 * dx34
        + y2 * ry1 * (x1 - x3) * x4 + ry1 * y1 * x3 * (-x2 + x4)) * rx2
        - rx1ry2 * (y4dx12 * x3 - y2x1dx34 + (x1 - x2) * y3 * x4 + y1x2 * (-x3 + x4)));
    float y3dx12 = y3 * dx12;
    float matQuad_3 = (y3dx12 - y4dx12 + (-y1 + y2) * dx34) * ry2;
    float dx13y4 = dx13 * y4;
    float matQuad_7 = (-y2 * dx13 + dx13y4 + (y1 - y3) * dx24) * rx2;
    float denom = rx2ry1 * (y2dx13 - dx13y4 - y1 * dx24 + y3dx24) + ry2
        * (rx1 * (-y3dx12 + y4dx12 + y1 * dx34 - y2dx34) + rx2 * (-y3x2 + y4x2 + y2 * x3 - x3 * y4 - y2 * x4 + y3 * x4));

    // A near-zero denominator from a degenerate quad is replaced by ±0.0001; exactly 0 becomes
    // -0.0001 since 0 > 0 is false. The default corners give a denominator of 1 and zero in
    // elements 3 and 7.
    if (Math.abs(denom) < 0.0001f)
      denom = (denom > 0.0f) ? 0.0001f : -0.0001f;
    // Results go into a column-major 4x4: the projective terms fill the w row (3, 7), the
    // translation fills 12 and 13, and Z passes through unchanged.
    matQuad[0] = matQuad_0 / denom;
    matQuad[1] = matQuad_1 / denom;
    matQuad[2] = 0.0f;
    matQuad[3] = matQuad_3 / denom;
    matQuad[4] = matQuad_4 / denom;
    matQuad[5] = matQuad_5 / denom;
    matQuad[6] = 0.0f;
    matQuad[7] = matQuad_7 / denom;
    matQuad[8] = 0.0f;
    matQuad[9] = 0.0f;
    matQuad[10] = 1.0f;
    matQuad[11] = 0.0f;
    matQuad[12] = matQuad_12 / denom;
    matQuad[13] = matQuad_13 / denom;
    matQuad[14] = 0.0f;
    matQuad[15] = 1.0f;
  }

  /**
   * Adds display-space corner offsets to the stored texture-space corners, each rotation and
   * mirror case choosing which corner receives which offset and whether x and y swap or flip sign.
   */
  private void changeQuadVertex(float xFactorLT, float yFactorLT, float xFactorLB, float yFactorLB,
                                float xFactorRT, float yFactorRT, float xFactorRB, float yFactorRB) {
    switch (mVideoRotation) {
      // At 0 degrees unmirrored x and y swap: a top-left offset (0.1, 0.2) adds 0.1 to mYTopRight
      // and 0.2 to mXTopRight.
      case 0:
        if (!mMirror) {
          mYTopRight += xFactorLT;
          mXTopRight += yFactorLT;
          mYBottomRight += xFactorLB;
          mXBottomRight += yFactorLB;
          mYBottomLeft += xFactorRB;
          mXBottomLeft += yFactorRB;
          mYTopLeft += xFactorRT;
          mXTopLeft += yFactorRT;
        } else {
          mYBottomRight -= xFactorLT;
          mXBottomRight += yFactorLT;
          mYTopRight -= xFactorLB;
          mXTopRight += yFactorLB;
          mYTopLeft -= xFactorRB;
          mXTopLeft += yFactorRB;
          mYBottomLeft -= xFactorRT;
          mXBottomLeft += yFactorRT;
        }
        break;
      // At 90 degrees unmirrored, the same offset subtracts 0.1 from mXTopLeft and adds 0.2 to
      // mYTopLeft.
      case 90:
        if (!mMirror) {
          mXTopLeft -= xFactorLT;
          mYTopLeft += yFactorLT;
          mXTopRight -= xFactorLB;
          mYTopRight += yFactorLB;
          mXBottomLeft -= xFactorRT;
          mYBottomLeft += yFactorRT;
          mXBottomRight -= xFactorRB;
          mYBottomRight += yFactorRB;
        } else {
          mXTopRight += xFactorLT;
          mYTopRight += yFactorLT;
          mXTopLeft += xFactorLB;
          mYTopLeft += yFactorLB;
          mXBottomRight += xFactorRT;
          mYBottomRight += yFactorRT;
          mXBottomLeft += xFactorRB;
          mYBottomLeft += yFactorRB;
        }
        break;
      case 180:
        if (!mMirror) {
          mYBottomLeft -= xFactorLT;
          mXBottomLeft -= yFactorLT;
          mYTopLeft -= xFactorLB;
          mXTopLeft -= yFactorLB;
          mYTopRight -= xFactorRB;
          mXTopRight -= yFactorRB;
          mYBottomRight -= xFactorRT;
          mXBottomRight -= yFactorRT;
        } else {
          mYTopLeft += xFactorLT;
          mXTopLeft -= yFactorLT;
          mYBottomLeft += xFactorLB;
          mXBottomLeft -= yFactorLB;
          mYBottomRight += xFactorRB;
          mXBottomRight -= yFactorRB;
          mYTopRight += xFactorRT;
          mXTopRight -= yFactorRT;
        }
        break;
      case 270:
        if (!mMirror) {
          mXBottomRight += xFactorLT;
          mYBottomRight -= yFactorLT;
          mXBottomLeft += xFactorLB;
          mYBottomLeft -= yFactorLB;
          mXTopLeft += xFactorRB;
          mYTopLeft -= yFactorRB;
          mXTopRight += xFactorRT;
          mYTopRight -= yFactorRT;
        } else {
          mXBottomLeft -= xFactorLT;
          mYBottomLeft -= yFactorLT;
          mXBottomRight -= xFactorLB;
          mYBottomRight -= yFactorLB;
          mXTopRight -= xFactorRB;
          mYTopRight -= yFactorRB;
          mXTopLeft -= xFactorRT;
          mYTopLeft -= yFactorRT;
        }
        break;
    }
  }

}
