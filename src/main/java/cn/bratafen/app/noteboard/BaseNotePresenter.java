/*
 * Presenter for the note board that tracks the pen's connection through the view's pen service and
 * feeds photos into the board view. The device type and address fields are rewritten by the
 * connection checks, which fall back to the last paired device record when nothing is connected.
 * init must run first, because it caches the board view that the photo methods use. Photos arrive
 * through the launching intent in two ways: a list of file URLs is inserted one per trail block by
 * a loop that reschedules itself, and a single picture URI is inserted directly.
 */
package cn.bratafen.app.noteboard;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.pen.model.DeviceDescriptor;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.pen.utils.PairedRecoder;
import cn.bratafen.views.utils.FrameSizeUtil;
import cn.bratafen.views.widget.WhiteBoardView;

import java.util.List;

public class BaseNotePresenter extends BaseActivityPresenter implements BaseNoteContract.Presenter {

    private BaseNoteContract.View mNoteView;
    private WhiteBoardView mBoardView;
    /**
     * Picture URI read from the intent; cleared after insertion, and cleared again at the start of
     * each checkIntentInsertPhoto call.
     */
    private Uri mInsertPhotoUri = null;
    /**
     * Pending file URLs, consumed from index 0 by the insertion loop; set to null when the loop
     * finishes, which is what isDownLoadUrl and the loop itself test.
     */
    private List<String> mDownLoadUrl;
    /**
     * Address of the pen to reconnect to: null when no paired record exists, and an empty string
     * after a non-BLE connection is seen.
     */
    private String currAddress = null;
    /**
     * Starts as TOUCH; rewritten by isConnectDevice, checkDeviceConn and initBleDeviceInfo.
     */
    private DeviceType currDeviceType = DeviceType.TOUCH;

    public BaseNotePresenter(BaseNoteContract.View mView) {
        this.mNoteView = mView;
    }

    @Override
    public void init() {
        // Must run before checkIntentInsertPhoto or the insertion loop, since both dereference
        // mBoardView.
        mBoardView = mNoteView.getWhiteBoardView();
        mBoardView.setSaveSnapshotDir(CacheConfig.Dir.DIR_NAME_PHOTO);
        mBoardView.setDataSaveDir(CacheConfig.Dir.DIR_NAME_DATA);
    }

    @Override
    public DeviceType getCurrDeviceType() {
        return currDeviceType;
    }

    @Override
    public DeviceType getLastDeviceType() {
        DeviceDescriptor lastDeviceDescriptor = PairedRecoder.getLastPairedDevice();
        // With no device ever paired, this falls back to the current type rather than a fixed
        // default.
        DeviceType deviceType = lastDeviceDescriptor != null ? DeviceType.toDeviceType(lastDeviceDescriptor.getDeviceType()) : getCurrDeviceType();
        return deviceType;
    }

    @Override
    public String getCurrDeviceAddress() {
        return currAddress;
    }

