/*
 * Turns raw device points into MotionEvent objects delivered through a callback. Each call to in()
 * loads a point into a DevicePoint to get window coordinates and pressure, then drives the native
 * stroke state: initPoints opens a stroke, toTrailsAndPredict or toLinesAndPredict extend it, and
 * getLinesAndPredict drains it. The returned float arrays are walked in groups of four (x, y,
 * width, speed) and emitted as down (0) and move (2) events, ending with up (1) or cancel (3).
 * Stroke state is shared across calls in mDownTimer, mLastP, mLastEnd, isStart and isEnd, and
 * drawLineEnd resets it.
 */
package cn.bratafen.views.adapter;

import android.view.MotionEvent;

import cn.bratafen.model.DevicePoint;
import cn.bratafen.model.symbol.DeviceType;

public class ScenePointAdaptor {

    public interface OnOutputCallback {
        void onOutputPoint(MotionEvent point, float angle, float speed);
    }

    /**
     * Down time of the open stroke in milliseconds, used as the down time of every event in that
     * stroke; zero means no stroke is open.
     */
    private long mDownTimer = 0;

    /**
     * Chooses toTrailsAndPredict when true and toLinesAndPredict when false; when false,
     * initPoints also gets -1 instead of the device pressure.
     */
    private boolean isPressure = true;

    /**
     * Pressure of the previous input; a route point arriving with this at zero while a stroke is
     * open makes in() flush and close that stroke first.
     */
    private int mLastP = 0;
    /**
     * Index held in element 0 of the last native array, the end of its data; 1 is the first data
     * index, so a reset stroke starts there.
     */
    private int mLastEnd = 1;

    private OnOutputCallback mOutputCallback;
    private DevicePoint mDevicePoint = new DevicePoint();
    /**
     * isStart stays true until the stroke's down event is sent; isEnd marks that the current array
     * closes the stroke.
     */
    boolean isEnd;
    boolean isStart;

    public ScenePointAdaptor(OnOutputCallback callback) {
        mOutputCallback = callback;
    }

    public void setOffset(float offsetX, float offsetY) {
        mDevicePoint.setOffset(offsetX, offsetY);
    }

    public void setIsHorizontal(boolean isHorizontal) {
        mDevicePoint.setIsHorizontal(isHorizontal);
    }

    public void setDeviceType(DeviceType type) {
        mDevicePoint.setDeviceType(type);
    }

    public void setSceneSize(float width, float height) {
        mDevicePoint.setWindowWidth(width);
        mDevicePoint.setWindowHeight(height);
    }

    public void setIsPressure(boolean isPressure) {
        this.isPressure = isPressure;
    }

