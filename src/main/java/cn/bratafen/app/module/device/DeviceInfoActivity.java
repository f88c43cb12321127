/*
 * Shows the connected pen's name, battery level, firmware version and connection type, and lets
 * the user rename it, disconnect it, check pen pressure or start a firmware update. The
 * RobotDevice comes from the launching intent and is later refreshed from robotServiceBinder when
 * the connection state changes. showDevice fills the views and, when the network is up, asks the
 * presenter for the latest server versions. setLastFirmwareVer stores those versions in fields
 * that isCanUpdateFirmware and isCanUpdatJedi compare with the device, which decides whether the
 * update button appears. MyHandler runs delayed work on the main thread, mostly closing dialogs
 * three seconds after they open.
 */
package cn.bratafen.app.module.device;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.base.BasePenServiceActivity;
import cn.bratafen.app.module.note.RenameDialog;
import cn.bratafen.app.module.sync.SyncOfflineNoteActivity;
import cn.bratafen.app.module.upgrade.UpdateFirmwareActivity;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.utils.Utils;
import cn.bratafen.app.widget.CheckPressDialog;
import cn.bratafen.app.widget.PpWriteProgressDialog;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.utils.log.CLog;

import javax.inject.Inject;

public class DeviceInfoActivity extends BasePenServiceActivity implements DeviceInfoContract.View {
    private PpWriteProgressDialog ppWriteProgressDialog;
    private RenameDialog renameDialog;
    /**
     * Created while the activity is being constructed, so its messages run on the main thread's
     * looper.
     */
    private MyHandler myHandler = new MyHandler();
    /**
     * Its value is 1, so the delayed message sent in onServiceConnected lands in the handler's
     * case 1 and closes the progress dialog.
     */
    private static int CHECK_PRESS = 0x0001;
    private CheckPressDialog checkPressDialog;

    /**
     * The sync_c7 click only opens offline-note sync when this equals 0.
     */
    private int sycn_ch_code = -1;
    long time = 0;
    private int n = 0;
    /**
     * Holds the last jedi version string read by getVer.
     */
    private String jediName = "";

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Asks the pen to report its jedi version, then blocks the handler's thread for
                // one second before it reads the device again. Any failure, including a null
                // device, is only printed. The local jediName hides the field of the same name.
                case 256://在UI线程程中设置jedi信息
                    try {
                        if (robotServiceBinder != null) {
                            robotServiceBinder.setJediVersion();
                            Thread.sleep(1000);
                            mDevice = robotServiceBinder.getConnectedDevice();
                            String jediName = mDevice.getJediVerStr();
                            if (!TextUtils.isEmpty(jediName)) {
                                tv_jedi_name.setText(jediName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent from onServiceConnected as CHECK_PRESS with a 3000 ms delay, so the
                // progress dialog closes even when no module-check result arrives.
                case 1:
                    if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                        getProgressDialog().dismiss();
                    }
                    break;
                // Sent from onCheckPressureing with a 3000 ms delay, so the pressure dialog closes
                // whether or not a finish callback came first.
                case 2:
                    if (checkPressDialog != null && checkPressDialog.isShowing()) {
                        checkPressDialog.dismiss();
                    }
                    break;
            }
        }
    }

