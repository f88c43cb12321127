/*
 * A debug screen for a connected pen device. It is started with a RobotDevice in its intent and
 * shows that device's offline note count. Button taps become calls on the inherited
 * robotServiceBinder, and each call is wrapped so that a RemoteException is only printed. Results
 * come back through overrides of the base class's pen service methods. Among these, the key event,
 * page number and sleep time overrides update views, and cleanDeviceDataWithType shows a toast.
 * Views are bound by ButterKnife in onCreate, and dependencies come from the Dagger component
 * built in inject.
 */
package cn.bratafen.app.module.device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.base.BasePenServiceActivity;
import cn.bratafen.app.module.sync.SyncOfflineNoteActivity;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.pen.model.RobotDevice;

public class DebugActivity extends BasePenServiceActivity {
    /**
     * Sleep time entry, parsed as an int when the sleep_time button is tapped.
     */
    @BindView(R.id.time)
    EditText timeeditText;
    @BindView(R.id.show_page_number)
    TextView showNumberPage;
    /**
     * Old password, sent together with pwdEdit's new one when setpwd is tapped.
     */
    @BindView(R.id.c7_old_pwd)
    EditText pwdOldText;
    @BindView(R.id.c7_pwd)
    EditText pwdEdit;
    @BindView(R.id.show_click_event)
    TextView showKeyEvent;
    /**
     * Device read back from the launch intent; onCreate finishes the activity when it is absent,
     * so OnClick can read it for sync_c7.
     */
    private RobotDevice mDevice;
    @BindView(R.id.device_sleep_time)
    TextView deviceSleepTime;
    /**
     * Password passed, trimmed, to the offline note sync screen.
     */
    @BindView(R.id.c7_syncoff_line_pwd)
    EditText editText;
    @BindView(R.id.offline_num)
    TextView textView;
    @BindView(R.id.reset_time)
    Button reset_time;