    @Override
    public boolean isConnectDevice() {
        boolean isConnect = false;
        // A RemoteException from the service is logged and reported as not connected.
        if (mNoteView.getPenService() != null) try {
            RobotDevice robotDevice = mNoteView.getPenService().getConnectedDevice();
            if (robotDevice != null) {
                // A positive check also updates the current device type from the device's version.
                currDeviceType = DeviceType.toDeviceType(robotDevice.getDeviceVersion());
                isConnect = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isConnect;
    }

    @Override
    public void disconnectDevice() {
        if (mNoteView.getPenService() != null) try {
            mNoteView.getPenService().disconnectDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DeviceType checkDeviceConn(boolean isAutoConn) {
        if (mNoteView.getPenService() != null) {
            RobotDevice device = null;
            try {
                device = mNoteView.getPenService().getConnectedDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (device != null) {// 已连接成功
                currDeviceType = DeviceType.toDeviceType(device.getDeviceVersion());
                // Connect type 0 shows the BLE icon and keeps the remembered address. Any other
                // type shows the USB icon, blanks the address and clears the last_paired_device
                // preferences.
                if (device.getConnectType() == 0) {
                    mNoteView.onChangeDeviceConnStatus(R.mipmap.ic_device_ble);
                } else {
                    currAddress = "";
                    mNoteView.onChangeDeviceConnStatus(R.mipmap.ic_device_usb);
                    mNoteView.getContext().getSharedPreferences("last_paired_device", Context.MODE_PRIVATE)
                            .edit().clear().apply();
                }
            } else {
                // With no live device, address and type are reloaded from the last paired record
                // before deciding.
                initBleDeviceInfo();
                try {
                    // The type becomes P1 with the empty-USB icon only when there is no remembered
                    // address and still no connected device; otherwise a BLE pen is expected.
                    if (TextUtils.isEmpty(currAddress) && mNoteView.getPenService() != null && mNoteView.getPenService().getConnectedDevice() == null) {
                        currDeviceType = DeviceType.P1;
                        mNoteView.onChangeDeviceConnStatus(R.mipmap.ic_device_usb_nothing);
                    } else {
                        mNoteView.onChangeDeviceConnStatus(R.mipmap.ic_device_ble_nothing);
                        if (isAutoConn) {
                            // 检测权限
                            if (ContextCompat.checkSelfPermission(mNoteView.getContext(), Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(mNoteView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // Missing permissions end this attempt right after the request,
                                // and the caller gets the type from the paired record. The view's
                                // context must be an Activity for this cast.
                                ActivityCompat.requestPermissions((Activity) mNoteView.getContext(), new String[]{Manifest.permission.BLUETOOTH_ADMIN,
                                        Manifest.permission.ACCESS_COARSE_LOCATION}, 18);
                                return currDeviceType;
                            }

                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            // Without a Bluetooth adapter this step is skipped and connecting goes
                            // ahead.
                            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                ((Activity) mNoteView.getContext()).startActivityForResult(enableIntent, 4);
                                return currDeviceType;
                            }
                            // 自动连接...
                            mNoteView.onChangeDeviceConnStatus(R.mipmap.ic_device_load);
                            try {
                                // Connects to the remembered MAC. The result is not awaited here;
                                // only the loading icon is shown.
                                mNoteView.getPenService().connectDevice(currAddress);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without a pen service no reconnect is tried, and only the idle icon is chosen.
            initBleDeviceInfo();
            try {
                // If getPenService still returns null here, the condition fails and the BLE idle
                // icon is shown.
                if (TextUtils.isEmpty(currAddress) && mNoteView.getPenService() != null && mNoteView.getPenService().getConnectedDevice() == null) {
                    currDeviceType = DeviceType.P1;
                    mNoteView.onChangeDeviceConnStatus(R.mipmap.ic_device_usb_nothing);
                } else {
                    mNoteView.onChangeDeviceConnStatus(R.mipmap.ic_device_ble_nothing);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return currDeviceType;
    }

    @Override
    public void setDevicePageInfo(int page, int total) {
        // Unlike the other methods, this tolerates a null view, and it catches any exception from
        // the service, not only RemoteException.
        if (mNoteView == null) return;
        if (mNoteView.getPenService() != null) try {
            mNoteView.getPenService().setPageInfo(page, total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkIntentInsertPhoto(Activity mView) {
        // The reset drops a picture left from an earlier call, such as one the view refused.
        mInsertPhotoUri = null;
        Intent intent = mView.getIntent();
        if (intent != null) {
            List<String> urlList = intent.getStringArrayListExtra("KEY_SELECT_DOWN_FILE");
            if (urlList != null) {
                // Extras are removed once read, so calling this again with the same intent does
                // not start a second download.
                intent.removeExtra("KEY_SELECT_DOWN_FILE");
                if (urlList.size() > 0) {
                    mDownLoadUrl = urlList;
                    // The current trail block is both the start block and the first target, and
                    // the initial list size fixes the total shown in the progress text.
                    checkInsertPhotoUrl(mBoardView.getTrailBlock(), mBoardView.getTrailBlock(), mDownLoadUrl.size());
                }
            }
            boolean isSelectPic = intent.getBooleanExtra("KEY_SELECT_PICTURE", false);
            if (isSelectPic) {
                intent.removeExtra("KEY_SELECT_PICTURE");
                // Every result that flags a picture also puts its IMAGE_URL.
                mInsertPhotoUri = Uri.parse(intent.getStringExtra("IMAGE_URL"));
            }
        }
        // If the view disallows insertion, the URI stays set until the next call resets it.
        if (mInsertPhotoUri != null && mNoteView.allowInsertPhoto()) {
            mBoardView.insertPhoto(mInsertPhotoUri);
            mInsertPhotoUri = null;
        }
    }

    @Override
    public boolean isDownLoadUrl() {
        // True only while the insertion loop still holds URLs.
        return mDownLoadUrl != null && mDownLoadUrl.size() > 0;
    }

    /**
     * Resets the address to null and the type to TOUCH, then overwrites both from the last paired
     * record when one exists.
     */
    private void initBleDeviceInfo() {
        currAddress = null;
        currDeviceType = DeviceType.TOUCH;
        DeviceDescriptor lastDeviceDescriptor = PairedRecoder.getLastPairedDevice();
        if (lastDeviceDescriptor != null) {
            currAddress = lastDeviceDescriptor.getMac();
            currDeviceType = DeviceType.toDeviceType(lastDeviceDescriptor.getDeviceType());
        }
    }

    /**
     * Inserts queued URLs into trail blocks, one step every 500 ms through a Handler on the
     * calling thread's looper. A step with a target block inserts the head URL and retries with no
     * target; a step with no target hides the progress and moves to the next block. Example with
     * three URLs: insert 1 (0/3), advance, insert 2 (1/3), advance, insert 3 (2/3), then the empty
     * queue is nulled and the loop stops.
     */
    private void checkInsertPhotoUrl(final String startBlock, final String insertBlock, final int count) {
        boolean isNext = false;
        String nextTrailBlock = null;
        // An empty start block or empty queue ends the loop, but only once the board has finished
        // loading trails; until then it keeps polling.
        if (TextUtils.isEmpty(startBlock) || (mDownLoadUrl == null || mDownLoadUrl.size() <= 0)) {
            if (!mBoardView.getIsTrailsLoading()) {
                mDownLoadUrl = null;
                isNext = true;
                mNoteView.showLoading(false);
            }
        } else {
            // Progress counts completed items: with count 3 and two URLs left, this shows 1 of 3.
            mNoteView.showLoading(true, mNoteView.getContext().getString(R.string.wait_downloading_num, count - mDownLoadUrl.size(), count));
            String fileUrl = mDownLoadUrl.get(0);
            FrameSizeUtil mFrameSize = mBoardView.getFrameSizeObject();
            // An unmeasured frame or trail loading in progress defers the insert and retries the
            // same block.
            if (mFrameSize.frameWidth <= 0 || mFrameSize.frameHeight <= 0 || mBoardView.getIsTrailsLoading()) {
                isNext = false;
                nextTrailBlock = insertBlock;
            } else {
                if (!TextUtils.isEmpty(insertBlock)) {
                    mBoardView.insertPhoto(fileUrl, insertBlock, false);
                    // The head is removed only after insertPhoto is called, so no URL is skipped
                    // while waiting.
                    mDownLoadUrl.remove(0);
                } else {
                    isNext = true;
                    mNoteView.showLoading(false);
                }
            }
        }
        // These are final copies, so the Runnable can capture them.
        final boolean isNextCopy = isNext;
        final String nextTrailBlockCopy = nextTrailBlock;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNextCopy) {
                    // The queue is nulled only when the loop finishes, so this test stops the
                    // chain.
                    if (mDownLoadUrl != null) {
                        mBoardView.nextBlock();
                        checkInsertPhotoUrl(startBlock, mBoardView.getTrailBlock(), count);
                    }
                } else {
                    checkInsertPhotoUrl(startBlock, nextTrailBlockCopy, count);
                }
            }
        }, 500);

    }

}
