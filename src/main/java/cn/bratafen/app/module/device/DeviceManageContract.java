/*
 * Declares the three roles of the device screen. The View is what the activity implements. The
 * Presenter drives scans, firmware lookups and paired records. The Repository turns scanning,
 * network calls and stored records into RxJava streams for the presenter.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BasePresenter;
import cn.bratafen.pen.model.DeviceDescriptor;
import cn.bratafen.pen.model.RobotDevice;

import java.util.List;

import rx.Observable;

interface DeviceManageContract {
    /**
     * The view also serves as the paired list's delete listener, so one activity object handles
     * both roles.
     */
    interface View extends PairedDeviceAdapter.DeleteListener {
        void showBLEUnSupportView();

        void showConnecting(boolean show);

        void showRefreshing(boolean refreshing);

        void setConnectedDeviceInfo(RobotDevice robotDevice);

        void setServerFirmwareVersion(String s);


        void showDevicePlaceHolder();

        void showScanList();

        void showScanView();


        void showDisconnectNotitice();

        void onItemClick(android.view.View view);

        void onItemLongClick(android.view.View view, String name);

        void addScanResult(ScanResultAdapter.DeviceWrap result);

        DeviceManageActivity getDeviceActivity();

        void onRecodLoaded(List<DeviceDescriptor> deviceAddresses);

        void onRecodRemoved(String address);


        void showScanFailed(String message);

    }

    interface Presenter extends BasePresenter {
        void requestLastFirmwareVersion(RobotDevice robotDevice);

        void scan();

        void loadPairedRecord();

        void removeRecord(String address);

        void stopScan();
    }

    /**
     * Each lookup returns an Observable that the presenter cancels by unsubscribing, while
     * stopScan halts the scanner directly without touching any subscription.
     */
    interface Repository {
        Observable<ScanResultAdapter.DeviceWrap> scanRobotDevice();

        void stopScan();

        Observable<String> getLastFirmwareVersion(RobotDevice robotDevice );

        Observable<String> getLastFirmwareVersionByRequest(RobotDevice robotDevice);

        Observable<List<DeviceDescriptor>> getPairedDevice();


    }
}