    /**
     * Stores the device under the "device" extra, the same key onCreate reads with
     * getParcelableExtra, so the two keys must change together.
     */
    public static void launch(Activity act,RobotDevice device){
        Intent intent = new Intent(act,DebugActivity.class);
        intent.putExtra("device",device);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // Views must be bound before onCreate writes the offline count at its end, or textView
        // would still be null there.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(R.string.debug_interface);
        mDevice = getIntent().getParcelableExtra("device");
        // With no device there is nothing to debug, so an error toast is shown and the activity
        // finishes; the return keeps the count line from dereferencing null.
        if(mDevice == null){
            PPWriteToast.show(R.string.error,0);
            finish();
            return;
        }

        // Negative counts display as 0: getOfflineNoteNum() of -1 shows 0, while 5 shows 5. The
        // count fills a string resource passed by numeric id.
        textView.setText(getString(2131231157,mDevice.getOfflineNoteNum() < 0 ? 0 : mDevice.getOfflineNoteNum()));
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        // Builds the per-activity graph from the shared BaseActivityComponent plus a DebugModule
        // holding this activity, then injects this instance.
        DaggerDebugInfoComponent.builder().baseActivityComponent(baseActivityComponent)
                .debugModule(new DebugModule(this))
                .build().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One handler for all eight buttons, dispatched on view id. Each binder call is remote, so a
     * RemoteException is printed and the screen stays open.
     */
    @OnClick({R.id.sync_c7,R.id.start_upload, R.id.stop_upload, R.id.clear_data, R.id.setpwd,R.id.sleep_time,R.id.get_sleep_time,R.id.reset_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.start_upload:
                try {
                    robotServiceBinder.opneReportedData();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.stop_upload:
                try {
                    robotServiceBinder.closeReportedData();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.setpwd:
                try {
                    // Both passwords are sent exactly as typed, without the trim applied to the
                    // sync password.
                    String oldPwd = pwdOldText.getText().toString();
                    String pwdN = pwdEdit.getText().toString();
                    robotServiceBinder.setSyncPassWordWithOldPassWord(oldPwd, pwdN);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.sync_c7:
                // Passes the device's offline count as read, a fixed 10 and the trimmed password
                // from editText.
                SyncOfflineNoteActivity.launchForResult(this,mDevice.getOfflineNoteNum(),10,editText.getText().toString().trim());
                break;
            case R.id.clear_data:
                try {
                    // Type 1 is the only clearing type this screen sends; the
                    // cleanDeviceDataWithType override toasts whatever type it receives.
                    robotServiceBinder.cleanDeviceDataWithType(1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sleep_time:
                try {
                    // Integer.parseInt throws NumberFormatException on empty or non-numeric input,
                    // which is caught here alongside RemoteException.
                    robotServiceBinder.setSeepTime(Integer.parseInt(timeeditText.getText().toString()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.get_sleep_time:
                try {
                // Any return value is ignored here; requetSleepTimeCallBack is where this screen
                // displays a sleep time.
                robotServiceBinder.getSeepTime();
                }catch (RemoteException e){e.printStackTrace();}
                break;
            case R.id.reset_time:
                try {
                    robotServiceBinder.resetSleepTime();
                }catch (RemoteException e){e.printStackTrace();}
                break;
            // Ids not listed fall through with no action, though the annotation only routes the
            // eight ids above here.
            default:
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void bindRobotPenService() {
        super.bindRobotPenService();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        super.onServiceConnected(componentName, iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        super.onServiceDisconnected(componentName);
    }

    @Override
    public void onServiceConnectError(String msg) {
        super.onServiceConnectError(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pen position, page and firmware events are left to BasePenServiceActivity unchanged.
     */
    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int force, byte type) {
        super.onPenPositionChanged(deviceType, x, y, force, type);
    }

    @Override
    public void onOffLineNoteHeadReceived(String json) {
        super.onOffLineNoteHeadReceived(json);
    }

    @Override
    public void onSyncProgress(String key, int total, int progress) {
        super.onSyncProgress(key, total, progress);
    }

    @Override
    public void onOffLineNoteSyncFinished(String json, byte[] data) {
        super.onOffLineNoteSyncFinished(json, data);
    }

    @Override
    public void onRobotKeyEvent(final int keyCode) {
        super.onRobotKeyEvent(keyCode);
        // The super call runs first, so base handling is kept, then the raw code is shown: key
        // code 3 appears as "3".
        showKeyEvent.setText(String.valueOf(keyCode));
    }

    @Override
    public void onPageInfo(int currentPage, int totalPage) {
        super.onPageInfo(currentPage, totalPage);
    }

    @Override
    public void onPageNumberAndCategory(int pageNumber, int caregory) {
        super.onPageNumberAndCategory(pageNumber, caregory);
    }

    @Override
    public void onUpdateFirmwareFinished() {
        super.onUpdateFirmwareFinished();
    }

    @Override
    public void onUpdateFirmwareProgress(int progress, int total, String info) {
        super.onUpdateFirmwareProgress(progress, total, info);
    }

    @Override
    public void onCheckModuleUpdate() {
        super.onCheckModuleUpdate();
    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {
        super.onCheckModuleUpdateFinish(data);
    }


    @Override
    public void onCheckPressureing() {
        super.onCheckPressureing();
    }

    @Override
    public void onStateChanged(int state, String addr) {
        super.onStateChanged(state, addr);
    }

    @Override
    public void onPenServiceError(String msg) {
        super.onPenServiceError(msg);
    }

    @Override
    public void onPageNumberOnly(final int number) {
        super.onPageNumberOnly(number);
        // Shows the page number as plain text after the base handling, for example 12 as "12".
        showNumberPage.setText(String.valueOf(number));

    }

    @Override
    public void onSupportPenPressureCheck(boolean flag) {
        super.onSupportPenPressureCheck(flag);
    }

    @Override
    public void onCheckPressurePen() {
        super.onCheckPressurePen();
    }

    @Override
    public void onCheckPressureFinish(int flag) {
        super.onCheckPressureFinish(flag);
    }

    @Override
    public void onUpdateModuleFinished() {
        super.onUpdateModuleFinished();
    }

    @Override
    public void setSyncPassWordWithOldPassWord(String pwdo, String pwdn) {
        super.setSyncPassWordWithOldPassWord(pwdo, pwdn);
    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(int state) {
        super.onSetSyncPassWordWithOldPasswordCallback(state);
    }

    @Override
    public void opneReportedData() {
        super.opneReportedData();
    }

    @Override
    public void closeReportedData() {
        super.closeReportedData();
    }

    @Override
    public void cleanDeviceDataWithType(int type) {
        super.cleanDeviceDataWithType(type);
        // Toasts a string resource given by numeric id followed by the type, so type 1 ends in "
        // code = 1".
        PPWriteToast.show(getString(2131230894)+" code = "+type,0);
    }

    @Override
    public void startSyncNoteWithPassWord(String passWord) {
        super.startSyncNoteWithPassWord(passWord);
    }

    @Override
    public void opneReportedDataCallBack(int state) {
        super.opneReportedDataCallBack(state);
    }

    @Override
    public void closeReportedDataCallBack(int state) {
        super.closeReportedDataCallBack(state);
    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int state) {
        super.cleanDeviceDataWithTypeCallBack(state);
    }

    @Override
    public void startSyncNoteWithPassWordCallBack(int state) {
        super.startSyncNoteWithPassWordCallBack(state);
    }

    @Override
    public void requetSleepTimeCallBack(final int time) {
        super.requetSleepTimeCallBack(time);
        // Colour and size are set again on every callback, so the red size 20 style holds no
        // matter which call comes first.
        deviceSleepTime.setTextColor(getResources().getColor(R.color.btn_text_red));
        deviceSleepTime.setTextSize(20);
        // Formats a string resource, given by numeric id, with the time the callback received.
        deviceSleepTime.setText(getString(2131231277,time));
    }

}
