/*
 * Screen that compares the pen's current BLE, MCU and module firmware versions with newer ones
 * passed in its launch bundle, then downloads and flashes the parts that are newer. onCreate
 * unpacks the bundle built by launchForResult and shows both version strings. A tap on the
 * progress ring checks the battery, picks which parts to fetch and asks the presenter to download
 * them. The presenter reports back through the download callbacks, and onDownFirmwareFileFinished
 * checks each file's MD5 against firmwareUpdateData before passing the bytes to
 * robotServiceBinder. The pen service then drives the progress and finished callbacks, which set
 * the result and close the screen.
 */
package cn.bratafen.app.module.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.base.BasePenServiceActivity;
import cn.bratafen.app.module.device.FirmwareUpdateData;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.widget.DonutProgress;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.utils.MD5Util;
import cn.bratafen.utils.log.CLog;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class UpdateFirmwareActivity extends BasePenServiceActivity
    implements UpdateFirmwareContract.View, View.OnClickListener {

  /**
   * Built in inject through UpdateFirmwareModule, with this activity as its view; released in
   * onDestroy.
   */
  @Inject UpdateFirmwareContract.Presenter presenter;

  @BindView(R.id.progress) DonutProgress progressBar;

  @BindView(R.id.tv_current) TextView tv_current;

  @BindView(R.id.tv_new) TextView tv_new;

  /**
   * Set on each tap in onClick: true when the offered version of that part is numerically higher
   * than the device's.
   */
  private boolean bleUpdate;
  private boolean mcuUpdate;
  private boolean moduleUpdate;
  /**
   * Offered versions, rewritten in onCreate to the "0.N" display form; the same strings are later
   * passed to the service when flashing.
   */
  private String newBleFirmwareVersion;
  private static final String EXTRA_BLE = "newBleFirmwareVersion";
  private static final String EXTRA_MCU = "newMcuFirmwareVersion";
  /**
   * Download URLs per part, read from the launch bundle and used only when that part needs an
   * update.
   */
  private String newBleUrl;
  private String newMcuUrl;
  private String newMcuFirmwareVersion;
  private RobotDevice mDevice;
  private String newJedUrl;
  private String newJediVersion;

  /**
   * Packs every URL, version and the full update data into one bundle under "updateinfo". onCreate
   * reads the same keys, so a key renamed here must be renamed there. Versions go in as strings,
   * e.g. a BLE version of 12 becomes "12".
   */
  public static void launchForResult(FirmwareUpdateData firmwareUpdateData, Activity act,
      RobotDevice robotDevice, int request) {
    Intent intent = new Intent(act, UpdateFirmwareActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("Bleurl", firmwareUpdateData.getBle_url());
    bundle.putString("Blever", String.valueOf(firmwareUpdateData.getBle_version()));
    bundle.putString("Mcuurl", firmwareUpdateData.getMcu_url());
    bundle.putString("Mcuver", String.valueOf(firmwareUpdateData.getMcu_version()));
    bundle.putString("Jediurl", firmwareUpdateData.getJedi_url());
    bundle.putString("Jediver", String.valueOf(firmwareUpdateData.getJedi_version()));
    bundle.putParcelable("device", robotDevice);
    // The whole data object travels too, because its md5 fields are needed after download.
    bundle.putParcelable("fm", firmwareUpdateData);
    intent.putExtra("updateinfo", bundle);
    act.startActivityForResult(intent, request);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_update_firmware);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ButterKnife.bind(this);
    progressBar.setOnClickListener(this);

    Bundle data = getIntent().getBundleExtra("updateinfo");
    firmwareUpdateData = data.getParcelable("fm");
    mDevice = data.getParcelable("device");
    newBleUrl = data.getString("Bleurl");
    newMcuUrl = data.getString("Mcuurl");
    newBleFirmwareVersion = data.getString("Blever");
    newMcuFirmwareVersion = data.getString("Mcuver");
    newJedUrl = data.getString("Jediurl");
    newJediVersion = data.getString("Jediver");

    // Values below 255 get a "0." prefix, e.g. "12" becomes "0.12"; larger values stay unchanged.
    // Integer.valueOf throws on non-numeric text, so the bundle must carry digits.
    if (Integer.valueOf(newBleFirmwareVersion) < 255){
      newBleFirmwareVersion = "0." + newBleFirmwareVersion;
    }

    if (Integer.valueOf(newMcuFirmwareVersion) < 255){
      newMcuFirmwareVersion = "0." + newMcuFirmwareVersion;
    }

    // The module version gets the prefix only between 1 and 254; 0 or 255 and up becomes empty.
    // getVersionInfo then leaves it out, and getFirmwareInt turns the empty string into 0 for the
    // update comparison.
    if (Integer.valueOf(newJediVersion) < 255 && Integer.valueOf(newJediVersion) > 0){
      newJediVersion = "0." + newJediVersion;
    }else{
      newJediVersion = "";
    }

    // The current line uses the device's own version strings in the same joined format.
    String cureent = getVersionInfo(mDevice.getBleFirmwareVerStr(), mDevice.getMcuFirmwareVerStr(), mDevice.getJediVerStr());
    tv_current.setText(getString(R.string.current_firmware_ver, cureent));
    String newsss = getVersionInfo(newBleFirmwareVersion, newMcuFirmwareVersion, newJediVersion);
    tv_new.setText(getString(R.string.last_firmware_ver, newsss));
  }

  /**
   * The presenter is released only after the base class has torn down.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.destory();
  }

  /**
   * Joins versions as mcu.ble, falling back to whichever one is non-empty, then appends the module
   * part. Example: ble "0.12", mcu "0.30", jedi "0.5" gives "0.30.0.12.0.5".
   */
  private String getVersionInfo(String ble, String mcu, String jedi) {
    String info;
    if (TextUtils.isEmpty(ble)) {
      info = mcu;
    } else if (TextUtils.isEmpty(mcu)) {
      info = ble;
    } else {
      info = mcu + "." + ble;
    }
    if (!TextUtils.isEmpty(jedi)){
      // Any "128" inside the module string is displayed as "0", e.g. "0.128" shows as "0.0".
      jedi = jedi.replace("128", "0");
      info = info + "." + jedi;
    }
    return info;
  }

  @Override protected boolean shouldKickToLogin() {
    return false;
  }

  /**
   * A service error ends the screen with RESULT_CANCELED, so the caller sees that no upgrade
   * happened.
   */
  @Override public void onPenServiceError(String msg) {
    showMsg(msg);
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  @Override
  public void onStateChanged(int state, String address) {
    // Only state 0 is handled; every other state is ignored.
    switch (state) {
      // disconnected
      case 0:
        showMsg(getString(R.string.disconnected));
        finish();
        break;
    }
  }

  @Override public void onPageNumberOnly(int number) {
  }

  /**
   * Builds a per-screen component from the shared base component plus a module wrapping this
   * activity, which fills the presenter and base-class fields.
   */
  @Override protected void inject(BaseActivityComponent baseActivityComponent) {
    DaggerUpdateFirmwareComponent.builder()
        .baseActivityComponent(baseActivityComponent)
        .updateFirmwareModule(new UpdateFirmwareModule(this))
        .build()
        .inject(this);
  }

  /**
   * Compares versions by deleting the dots and reading the remaining digits as one integer, e.g.
   * "0.12" gives 12 and "1.05" gives 105. Null, empty or non-numeric input yields 0.
   */
  private int getFirmwareInt(String v) {
    int i = 0;
    try {
      i = Integer.parseInt(v.replaceAll("\\.", ""));
    } catch (Exception e) {

    }
    return i;
  }

  /**
   * Reads only the part after the first dot, e.g. "0.5" gives 5. Input with no dot, null input or
   * non-numeric text yields 0 because the exception is swallowed.
   */
  public int getJediInt(String v) {
    int i = 0;
    try {
      String[] array = v.split("\\.");

      i = Integer.parseInt(array[1]);
    } catch (Exception e) {

    }
    return i;
  }

  /**
   * Any exception during the tap, including a failed service call, is caught and only printed.
   */
  @Override public void onClick(View v) {
    try {
      // minimum battery level required to upgrade
      if (robotServiceBinder.getConnectedDevice().getBattery() >= 4) {
        MTAReportUtil.getInstance(this)
            .reportKeystring("click_firmware_upgrade", "click_firmware_upgrade");
        // Disabled so a second tap cannot start a second download; showToast re-enables it after a
        // failed MD5 check.
        progressBar.setClickable(false);

        // Each part is compared on its own, e.g. offered "0.12" against device "0.10" gives 12 >
        // 10, so the BLE file is fetched.
        bleUpdate = getFirmwareInt(newBleFirmwareVersion) > getFirmwareInt(mDevice.getBleFirmwareVerStr());
        mcuUpdate = getFirmwareInt(newMcuFirmwareVersion) > getFirmwareInt(mDevice.getMcuFirmwareVerStr());
        // The offered module version goes through getFirmwareInt and the device's through
        // getJediInt: offered "0.5" gives 5 and device "0.3" gives 3, so the module is fetched.
        moduleUpdate = getFirmwareInt(newJediVersion) > getJediInt(mDevice.getJediVerStr());
        // Parts that need no update stay null and reach the presenter as null entries.
        DownLoadItem bleItem = null;
        DownLoadItem mcuItem = null;
        DownLoadItem jedItem = null;
        if (bleUpdate){
          bleItem = new DownLoadItem(newBleUrl, DownLoadInfo.BLE_TYPE);
        }
        if (mcuUpdate){
          mcuItem = new DownLoadItem(newMcuUrl, DownLoadInfo.MCU_TYPE);
        }

        if (moduleUpdate){
          jedItem = new DownLoadItem(newJedUrl, DownLoadInfo.MODULE_TYPE);
        }

        presenter.downloadFirmwareData(bleItem,
            mcuItem, jedItem);
      } else {
        PPWriteToast.show(getString(R.string.low_battery), Toast.LENGTH_SHORT);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  private void showMsg(String msg) {
    PPWriteToast.show(msg, Toast.LENGTH_SHORT);
  }

  @Override public void onDownFirmwareFileStart() {
    progressBar.setText(getString(R.string.downloading));
  }

  @Override
  public void onDownFirmwareFileProgress(int bleProgress, int totalSize, int type) {
    CLog.d("the progress is :" + bleProgress + " the total is :" + totalSize + "  the index is :" + type);
    progressBar.setText(getString(R.string.downloading));
    // The max changes only when a new total arrives, so repeated callbacks for the same file keep
    // the same scale.
    if (progressBar.getMax() != totalSize) {
      progressBar.setMax(totalSize);
    }
    // Downloading fills the secondary progress; flashing later fills the main progress.
    progressBar.setSecondProgress(bleProgress);
  }

  /**
   * Set in onCreate from the "fm" parcel; its md5 fields are what the downloaded files are checked
   * against.
   */
  private FirmwareUpdateData firmwareUpdateData;

  @Override public void onDownFirmwareFileFinished(List<DownLoadInfo> downLoadInfos) {
    // Indexes the downloaded bytes by part. Any type that is neither BLE nor MCU is stored as the
    // module entry, and a later item of the same type replaces an earlier one.
    HashMap<Integer, byte[]> map = new HashMap<>();

    for (int i = 0;i < downLoadInfos.size(); i++){
      if (downLoadInfos.get(i).type == DownLoadInfo.BLE_TYPE){
        map.put(DownLoadInfo.BLE_TYPE, downLoadInfos.get(i).result);
      }else if (downLoadInfos.get(i).type == DownLoadInfo.MCU_TYPE){
        map.put(DownLoadInfo.MCU_TYPE, downLoadInfos.get(i).result);
      }else{
        map.put(DownLoadInfo.MODULE_TYPE, downLoadInfos.get(i).result);
      }
    }

    try {
      // With one file, only its own MD5 is checked. startUpgradeDevice always receives both BLE
      // and MCU slots, and the slot that was not downloaded is null from the map.
      if (downLoadInfos.size() == 1){
        if (downLoadInfos.get(0).type == DownLoadInfo.BLE_TYPE){
          if (checkFiremWare(downLoadInfos.get(0), firmwareUpdateData.ble_md5)){
            robotServiceBinder.startUpgradeDevice(newBleFirmwareVersion,
                map.get(DownLoadInfo.BLE_TYPE), newMcuFirmwareVersion, map.get(DownLoadInfo.MCU_TYPE));
          }else{
            showToast();
          }
        }

        if (downLoadInfos.get(0).type == DownLoadInfo.MCU_TYPE){
          if (checkFiremWare(downLoadInfos.get(0), firmwareUpdateData.mcu_md5)){
            robotServiceBinder.startUpgradeDevice(newBleFirmwareVersion,
                map.get(DownLoadInfo.BLE_TYPE), newMcuFirmwareVersion, map.get(DownLoadInfo.MCU_TYPE));
          }else{
            showToast();
          }
        }

        if (downLoadInfos.get(0).type == DownLoadInfo.MODULE_TYPE){
          if (checkFiremWare(downLoadInfos.get(0), firmwareUpdateData.jedi_md5)){
            robotServiceBinder.startUpdateModule(
                newJediVersion, map.get(DownLoadInfo.MODULE_TYPE));
          }else{
            showToast();
          }
        }
      }else{
        // With several files, BLE and MCU together take priority: both must match and they are
        // flashed together, and a module file in the same list is not flashed in this call.
        if (map.containsKey(DownLoadInfo.BLE_TYPE) && map.containsKey(DownLoadInfo.MCU_TYPE)){
          if (checkFiremWare(findInfo(downLoadInfos, DownLoadInfo.BLE_TYPE), firmwareUpdateData.ble_md5)&& checkFiremWare(findInfo(downLoadInfos, DownLoadInfo.MCU_TYPE),
              firmwareUpdateData.mcu_md5)){
            robotServiceBinder.startUpgradeDevice(newBleFirmwareVersion,
                map.get(DownLoadInfo.BLE_TYPE), newMcuFirmwareVersion, map.get(DownLoadInfo.MCU_TYPE));
          }else{
            showToast();
          }
        }else{
          // Also reached with an empty list: findInfo returns null, checkFiremWare fails and the
          // MD5 error toast is shown.
          if (!map.containsKey(DownLoadInfo.BLE_TYPE) && !map.containsKey(DownLoadInfo.MCU_TYPE)){
            if (checkFiremWare(findInfo(downLoadInfos, DownLoadInfo.MODULE_TYPE), firmwareUpdateData.jedi_md5)) {
              robotServiceBinder.startUpdateModule(newJediVersion,
                  map.get(DownLoadInfo.MODULE_TYPE));
            } else {
              showToast();
            }
          }else if (map.containsKey(DownLoadInfo.BLE_TYPE)){
            if (checkFiremWare(findInfo(downLoadInfos, DownLoadInfo.BLE_TYPE), firmwareUpdateData.ble_md5)){
              robotServiceBinder.startUpgradeDevice(newBleFirmwareVersion,
                  map.get(DownLoadInfo.BLE_TYPE), newMcuFirmwareVersion, map.get(DownLoadInfo.MCU_TYPE));
            }else{
              showToast();
            }
          }else{
            if (checkFiremWare(findInfo(downLoadInfos, DownLoadInfo.MCU_TYPE), firmwareUpdateData.mcu_md5)){
              robotServiceBinder.startUpgradeDevice(newBleFirmwareVersion,
                  map.get(DownLoadInfo.BLE_TYPE), newMcuFirmwareVersion, map.get(DownLoadInfo.MCU_TYPE));
            }else{
              showToast();
            }
          }
        }
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the first info of the given type, or null; a null result makes checkFiremWare return
   * false.
   */
  private DownLoadInfo findInfo(List<DownLoadInfo> infos, int type) {
    for (DownLoadInfo info : infos) {
      if (info.type == type) {
        return info;
      }
    }
    return null;
  }

  /**
   * True only when the cloud MD5 is non-empty, the downloaded bytes exist and their MD5 string
   * equals it exactly. The comparison is case-sensitive, so a difference in letter case counts as
   * a mismatch.
   */
  public boolean checkFiremWare(DownLoadInfo downLoadInfo, String cloudMD5){
    boolean result = false;
    if (!TextUtils.isEmpty(cloudMD5) && downLoadInfo != null && downLoadInfo.result != null) {
      String md5 = MD5Util.getMD5String(downLoadInfo.result);
      result = TextUtils.equals(md5, cloudMD5);
    } else {
      result = false;
    }

    return result;
  }

  /**
   * Shows the MD5 error and makes the ring clickable again, so the user can tap to retry the
   * download.
   */
  void showToast(){
    PPWriteToast.show(getString(R.string.check_firm_md5_error), Toast.LENGTH_SHORT);
    progressBar.setClickable(true);
  }

  @Override public void onSupportPenPressureCheck(boolean isSupport) {
    PPWriteToast.show(
        isSupport ? getString(R.string.support_check) : getString(R.string.dont_support),
        Toast.LENGTH_SHORT);
  }

  @Override public void opneReportedData() {

  }

  @Override public void closeReportedData() {

  }

  @Override public void cleanDeviceDataWithType(int type) {

  }

  @Override public void startSyncNoteWithPassWord(String password) {

  }

  @Override public void onCheckPressureing() {

  }

  @Override public void onCheckPressurePen() {

  }

  /**
   * Flashing progress from the service: the first call with a new total marks the download part as
   * full and rescales, then the main progress follows the reported value.
   */
  @Override public void onUpdateFirmwareProgress(int progerss, int totalSize, String desc) {
    progressBar.setText(getString(R.string.firmware_updating, desc));
    if (progressBar.getMax() != totalSize) {
      progressBar.setSecondProgress(100);
      progressBar.setMax(totalSize);
    }
    progressBar.setProgress(progerss);
  }

  /**
   * RESULT_OK tells the launching activity that the pen was upgraded.
   */
  @Override public void onUpdateFirmwareFinished() {
    showMsg(getString(R.string.update_firmware_success));
    setResult(Activity.RESULT_OK);
    MTAReportUtil.getInstance(this).reportKeystring("complete_firmware_upgrade",
        "complete_firmware_upgrade");
    finish();
  }

  @Override public void onCheckPressureFinish(int pressure) {
  }

  @Override
  public void setSyncPassWordWithOldPassWord(String oldpsd, String newpsd) {

  }

  @Override
  public void onSetSyncPassWordWithOldPasswordCallback(int code) {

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

  /**
   * Shows the module version string held by mDevice.
   */
  @Override public void onCheckModuleUpdateFinish(byte[] verBytes) {
    PPWriteToast.show(mDevice.getJediVerStr(), Toast.LENGTH_SHORT);
  }

  /**
   * Asks the service for the module version, then fills the ring and closes with RESULT_OK. The
   * max is raised to 100 first if it is smaller, so setProgress(100) shows a full ring.
   */
  @Override public void onUpdateModuleFinished() {
    onCheckModuleUpdate();
    showMsg(getString(R.string.update_firmware_success));
    progressBar.setText(getString(R.string.module_update_finish));
    progressBar.setText(getString(R.string.firmware_updating_finish, "JEDI"));
    if (progressBar.getMax() < 100) {
      progressBar.setMax(100);
      progressBar.setSecondProgress(100);
    }
    progressBar.setSecondProgress(100);
    progressBar.setProgress(100);
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override public void onCheckModuleUpdate() {
    try {
      // A RemoteException is only printed; nothing is shown to the user.
      robotServiceBinder.getCurrentModuleVersion();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * The home arrow goes through onBackPressed, so the same mode check applies.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  /**
   * If the mode query fails, the exception is printed and the screen closes as usual.
   */
  @Override public void onBackPressed() {
    try {
      // mode 6: firmware update in progress, leaving is not allowed
      if (robotServiceBinder.getCurrentMode() == 6) {
        PPWriteToast.show(this, getString(R.string.update_firmware_waiting), Toast.LENGTH_SHORT);
        return;
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    super.onBackPressed();
  }
}