    ;
    /**
     * Filled by the generated component in inject(), together with the base-class dependencies
     * handled by DeviceInfoActivity_MembersInjector.
     */
    @Inject
    DeviceInfoContract.Presenter presenter;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.lineone)
    View lineone;
    @BindView(R.id.linetwo)
    View linetwo;
    RobotDevice mDevice;
    @BindView(R.id.disconnect)
    TextView mDisconnect;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;//蓝牙名称
    @BindView(R.id.tv_jedi_name)
    TextView tv_jedi_name;//jedi名称
    @BindView(R.id.battery_level_img)
    ImageView battery_level_img;//设备电量
    @BindView(R.id.tv_firmware_ver)
    TextView tv_firmware_ver;//当前固件版本
    @BindView(R.id.update_firmware)
    TextView update_firmware;//更新固件

    @BindView(R.id.rl_battery)
    RelativeLayout rl_battery;
    @BindView(R.id.rl_version)
    RelativeLayout rl_version;

    /**
     * Always set to the same value as serverBleFirmwareVersion.
     */
    String lastFirmwareVer;

    @BindView(R.id.tv_devices_rename)
    TextView tvRename;
    private FirmwareUpdate firmwareUpdate;//服务器端最新固件版本

    /**
     * These three stay null until setLastFirmwareVer gets a response with data. Until then
     * getFirmwareInt turns them into 0, and no update is offered.
     */
    private String serverBleFirmwareVersion;
    private String serverMcuFirmwareVersion;
    private String serverJediModuleVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_device_info);
        ButterKnife.bind(this);
        // The launcher must put a RobotDevice parcelable under the "device" key. Without it the
        // activity finishes, and showDevice(null) does nothing.
        mDevice = getIntent().getParcelableExtra("device");
        if (mDevice == null) {
            PPWriteToast.show(getString(R.string.error), Toast.LENGTH_SHORT);
            finish();
        }
        showDevice(mDevice);
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        // Builds the Dagger component with this activity as the module's view, then injects the
        // presenter and the base-class fields.
        DaggerDeviceInfoComponent.builder()
                .baseActivityComponent(baseActivityComponent)
                .deviceInfoModule(new DeviceInfoModule(this))
                .build()
                .inject(this);
    }

    public String getVer(RobotDevice mDevice) {
        String bleVer = mDevice.getBleFirmwareVerStr();
        String mcuVer = mDevice.getMcuFirmwareVerStr();
        String jediVer = mDevice.getJediVerStr();
        jediName = jediVer;
        String ver = TextUtils.isEmpty(bleVer) ? mcuVer : mcuVer + "." + bleVer;
        if (TextUtils.isEmpty(jediVer)) {
        }
        return ver;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Fills the views from a device. It is called at startup with the intent's device and again on
     * reconnection through setConnectedDeviceInfo.
     */
    private void showDevice(RobotDevice device) {
        if (device != null) {
            String deviceName = TextUtils.isEmpty(device.getName()) ? getString(2131231130) : device.getName();
            device.getAddress();
            if (deviceName.equals("Bratafen note")) {
                tv_device_name.setText(R.string.bule_name);
            } else {
                tv_device_name.setText(deviceName);
            }

            // Reads the version from the mDevice field, not from the device parameter. The two are
            // the same object only when the caller has already assigned mDevice.
            String mCurrentVerFirmware = getVer(mDevice);

            tv_firmware_ver.setText(getString(R.string.version_v, mCurrentVerFirmware));
            initBatteryView(device.getBattery());
            // A connect type of 0 shows the Bluetooth label. Any other value passes "USB", which
            // makes initUsbView hide the battery and version rows.
            initUsbView(device.getConnectType() == 0 ? getString(R.string.blutooth) : "USB");
            int deviceType = device.getDeviceVersion();
            // getOfflineNoteNum is only called for Elite and Elite Plus device types.
            if (isSupportOfflineNote(deviceType))
                device.getOfflineNoteNum();
            // Offline, no server version is requested, so the update button stays hidden.
            if (Utils.isNetworkAvailable(this))
                presenter.requestLastFirwareVersionByRequest(mDevice);
        }
    }


    /**
     * Device levels 1 to 7 map to icons from empty up to full, 255 also shows full, and 254 shows
     * the charging icon. Any other value leaves the current image unchanged.
     */
    private void initBatteryView(int battery) {
        switch (battery) {
            case 1:
                battery_level_img.setImageResource(R.mipmap.icon_battery_00);
                break;
            case 2:
                battery_level_img.setImageResource(R.mipmap.icon_battery_10);
                break;
            case 3:
                battery_level_img.setImageResource(R.mipmap.icon_battery_20);
                break;
            case 4:
                battery_level_img.setImageResource(R.mipmap.icon_battery_50);
                break;
            case 5:
                battery_level_img.setImageResource(R.mipmap.icon_battery_75);
                break;
            case 6:
                battery_level_img.setImageResource(R.mipmap.icon_battery_90);
                break;
            case 7:
                battery_level_img.setImageResource(R.mipmap.icon_battery_100);
                break;
            case 255:
                battery_level_img.setImageResource(R.mipmap.icon_battery_100);
                break;
            case 254://充电中
                battery_level_img.setImageResource(R.mipmap.icon_charge);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Only for Bluetooth connections: shows the progress dialog and posts CHECK_PRESS, so it
        // closes after three seconds at the latest. onCheckModuleUpdateFinish can close it
        // earlier.
        if (mDevice != null && mDevice.getConnectType() == 0) {
            getProgressDialog().show();
            myHandler.sendEmptyMessageDelayed(CHECK_PRESS, 3000);
        }
    }

    private void initUsbView(String connectType) {

        if ("USB".equals(connectType)) {//USB 连接时隐藏电量和版本信息
            lineone.setVisibility(View.GONE);
            rl_battery.setVisibility(View.GONE);
            linetwo.setVisibility(View.GONE);
            rl_version.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLastFirmwareVer(final String firmwareUpdateStr, final FirmwareUpdate firmwareUpdate) {

        try {
            if (firmwareUpdate != null && firmwareUpdate.data != null) {
                this.firmwareUpdate = firmwareUpdate;
                // The update checks compare these strings with the device's versions after dots
                // are removed, for example server BLE "1.3" gives 13 against device "1.2" giving
                // 12.
                lastFirmwareVer = serverBleFirmwareVersion = String.valueOf(firmwareUpdate.data.getBle_version());
                serverMcuFirmwareVersion = String.valueOf(firmwareUpdate.data.getMcu_version());
                serverJediModuleVersion = String.valueOf(firmwareUpdate.data.getJedi_version());
            }
            // Shows the version of the device the binder reports as connected now, which can
            // differ from mDevice. With no binder or device the version text is left as it is.
            final RobotDevice currentDevice = robotServiceBinder != null ? robotServiceBinder.getConnectedDevice() : null;
            // Posted to the UI thread because this callback may arrive on another thread. The
            // button is only ever shown here, never hidden.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentDevice != null) {
                        tv_firmware_ver.setText(getString(R.string.version_v, getVer(currentDevice)));
                    }
                    try {
                        if (isCanUpdateFirmware() || isCanUpdatJedi()) {
                            update_firmware.setVisibility(View.VISIBLE);
                            update_firmware.setText(R.string.update_hardversion);//获取到最新固件信息再显示更新固件
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({2131689653, 2131689650, 2131689641, 2131689642, 2131689645})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Calls the binder's password change with fixed values. Its result comes back through
            // onSetSyncPassWordWithOldPasswordCallback.
            case R.id.setpwd:
                try {
                    robotServiceBinder.setSyncPassWordWithOldPassWord("123456", "999999");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sync_c7:
                if (sycn_ch_code == 0)
                    SyncOfflineNoteActivity.launchForResult(this, mDevice.getOfflineNoteNum(), 10);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.disconnect:
                try {
                    robotServiceBinder.disconnectDevice();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_devices_rename:
                showModifyDeviceNameAlert();
                break;
            case R.id.update_firmware://更新固件
                // The first else belongs to the network check and covers the offline case. The
                // second covers the case where neither firmware nor jedi is newer. Both show the
                // same message.
                if (isCanUpdatJedi() || isCanUpdateFirmware()) if (Utils.isNetworkAvailable(this)) {
                    try {
                        if (firmwareUpdate != null && firmwareUpdate.data != null) {
                            // Request code 9. It needs firmwareUpdate data from
                            // setLastFirmwareVer, otherwise the click does nothing.
                            UpdateFirmwareActivity.launchForResult(firmwareUpdate.getData(), this, robotServiceBinder.getConnectedDevice(), 9);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    showMsg(R.string.none_firmware_update);
                }
                else {
                    showMsg(R.string.none_firmware_update);
                }
                break;
        }
    }

    /**
     * Removes every dot and parses the rest, so "1.2.3" gives 123. Null or non-numeric input is
     * swallowed and gives 0.
     */
    private int getFirmwareInt(String ver) {
        int firmwareInt = 0;
        try {
            String firmware = ver.replaceAll("\\.", "");
            firmwareInt = Integer.parseInt(firmware);
        } catch (Exception e) {
        }
        return firmwareInt;
    }

    /**
     * Returns the second dot-separated field, so "1.7.0" gives 7. An empty or null string gives
     * 255, and a string with no second field or a non-numeric one gives 0.
     */
    public int getJediInt(String ver) {
        int jediInt = 0;
        try {
            if (!TextUtils.isEmpty(ver)) {
                String[] firmwares = ver.split("\\.");
                jediInt = Integer.parseInt(firmwares[1]);//获取第二位版本号
            } else {
                jediInt = 255;
            }

        } catch (Exception e) {
        }
        return jediInt;
    }

    private void showMsg(@StringRes int msg) {
        PPWriteToast.show(getString(msg), Toast.LENGTH_LONG);
    }

    /*
    *  1. 是否能够更新固件？
    * */
    private boolean isCanUpdateFirmware() {
        // mDevice is dereferenced here before the null check in the return. The result is true
        // when either the server's BLE number or its MCU number is greater than the device's.
        int serverInt_ble = getFirmwareInt(serverBleFirmwareVersion);
        int deviceInt_ble = getFirmwareInt(mDevice.getBleFirmwareVerStr());
        int serverInt_mcu = getFirmwareInt(serverMcuFirmwareVersion);
        int deviceInt_mcu = getFirmwareInt(mDevice.getMcuFirmwareVerStr());


        return mDevice != null && (serverInt_ble > deviceInt_ble || serverInt_mcu > deviceInt_mcu);
    }

    /*
     *    2. 是否能够更新jedi模块？
     */
    private boolean isCanUpdatJedi() {
        // The server's jedi string has its dots removed, but the device's jedi version uses only
        // its second field. With no device jedi string the current value becomes 255, so only a
        // server number above 255 counts as newer.
        int serverInt_jedi = getFirmwareInt(serverJediModuleVersion);
        int currentJediInt = 0;
        try {
            currentJediInt = getJediInt(robotServiceBinder.getConnectedDevice().getJediVerStr());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // getJediInt never returns a negative number, so the currentJediInt >= 0 condition always
        // holds.
        return mDevice != null && (serverInt_jedi > currentJediInt && currentJediInt >= 0);
    }

    private void showModifyDeviceNameAlert() {
        View view = LayoutInflater.from(this).inflate(R.layout.alert_modify_device_name, null);
        final EditText edit = (EditText) view.findViewById(R.id.editText);
        // Starts from the current name. selectAll after show() leaves it all selected, so typing
        // replaces it.
        edit.setText(mDevice.getName());
        AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        alert.setTitle(R.string.modify_device_name);
        alert.setView(view);
        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed input that is empty closes the dialog without a message. Binder errors
                // are only printed.
                String newDeviceName = edit.getText().toString().trim();
                if (!TextUtils.isEmpty(newDeviceName)) {
                    try {
                        if (robotServiceBinder.editDeviceName(newDeviceName)) {
                            showTip(getString(R.string.edit_device_name_success));
                        } else {
                            showTip(getString(R.string.edit_device_name_fail));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        alert.setNegativeButton(getString(R.string.cancel), null);
        // The dialog can only be closed with its two buttons.
        alert.setCancelable(false);
        alert.show();
        edit.selectAll();
    }

    private void showTip(String tip) {
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(getString(R.string.title_dia_notice))
                .setMessage(tip)
                .setPositiveButton(R.string.confirm, null)
                .create().show();
    }

    private boolean isSupportOfflineNote(int type) {
        // Converts the raw type twice, once for each check.
        return DeviceType.toDeviceType(type).isElite() || DeviceType.toDeviceType(type).isElitePlus();
    }

    @Override
    public void setConnectedDeviceInfo(RobotDevice device) {
        // A null device means a disconnect was reported. The activity only leaves for
        // DeviceManageActivity if the binder also has no connected device, so a quick reconnect
        // keeps the screen open.
        if (device == null) {
            try {
                if (robotServiceBinder.getConnectedDevice() == null) {
                    DeviceManageActivity.launch(this);
                    finish();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            showDevice(device);
        }
    }

    @Override
    public void checkFirmwareVerError(String errorTips, boolean error) {
        // Logs the message when there is no error or no text. The toast only appears for an error
        // that comes with a non-empty message.
        if (!error || TextUtils.isEmpty(errorTips))
            CLog.e(errorTips);
        else
            PPWriteToast.show(getString(R.string.return_error), Toast.LENGTH_SHORT);
    }


    @Override
    public void onPenServiceError(String errorMsg) {
    }

    @Override
    public void onStateChanged(int newState, String address) {
        switch (newState) {
            // State 0 is handled as a disconnect.
            case 0:
                setConnectedDeviceInfo(null);
                break;
            case 6://连接已成功标识
                try {
                    // Refreshes mDevice before showDevice runs, because showDevice reads the
                    // firmware version from the field.
                    mDevice = robotServiceBinder.getConnectedDevice();
                    setConnectedDeviceInfo(mDevice);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onPageNumberOnly(int page) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean isOrNot) {
        if (isOrNot)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
    }

    @Override
    public void onCheckPressureing() {
        try {
            // Reuses an open dialog. onCheckPressureFinish clears it, so the next check creates a
            // new one.
            if (checkPressDialog == null) {
                checkPressDialog = new CheckPressDialog(this);
            }
            checkPressDialog.show();
            robotServiceBinder.checkPenPressure();
            myHandler.sendEmptyMessageDelayed(2, 3000);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int flag) {
        // Flag 1 and flag 2 differ only by a trailing period. Any other flag shows an empty toast.
        String showResult = "";
        if (checkPressDialog != null) {
            checkPressDialog.dismiss();
            checkPressDialog = null;
        }
        switch (flag) {
            case 0:
                showResult = getString(R.string.check_pen_press_succ);
                break;
            case 1:
                showResult = getString(R.string.check_press_fail) + ".";
                break;
            case 2:
                showResult = getString(R.string.check_press_fail);
                break;
        }
        PPWriteToast.show(showResult, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdateModuleFinished() {
    }

    @Override
    public void onCheckModuleUpdate() {
        try {
            if (robotServiceBinder != null) {
                // The version result arrives in onCheckModuleUpdateFinish.
                robotServiceBinder.getCurrentModuleVersion();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {
        // Closes the progress dialog opened in onServiceConnected. The version text is refreshed
        // only when a jedi update is available.
        if (getProgressDialog() != null)
            getProgressDialog().dismiss();
        if (isCanUpdatJedi()) {
            update_firmware.setVisibility(View.VISIBLE);
            update_firmware.setText(R.string.update_hardversion);
            try {
                tv_firmware_ver.setText(getString(R.string.version_v, getVer(robotServiceBinder.getConnectedDevice())));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSyncPassWordWithOldPassWord(String oldPwd, String pwd) {

    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(int code) {
        // Enables reported data whatever code the password change returned.
        try {
            robotServiceBinder.opneReportedData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void opneReportedData() {

    }

    @Override
    public void closeReportedData() {

    }

    @Override
    public void cleanDeviceDataWithType(int isOk) {

    }

    @Override
    public void startSyncNoteWithPassWord(String password) {

    }

    @Override
    public void opneReportedDataCallBack(int code) {
    }

    @Override
    public void closeReportedDataCallBack(int code) {

    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int code) {

    }

    @Override
    public void startSyncNoteWithPassWordCallBack(int code) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.device_info_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Disconnect is only offered for Bluetooth connections, where connect type is 0.
        menu.findItem(R.id.action_disconnect).setVisible(mDevice != null && mDevice.getConnectType() == 0);
        return super.onPrepareOptionsMenu(menu);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_disconnect:
                try {
                    robotServiceBinder.disconnectDevice();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Returns false after starting the disconnect, so the superclass does not handle
                // the item.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
