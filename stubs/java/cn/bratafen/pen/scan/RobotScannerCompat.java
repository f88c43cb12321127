/*
 * Stand-in for the pen maker's SDK, which can't be had: a BLE scan that finds the pens in range of
 * the pen service (RobotRemoteService), one hit each on the main looper, until stopScan.
 */
package cn.bratafen.pen.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import cn.bratafen.pen.RobotRemoteService;
import cn.bratafen.pen.utils.PairedRecoder;

public class RobotScannerCompat {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RobotScanCallback callback;

    public void setScanCallback(RobotScanCallback callback) {
        this.callback = callback;
    }

    public void startScan() {
        for (final RobotRemoteService.Pen pen : RobotRemoteService.get().pens()) {
            final String mac = pen.device.getAddress();
            final boolean paired = PairedRecoder.getPairedHistory().stream().anyMatch(d -> d.getMac().equals(mac));
            handler.post(() -> callback.onResult(advertised(mac, pen.device.getName()), pen.rssi, paired));
        }
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The device a hit carries, with the name the pen advertises. On the JVM (Robolectric) a
     * BluetoothDevice keeps its name in its shadow, so the name is set there.
     */
    private static BluetoothDevice advertised(String mac, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException ignored) {
        }
        return device;
    }
}
