/*
 * Runs as an invisible helper activity that asks the user for screen-capture consent. onCreate
 * launches the MediaProjection consent screen, and onActivityResult stores the granted Intent in
 * the static ScreenCapturer.screenCaptureIntent, reports the outcome through the static callback,
 * and finishes. ScreenCapturer.start() reads that Intent, so this flow has to complete first.
 */
package video.pano.rtc.impl.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.Window;

import video.pano.rtc.impl.PLogger;

public class PanoScreenCaptureAssistantActivity extends Activity {

    private static final int REQUEST_CODE = 100;
    private static final String TAG = "ScreenCapture";

    /**
     * Static so the caller can set it before launching the activity; it receives false on denial,
     * cancellation or a different request code.
     */
    public static ScreenPermissionCallback mScreenPermissionCallback = null;

    @Override
    public void finish() {
        super.finish();
        // Passing 0,0 suppresses the close animation, so the helper leaves with no visible
        // transition.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean granted = false;
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            granted = true;
            ScreenCapturer.screenCaptureIntent = data;
        }
        if (mScreenPermissionCallback != null) {
            mScreenPermissionCallback.onScreenPermissionRequest(granted);
        }
        finish();
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            PLogger.e(TAG, "Start screen capture activity error : " + e.getMessage());
            // If the launch fails, onActivityResult never runs, so the callback is not called on
            // this path.
            finish();
        }
    }
}