    /**
     * Does nothing without a callback; press is narrowed to short before it reaches DevicePoint.
     */
    public void in(float rawX, float rawY, int press, float size, byte action) {
        if (mOutputCallback == null) {
            return;
        }
        mDevicePoint.setStateValue(action);
        mDevicePoint.setPressureValue((short) press);

        mDevicePoint.setOriginalX(rawX);
        mDevicePoint.setOriginalY(rawY);

        float tmpX = mDevicePoint.getWindowX();
        float tmpY = mDevicePoint.getWindowY();

        float tmpSize = mDevicePoint.getPressure();

        float lastX = 0;
        float lastY = 0;

        float[] tmpLines = null;

        if (mDevicePoint.isRoute()) {
            if (isPressure && mLastP == 0 && mDownTimer > 0) {
                // A new stroke began while the previous one was still open: flush and close it first
                float[] lastLines = PenDrawAdaptor.getLinesAndPredict();
                if (lastLines != null && lastLines.length > 0) {
                    // Resumes at the last consumed index and reads up to the new end: the down
                    // event alone is sent if it was still pending, negative widths are skipped,
                    // and the first zero width stops the walk.
                    int tmpStart = mLastEnd;
                    mLastEnd = (int) lastLines[0];
                    for (int i = tmpStart; i < mLastEnd; i += 4) {
                        lastX = lastLines[i];
                        lastY = lastLines[i + 1];
                        float lastWidth = lastLines[i + 2];
                        float lastSpeed = lastLines[i + 3];
                        if (isStart) {
                            isStart = false;
                            action = 0;
                            handlerOutputPoint(lastX, lastY, lastWidth, lastSpeed, action, mDownTimer);
                            break;
                        } else if (lastWidth < 0) {
                            continue;
                        } else if (lastWidth != 0) {
                            action = 2;
                            handlerOutputPoint(lastX, lastY, lastWidth, lastSpeed, action, mDownTimer);
                        } else {
                            break;
                        }
                    }
                    // The up event is sent only if a point with a positive coordinate was read;
                    // drawLineEnd then clears the stroke state.
                    if (lastX > 0 || lastY > 0) {
                        drawLineEnd(lastX, lastY, 0, 1);
                    }
                }
                // Forces the branch below to open a new stroke with this point, even when no up
                // event was sent.
                mDownTimer = 0;
            }

            if (mDownTimer > 0) {
                if (isPressure) {
                    tmpLines = PenDrawAdaptor.toTrailsAndPredict(tmpX, tmpY, tmpSize);
                } else {
                    tmpLines = PenDrawAdaptor.toLinesAndPredict(tmpX, tmpY, tmpSize);
                }
            } else {
                // No event is sent yet; the down event waits for the first array that the native
                // code returns.
                isStart = true;
                isEnd = false;
                mDownTimer = System.currentTimeMillis();
                if (!isPressure) {
                    tmpSize = -1;
                }
                PenDrawAdaptor.initPoints(tmpX, tmpY, size, tmpSize);
            }
        } else if (mDownTimer > 0) {
            // Since isLeave() is false on this path, isEnd stays false and the point is fed with
            // zero pressure; otherwise the stroke is drained with isEnd set.
            if (isPressure && !mDevicePoint.isLeave()) {
                isEnd = mDevicePoint.isLeave();
                tmpLines = PenDrawAdaptor.toTrailsAndPredict(tmpX, tmpY, 0);
            } else {
                isEnd = true;
                tmpLines = PenDrawAdaptor.getLinesAndPredict();
            }
        }

        // Stored before any event is sent, so the next call compares against this point's
        // pressure.
        mLastP = press;
        // Element 0 is the end index; groups start at 1. Example: a length-13 array with element 0
        // equal to 13 holds groups at 1, 5 and 9; with isStart set, group 1 becomes the down event
        // and the loop starts at 5.
        if (tmpLines != null && tmpLines.length > 0) {
            mLastEnd = (int) tmpLines[0];
            lastX = tmpLines[1];
            lastY = tmpLines[2];
            float lastWidth = tmpLines[3];
            float lastSpeed = tmpLines[4];
            int tmpSize2 = 1;
            if (isStart) {
                isStart = false;
                tmpSize2 = 5;
                action = 0;
                handlerOutputPoint(lastX, lastY, lastWidth, lastSpeed, action, mDownTimer);
            }
            if (tmpLines.length > tmpSize2) {
                boolean isOut = false;
                // A negative width is skipped unless it is the last group of a closing stroke and
                // no move has been sent yet; then it is sent as a move. A zero width trims the end
                // to that group and closes the stroke.
                for (int i = tmpSize2; i < mLastEnd; i += 4) {
                    lastX = tmpLines[i];
                    lastY = tmpLines[i + 1];
                    lastWidth = tmpLines[i + 2];
                    lastSpeed = tmpLines[i + 3];
                    if (lastWidth < 0) {
                        if (isEnd && i + 4 == mLastEnd && !isOut) {
                            tmpLines[i+2] = lastWidth;
                        } else {
                            continue;
                        }

                    }
                    if (lastWidth == 0) {
                        mLastEnd = i + 4;
                        isEnd = true;
                        break;
                    }
                    isOut = true;
                    action = 2;
                    handlerOutputPoint(lastX, lastY, lastWidth, lastSpeed, action, mDownTimer);
                }
            }
            // Closes on isEnd, or when a first array held only the down group (length 5); in that
            // case the width read is kept, otherwise it becomes 0. The end action is cancel (3) if
            // the device left, else up (1).
            if (isEnd || (tmpSize2 == 5 && tmpLines.length == tmpSize2)) {
                if (tmpLines.length != tmpSize2) {
                    lastWidth = 0;
                }
                drawLineEnd(lastX, lastY, lastWidth, mDevicePoint.isLeave() ? 3 : 1);
            }
        } else {
            if (!mDevicePoint.isRoute() && mDownTimer == 0) {
                // Points outside a stroke are passed on as cancel or hover events
                int actionType = mDevicePoint.isLeave() ? 3 : 7;

                // Uses the current time as the down time because no stroke is open.
                handlerOutputPoint(tmpX, tmpY, 0, 0, actionType, System.currentTimeMillis());
            }
        }

    }

    /**
     * Sends the end event with the stroke's down time and zero speed, then resets all stroke state
     * so the next route point opens a new stroke through initPoints.
     */
    private void drawLineEnd(float lastX, float lastY, float lastWidth, int endAction) {
        handlerOutputPoint(lastX, lastY, lastWidth, 0, endAction, mDownTimer);
        mDownTimer = 0;
        mLastP = 0;
        mLastEnd = 1;
        isEnd = false;
    }

    /**
     * Clamps negative coordinates to 0 and sets the source from the device type; the callback's
     * second argument receives the width and its third the value passed as angle, which in()
     * supplies from the speed slot.
     */
    private void handlerOutputPoint(float lastX, float lastY, float lastWidth, float angle, int action, long downTime) {
        if (lastX < 0) {
            lastX = 0;
        }
        if (lastY < 0) {
            lastY = 0;
        }
        MotionEvent point = MotionEvent.obtain(downTime, System.currentTimeMillis(), action, lastX, lastY, 0);
        point.setSource(mDevicePoint.getDeviceType().getValue());
        mOutputCallback.onOutputPoint(point, lastWidth, angle);
    }


}
