/*
 * Stand-in for the pen maker's SDK, which can't be had: carries one pen point to the main thread.
 */
package cn.bratafen.pen.pool;

import android.os.Handler;
import android.os.Looper;

import cn.bratafen.pen.callback.OnUiCallback;

public class RunnableMessage implements Runnable {
    private int deviceType, x, y, pressure;
    private byte state;
    private OnUiCallback callback;

    public static RunnableMessage obtain(int deviceType, int x, int y, int pressure, byte state, OnUiCallback callback) {
        RunnableMessage message = new RunnableMessage();
        message.deviceType = deviceType;
        message.x = x;
        message.y = y;
        message.pressure = pressure;
        message.state = state;
        message.callback = callback;
        return message;
    }

    public void sendToTarget() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onPenPositionChanged(deviceType, x, y, pressure, state);
        }
    }
}
