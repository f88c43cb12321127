/*
 * Acts as the pen management screen and as the view of a Dagger-injected presenter. onResume and
 * connection changes reload the paired list; the scan button clears old hits and starts
 * presenter.scan, and hits then arrive one by one through addScanResult until a null ends the
 * scan. The connected pen comes from the pen service binder when the service connects and on state
 * changes, and each non-null device starts a firmware lookup whose answer fills the second text. A
 * scan also restarts after the scan permissions are all granted, or after the REQUEST_ENABLE_BT
 * result comes back OK.
 */
package cn.bratafen.app.module.device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bratafen.app.R;
import cn.bratafen.app.anotations.LinearLayoutManagerVertical;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.base.BasePenServiceActivity;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.pen.model.DeviceDescriptor;
import cn.bratafen.pen.model.RobotDevice;

import java.util.List;

import javax.inject.Inject;

/**
 * The pen screen: the connected pen with the server's latest firmware version, a scan whose hits
 * connect on a tap, and the paired history with delete. A long press on the connected pen opens
 * the debug screen.
 */
public class DeviceManageActivity extends BasePenServiceActivity implements DeviceManageContract.View,
        View.OnClickListener, View.OnLongClickListener {
    /**
     * Request code of the scan's permission prompt (DeviceManagePresenter); 0 is the storage
     * prompt of the base class.
     */
    static final int REQUEST_SCAN_PERMISSIONS = 12;
    /**
     * Request code whose OK result in onActivityResult starts the scan again.
     */
    private static final int REQUEST_ENABLE_BT = 11;

    /**
     * onCreate uses these right after super.onCreate, so the injection in inject() must be done by
     * then.
     */
    @Inject
    @LinearLayoutManagerVertical
    LinearLayoutManager layoutManager;
    @Inject
    ScanResultAdapter scanResultAdapter;
    @Inject
    DeviceManageContract.Presenter presenter;

    /**
     * Kept after inject so onCreate can take the paired-device adapter from it, since that adapter
     * is not field-injected.
     */
    private DeviceManageComponent component;
    private PairedDeviceAdapter pairedDeviceAdapter;
    /**
     * Null while no pen is connected; it decides whether a disconnect toast is shown and whether a
     * long press opens the debug screen.
     */
    private RobotDevice connectedDevice;
    private TextView tvConnectedName;
    private TextView tvServerFirmware;
    private View scanButton;
    private View scanProgress;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceManageActivity.class));
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        component = DaggerDeviceManageComponent.builder()
                .baseActivityComponent(baseActivityComponent)
                .deviceManageModule(new DeviceManageModule(this))
                .build();
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        setTitle(R.string.device_title);
        tvConnectedName = (TextView) findViewById(R.id.tv_connected_name);
        tvServerFirmware = (TextView) findViewById(R.id.tv_server_firmware);
        scanButton = findViewById(R.id.btn_scan);
        scanProgress = findViewById(R.id.pb_scan);
        scanButton.setOnClickListener(this);
        findViewById(R.id.btn_paired).setOnClickListener(this);
        findViewById(R.id.ll_connected).setOnLongClickListener(this);
        RecyclerView scanList = (RecyclerView) findViewById(R.id.rlv_scan);
        scanList.setLayoutManager(layoutManager);
        scanList.setAdapter(scanResultAdapter);
        pairedDeviceAdapter = component.getPairedDeviceAdapter();
        RecyclerView pairedList = (RecyclerView) findViewById(R.id.rlv_paired);
        pairedList.setLayoutManager(new LinearLayoutManager(this));
        pairedList.setAdapter(pairedDeviceAdapter);
        // Shows the no-device text until the service connection supplies the actual device.
        showDevicePlaceHolder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so changes made while the screen was away show up on return.
        presenter.loadPairedRecord();
    }

    @Override
    protected void onDestroy() {
        presenter.destory();
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Runs the base handling before robotServiceBinder is asked for the device that is already
        // connected, if any.
        super.onServiceConnected(name, service);
        try {
            setConnectedDeviceInfo(robotServiceBinder.getConnectedDevice());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(int state, String address) {
        // Only states 0 and 6 are handled: 0 clears the device, and 6 reads it again from the
        // service and reloads the paired list; any other state leaves the screen as it is.
        switch (state) {
            case 0:
                showConnecting(false);
                // Checked before setConnectedDeviceInfo(null) clears the field, so the toast
                // appears only when a device had been shown as connected.
                if (connectedDevice != null) {
                    showDisconnectNotitice();
                }
                setConnectedDeviceInfo(null);
                break;
            case 6:
                showConnecting(false);
                try {
                    setConnectedDeviceInfo(robotServiceBinder.getConnectedDevice());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                presenter.loadPairedRecord();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the scan button and btn_paired use this listener, so any other id means the
        // paired-list button.
        if (view.getId() == R.id.btn_scan) {
            showScanView();
            presenter.scan();
        } else {
            startActivity(new Intent(this, PairedDeviceActivity.class));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only ll_connected has this listener; returning true consumes the press, so no click
        // follows it.
        onItemLongClick(view, tvConnectedName.getText().toString());
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes, such as the storage prompt's, go to the base class.
        if (requestCode != REQUEST_SCAN_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // A single denial returns without scanning; the scan starts again only when no result is a
        // denial.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        presenter.scan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            presenter.scan();
        }
    }

    @Override
    public void showBLEUnSupportView() {
        findViewById(R.id.tv_ble_unsupported).setVisibility(View.VISIBLE);
        scanButton.setEnabled(false);
    }

    @Override
    public void showConnecting(boolean show) {
        if (show) {
            getProgressDialog().show();
        } else if (getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        scanProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        // The scan button stays disabled while the progress shows, so a second scan cannot be
        // started from it mid-scan.
        scanButton.setEnabled(!refreshing);
    }

    @Override
    public void setConnectedDeviceInfo(RobotDevice robotDevice) {
        connectedDevice = robotDevice;
        if (robotDevice == null) {
            showDevicePlaceHolder();
        } else {
            tvConnectedName.setText(robotDevice.getName());
            // The old firmware text is cleared until the presenter's answer arrives through
            // setServerFirmwareVersion.
            tvServerFirmware.setText("");
            presenter.requestLastFirmwareVersion(robotDevice);
        }
    }

    @Override
    public void setServerFirmwareVersion(String s) {
        tvServerFirmware.setText(getString(R.string.device_server_firmware, s));
    }

    @Override
    public void showDevicePlaceHolder() {
        tvConnectedName.setText(R.string.device_none_connected);
        tvServerFirmware.setText("");
    }

    @Override
    public void showScanList() {
        findViewById(R.id.rlv_scan).setVisibility(View.VISIBLE);
    }

    @Override
    public void showScanView() {
        // Only clears the old hits; the list is made visible when the first hit arrives through
        // addScanResult.
        scanResultAdapter.clear();
    }

    @Override
    public void showDisconnectNotitice() {
        PPWriteToast.show(R.string.device_disconnected, Toast.LENGTH_SHORT);
    }

    /**
     * A tapped scan hit is connected through the pen service; the state change ends the wait.
     */
    @Override
    public void onItemClick(View view) {
        // The row's tag is cast to DeviceWrap, which supplies the address to connect to.
        ScanResultAdapter.DeviceWrap device = (ScanResultAdapter.DeviceWrap) view.getTag();
        presenter.stopScan();
        showConnecting(true);
        try {
            robotServiceBinder.connectDevice(device.getAddress());
        } catch (RemoteException e) {
            showConnecting(false);
            showScanFailed(e.getMessage());
        }
    }

    @Override
    public void onItemLongClick(View view, String name) {
        // Without a connected device a long press does nothing; the name argument is not used.
        if (connectedDevice != null) {
            DebugActivity.launch(this, connectedDevice);
        }
    }

    /**
     * Null ends the scan (its timeout or an error).
     */
    @Override
    public void addScanResult(ScanResultAdapter.DeviceWrap result) {
        // Hits add to the list and leave the progress showing; only the null marker hides the
        // spinner and enables the scan button again.
        if (result == null) {
            showRefreshing(false);
        } else {
            scanResultAdapter.add(result);
            showScanList();
        }
    }

    @Override
    public DeviceManageActivity getDeviceActivity() {
        return this;
    }

    @Override
    public void onRecodLoaded(List<DeviceDescriptor> deviceAddresses) {
        pairedDeviceAdapter.setData(deviceAddresses);
    }

    @Override
    public void onRecodRemoved(String address) {
        // After a removal the whole paired list is loaded again rather than one row being dropped
        // locally.
        presenter.loadPairedRecord();
    }

    @Override
    public void showScanFailed(String message) {
        PPWriteToast.show(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDeleted(DeviceDescriptor recod) {
        // A deleted record is removed through the presenter, by its MAC address.
        presenter.removeRecord(recod.getMac());
    }
}
