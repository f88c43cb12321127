/*
 * Stand-in for the pen maker's SDK, which can't be had: receives the hits of a pen scan.
 */
package cn.bratafen.pen.scan;

import android.bluetooth.BluetoothDevice;

public interface RobotScanCallback {
    void onResult(BluetoothDevice device, int rssi, boolean paired);

    void onFailed(int errorCode);
}
