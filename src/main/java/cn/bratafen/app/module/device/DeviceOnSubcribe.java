/*
 * Turns a Bluetooth scan for robot devices into an Observable source. Subscribing starts the
 * scanner with a callback that wraps each found device as a DeviceWrap, and unsubscribing stops
 * it. stopScan lets the owner halt the scanner without unsubscribing.
 */
package cn.bratafen.app.module.device;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import cn.bratafen.app.common.MainThreadSubscription;
import cn.bratafen.pen.scan.RobotScanCallback;
import cn.bratafen.pen.scan.RobotScannerCompat;
import cn.bratafen.utils.log.CLog;

import rx.Observable;
import rx.Subscriber;

public class DeviceOnSubcribe implements Observable.OnSubscribe<ScanResultAdapter.DeviceWrap> {
    private RobotScannerCompat scannerCompat = new RobotScannerCompat();

    public void stopScan() {
        if (scannerCompat != null) {
            scannerCompat.stopScan();
        }
    }

    @Override
    public void call(final Subscriber<? super ScanResultAdapter.DeviceWrap> subscriber) {
        // Subscription must happen on the main looper; the repository meets this by subscribing on
        // the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
        }
        RobotScanCallback callback = new RobotScanCallback() {
            @Override
            public void onResult(BluetoothDevice device, int RSSI, boolean paired) {
                // Results that arrive after unsubscription are discarded.
                if (!subscriber.isUnsubscribed()) {
                    ScanResultAdapter.DeviceWrap deviceWrap = new ScanResultAdapter.DeviceWrap(device.getName(), device.getAddress(), RSSI, paired);
                    subscriber.onNext(deviceWrap);
                }
            }

            @Override
            public void onFailed(int errorCode) {

            }
        };

        // The stop hook is registered before startScan, so an unsubscribe at any later point stops
        // the scanner; nulling the field makes a repeated stop do nothing.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                if (scannerCompat != null) {
                    scannerCompat.stopScan();
                    CLog.i("connecttest", "stopScan");
                    scannerCompat = null;
                }
            }
        });
        scannerCompat.setScanCallback(callback);
        scannerCompat.startScan();

    }


}
