/*
 * Drives the device screen. It checks Bluetooth LE support, adapter state and permissions before
 * scanning. It forwards scan results, firmware versions and stored paired records to the view, and
 * deletes records. Each stream it opens is kept in its own field, unsubscribed before a new one
 * replaces it, and passed to collectSubscribes; destory then drops the view reference.
 */
package cn.bratafen.app.module.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.pen.model.DeviceDescriptor;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.pen.utils.PairedRecoder;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class DeviceManagePresenter extends BaseActivityPresenter implements DeviceManageContract.Presenter {
    private DeviceManageContract.View iView;
    private DeviceManageContract.Repository repository;
    /**
     * There is one slot per stream kind, so repeating a record load, firmware request or scan
     * cancels only the earlier stream of that same kind.
     */
    private Subscription sub, firmSub, scanSub;

    DeviceManagePresenter(DeviceManageContract.View v, DeviceManageContract.Repository r) {
        this.iView = v;
        this.repository = r;

    }

    @Override
    public void requestLastFirmwareVersion(RobotDevice robotDevice) {
        // A null device makes the call a no-op and leaves any earlier firmware request running.
        if (robotDevice != null) {
            unsubscribe(firmSub);
            // The repository already delivers on the main thread, so the view can be updated
            // directly in this callback.
            firmSub = repository.getLastFirmwareVersion(robotDevice).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    iView.setServerFirmwareVersion(s);
                }
            });
            collectSubscribes(firmSub);
        }
    }

    @Override
    public void scan() {
        // The checks run in order: LE hardware first, then whether the adapter is enabled, then
        // the three permissions; a scan starts only when every check passes.
        if (!iView.getDeviceActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            iView.showBLEUnSupportView();
        } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // After asking the user to enable Bluetooth, no scan starts here; the answer returns
            // to the activity under request code 11.
            iView.getDeviceActivity().startActivityForResult(enableBtIntent, 11);
        } else if (ContextCompat.checkSelfPermission(iView.getDeviceActivity(), Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(iView.getDeviceActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(iView.getDeviceActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            iView.showRefreshing(true);
            unsubscribe(scanSub);
            scanSub = repository.scanRobotDevice()
                    .onErrorReturn(new Func1<Throwable, ScanResultAdapter.DeviceWrap>() {
                        @Override
                        public ScanResultAdapter.DeviceWrap call(Throwable throwable) {
                            return null;
                        }
                    })
                    .subscribe(new Action1<ScanResultAdapter.DeviceWrap>() {
                        @Override
                        public void call(ScanResultAdapter.DeviceWrap r) {
                            // Scan results can still arrive after destory has cleared the view, so
                            // each one is dropped once the view is gone.
                            if (iView != null) {
                                iView.addScanResult(r);
                            }
                        }
                    });
            collectSubscribes(scanSub);
        } else {
            // The activity's result callback tells this prompt by its own request code; 0 is the
            // base class's storage prompt.
            ActivityCompat.requestPermissions(iView.getDeviceActivity(), new String[]{Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, DeviceManageActivity.REQUEST_SCAN_PERMISSIONS);
        }
    }

    Observable<List<DeviceDescriptor>> loaderObserver;

    @Override
    public void loadPairedRecord() {
        unsubscribe(sub);
        // The stored history is read on an io thread and handed to the view on the main thread.
        sub = repository.getPairedDevice().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DeviceDescriptor>>() {
            @Override
            public void call(List<DeviceDescriptor> descriptorList) {
                iView.onRecodLoaded(descriptorList);
            }
        });
        collectSubscribes(sub);
    }

    @Override
    public void removeRecord(String address) {
        // The record is deleted from storage synchronously on the calling thread, before the view
        // is told.
        PairedRecoder.remove(address);
        iView.onRecodRemoved(address);
    }

    @Override
    public void stopScan() {
        repository.stopScan();
    }

    @Override
    public void destory() {
        // The base cleanup runs first, and then the view is cleared; the scan callback checks for
        // that null before each use.
        super.destory();
        iView = null;
    }
}
