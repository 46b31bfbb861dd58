/*
 * Stacks a cursor layer over a video view so a remote mouse pointer can be drawn on the video. The
 * video view reports each frame through onFrame, which shows the cursor once the viewport has a
 * size. onMouseMove places the cursor from a position given as a fraction of the viewport, and
 * pans the video when the cursor would leave the video view's edges. onCursorChanged swaps the
 * cursor image and the hotspot offset that both placement paths subtract.
 */
package com.welvavia.rtc.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * UI container for RtcView & MouseView, which would show a mouse cursor on the screen.
 */
public class RemoteControlView extends FrameLayout {
    private final MouseView mMouseView;
    private final RtcView mRtcView;
    private int mHotspotX;
    private int mHotspotY;

    public RemoteControlView(Context context) {
        this(context, null);
    }

    public RemoteControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRtcView = new RtcView(context);
        mMouseView = new MouseView(context);

        // The cursor layer is added second so it draws above the video, and it stays hidden until
        // the first usable frame.
        addView(mRtcView);
        addView(mMouseView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        mMouseView.setVisibility(GONE);
    }

    public RtcView getRtcView() {
        return mRtcView;
    }

    public void onCursorChanged(Bitmap bitmap, int hotspotX, int hotspotY) {
        mHotspotX = hotspotX;
        mHotspotY = hotspotY;
        mMouseView.onCursorChanged(bitmap);
    }

    public void onFrame() {
        // Runs only while the cursor is hidden, so the initial placement happens once; the cursor
        // starts at the viewport's corner plus the offset, shifted by the hotspot so the hotspot
        // pixel lands on that point. The view changes are posted to the UI thread.
        if (mRtcView.getViewPortWidth() != 0 && mRtcView.getViewPortHeight() != 0 && mMouseView.getVisibility() == GONE) {
            final float newCursorX = mRtcView.getViewPortX() + mRtcView.getOffsetX() - mHotspotX;
            final float newCursorY = mRtcView.getViewPortY() + mRtcView.getOffsetY() - mHotspotY;
            post(() -> {
                mMouseView.setVisibility(VISIBLE);
                mMouseView.onMove(newCursorX, newCursorY);
            });
        }
    }

    /**
     * screenX and screenY scale the viewport size, so 0 and 1 are its edges. Example: viewport x
     * 100, width 800, screenX 0.5, offset 0, hotspot 4: 100 + 400 - 4 = 496.
     */
    public void onMouseMove(float screenX, float screenY) {

        int mouseDownPixelBeforeMovingScreenX = mRtcView.getViewPortX();
        int mouseDownPixelBeforeMovingScreenY = mRtcView.getViewPortY();

        float newCursorX = mouseDownPixelBeforeMovingScreenX
                + mRtcView.getViewPortWidth() * screenX + mRtcView.getOffsetX() - mHotspotX;
        float newCursorY = mouseDownPixelBeforeMovingScreenY
                + mRtcView.getViewPortHeight() * screenY + mRtcView.getOffsetY() - mHotspotY;

        float movingX = 0f;
        float movingY = 0f;

        // Past the left edge the cursor is pinned and the overshoot becomes a pan. Example: left
        // 0, hotspot 4, cursor -20: movingX = 0 - 4 + 20 = 16, cursor -4. The right and bottom
        // limits are the view edges without the hotspot.
        if (newCursorX < mRtcView.getLeft() - mHotspotX) {
            movingX = mRtcView.getLeft() - mHotspotX - newCursorX;
            newCursorX = mRtcView.getLeft() - mHotspotX;
        } else if (newCursorX > mRtcView.getRight()) {
            movingX = mRtcView.getRight() - newCursorX;
            newCursorX = mRtcView.getRight();
        }
        if (newCursorY < mRtcView.getTop() - mHotspotY) {
            movingY = mRtcView.getTop() - mHotspotY - newCursorY;
            newCursorY = mRtcView.getTop() - mHotspotY;
        } else if (newCursorY > mRtcView.getBottom()) {
            movingY = mRtcView.getBottom() - newCursorY;
            newCursorY = mRtcView.getBottom();
        }

        if (movingX != 0 || movingY != 0) {
            mRtcView.setMovingDistance((int) movingX, (int) movingY);
            mRtcView.redrawFrame();
        }
        mMouseView.onMove(newCursorX, newCursorY);
    }
}
