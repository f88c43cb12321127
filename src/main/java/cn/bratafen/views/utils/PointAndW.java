package cn.bratafen.views.utils;

import android.view.MotionEvent;

/**
 * A drawn point as the board reports it: the event and the stroke width at that point.
 */
public class PointAndW {
    private final MotionEvent mMotionEvent;
    private final float w;

    public PointAndW(MotionEvent motionEvent, float w) {
        this.mMotionEvent = motionEvent;
        this.w = w;
    }

    public MotionEvent getMotionEvent() {
        return mMotionEvent;
    }
}
