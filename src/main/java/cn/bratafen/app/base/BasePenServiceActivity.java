/*
 * Base activity that, once both storage permissions are granted, binds to the remote pen service
 * and turns the service's binder callbacks into calls on its own OnUiCallback methods. Binding is
 * queued from onResume or from the permission result through mHandler. onServiceConnected then
 * stores the binder, registers the nested callback and links it to the binder's death, so a dead
 * service triggers a rebind. Each remote event is posted onto the nested callback's handler and,
 * on that looper, forwarded to the matching OnUiCallback method, which is a no-op here for
 * subclasses to override. onDestroy undoes this in reverse: leave the current device mode,
 * unregister, unlink, drop queued posts, then unbind.
 */
package cn.bratafen.app.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.bratafen.app.R;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.utils.PreferencesUtil;
import cn.bratafen.app.utils.Utils;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.pen.IRemoteRobotService;
import cn.bratafen.pen.IRemoteRobotServiceCallback;
import cn.bratafen.pen.RobotPenService;
import cn.bratafen.pen.RobotPenServiceImpl;
import cn.bratafen.pen.callback.OnUiCallback;
import cn.bratafen.pen.pool.RunnableMessage;
import cn.bratafen.pen.utils.BytesHelper;
import cn.bratafen.utils.log.CLog;
import cn.bratafen.views.module.NoteManageModule;

import javax.inject.Inject;

public abstract class BasePenServiceActivity extends BaseActivity implements ServiceConnection, OnUiCallback {
    /**
     * Requested together under request code 0; onRequestPermissionsResult reads grantResults[0]
     * and grantResults[1] in this order.
     */
    private final String[] requiredPermissons = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Set by BasePenServiceActivity_MembersInjector and handed to NoteManageModule in
     * bindRobotPenService, so it has to be injected before any bind.
     */
    @Inject
    DaoSession daoSession;


    /**
     * Rebuilt on every bindRobotPenService call. onDestroy unregisters and unlinks whichever
     * instance is current at that moment.
     */
    private RobotPenServiceCallback penServiceCallback;
    /**
     * Null until onServiceConnected; onDestroy checks for null, so an activity destroyed before
     * connecting skips the remote teardown.
     */
    protected IRemoteRobotService robotServiceBinder;
    private RobotPenService robotPenService;
    public NoteManageModule mNoteManageModule;


    /**
     * Created with the activity, so posted binds run on the looper of the thread that builds the
     * activity. onDestroy clears it, so a bind still queued at destruction is dropped.
     */
    private Handler mHandler=new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks compare against 0, the PERMISSION_GRANTED value. The check runs on every
        // resume, but callback and service objects are built only while none exist yet.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
            if (robotPenService == null) {
                bindRobotPenService();
            }
        } else {
            // The answer arrives in onRequestPermissionsResult with request code 0.
            ActivityCompat.requestPermissions(this, requiredPermissons, 0);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needs request code 0 and at least two results, both granted; e.g. results {0, -1} (write
        // denied) take the else branch. Any other request code also takes the else branch.
        if (requestCode == 0 && grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0) {
            bindRobotPenService();
        } else {

            // Without both permissions, the activity shows the toast and closes itself instead of
            // running without the service.
            PPWriteToast.show(R.string.authorize, Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Also called from RobotPenServiceCallback.binderDied to reconnect. Each call replaces all
     * three fields, and the bind itself is deferred with post so it runs after the message
     * currently being handled.
     */
    public void bindRobotPenService() {
        penServiceCallback = new RobotPenServiceCallback(this);
        robotPenService = new RobotPenServiceImpl(this);
        // Built from the context returned by Utils.getContext() and the injected daoSession.
        mNoteManageModule = new NoteManageModule(Utils.getContext(), daoSession);

        if (robotPenService != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The activity is passed both as context and as ServiceConnection, so the
                        // result comes back through onServiceConnected below. Exceptions here are
                        // only printed and do not reach onServiceConnectError.
                        robotPenService.bindRobotPenService(BasePenServiceActivity.this, BasePenServiceActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });

        }

    }


    /**
     * Lets subclasses bind directly; it does no permission check of its own.
     */
    protected void startBindServer() {
        bindRobotPenService();
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The proxy is kept even if the calls below fail, so onDestroy still tries to tear it
        // down.
        robotServiceBinder = IRemoteRobotService.Stub.asInterface(service);

        try {
            // The order is: register the callback, call setJediVersion, then link for death. The
            // first exception skips the remaining steps, and its message goes to
            // onServiceConnectError.
            robotServiceBinder.registCallback(penServiceCallback);
            robotServiceBinder.setJediVersion();
            service.linkToDeath(penServiceCallback, 0);

        } catch (Exception e) {
            e.printStackTrace();
            onServiceConnectError(e.getMessage());
        }
    }

    /**
     * 绑定失败
     *
     * @param msg
     */
    public void onServiceConnectError(String msg) {

    }

    /**
     * Left empty; reconnection after the service dies goes through
     * RobotPenServiceCallback.binderDied instead.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (robotServiceBinder != null) {
            try {
                // leave sync or OTA mode before releasing the callback
                byte model = robotServiceBinder.getCurrentMode();
                // Only modes 10 and 6 get an exit call; any other mode goes straight to
                // unregistering.
                if (model == 10) {
                    robotServiceBinder.exitSyncMode();
                } else if (model == 6) {
                    robotServiceBinder.exitOTA();
                }
                // Skipped when getCurrentMode or an exit call throws a RemoteException, because
                // all three calls share one try.
                robotServiceBinder.unRegistCallback(penServiceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // In its own try, so unlinking is still attempted when the calls above failed. A
            // binder that was never linked, because connecting failed before linkToDeath, throws
            // here; the exception is printed and ignored.
            try {
                robotServiceBinder.asBinder().unlinkToDeath(penServiceCallback, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mHandler != null) {
            // A null token removes every pending post, including a bind queued by
            // bindRobotPenService that has not run yet.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (robotPenService != null) {
            // Unbinding comes last, after the remote side has been asked to drop the callback.
            robotPenService.unBindRobotPenService(this, this);
        }
    }


    /**
     * Stub the service calls into, which also serves as the death recipient for the service
     * binder. Stub methods arrive on binder threads. Most of them post a Runnable on handler and
     * call the OnUiCallback from there, skipping the call when that reference is null.
     */
    static class RobotPenServiceCallback extends IRemoteRobotServiceCallback.Stub implements IBinder.DeathRecipient {
        /**
         * Holds the OnUiCallback given to the constructor, which bindRobotPenService sets to the
         * activity itself.
         */
        private OnUiCallback uiCallback;
        private Handler handler;

        public RobotPenServiceCallback(OnUiCallback uiCallback) {
            this.uiCallback = uiCallback;
            // Bound to the looper of the thread running the constructor; every forwarded event
            // runs on that thread.
            handler = new Handler();
        }

        @Override
        public void onRemoteStateChanged(final int state, final String addr) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Events with a null or empty address are dropped rather than forwarded.
                        if (!TextUtils.isEmpty(addr) && uiCallback != null)
                            uiCallback.onStateChanged(state, addr);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onRemoteOffLineNoteHeadReceived(final String json) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onOffLineNoteHeadReceived(json);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemoteSyncProgress(final String key, final int total, final int progress) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onSyncProgress(key, total, progress);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemoteOffLineNoteSyncFinished(final String json, final byte[] data) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onOffLineNoteSyncFinished(json, data);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemotePenServiceError(final String msg) throws RemoteException {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onPenServiceError(msg);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemotePenPositionChanged(int deviceType, int x, int y, int presure, byte state) {
            try {
                // Unlike the other events, pen positions bypass handler and go out through
                // RunnableMessage.obtain(...).sendToTarget(), with the callback passed along.
                RunnableMessage.obtain(deviceType, x, y, presure, state, uiCallback).sendToTarget();
            } catch (Exception e) {
                CLog.e(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onRemoteRobotKeyEvent(final int e) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onRobotKeyEvent(e);
                    }
                });

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onPageInfo(final int currentPage, final int totalPage) throws RemoteException {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onPageInfo(currentPage, totalPage);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageNumberAndCategory(final int currentPage, final int category) throws RemoteException {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onPageNumberAndCategory(currentPage, category);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageNumberOnly(final long l) throws RemoteException {

            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onPageNumberOnly((int) l);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * These password and reported-data events are received but not passed on to the callback.
         */
        @Override
        public void onSetSyncPassWordWithOldPassWord(int i) throws RemoteException {

        }

        @Override
        public void onOpneReportedData(int i) throws RemoteException {

        }

        @Override
        public void onCloseReportedData(int i) throws RemoteException {

        }

        @Override
        public void onCleanDeviceDataWithType(final int i) throws RemoteException {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.cleanDeviceDataWithTypeCallBack(i);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onStartSyncNoteWithPassWord(int i) throws RemoteException {

        }

        @Override
        public void onSleeptimeCallBack(final int minute) throws RemoteException {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.requetSleepTimeCallBack(minute);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemoteUpdateFirmwareProgress(final int progress, final int total, final String info) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onUpdateFirmwareProgress(progress, total, info);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemoteUpdateFirmwareFinished() {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onUpdateFirmwareFinished();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onSupportPenPressureCheck(final boolean flag) throws RemoteException {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onSupportPenPressureCheck(flag);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void checkPenPressusering() throws RemoteException {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onCheckPressurePen();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void checkPenPressureFinish(final byte[] data) throws RemoteException {
            if (handler != null) {
                final BytesHelper bytesHelper = new BytesHelper();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onCheckPressureFinish(bytesHelper.bytesToInteger(data[3]));
                    }
                });
            } else {
                if (uiCallback != null)
                    uiCallback.onCheckPressureFinish(2);
            }
        }

        @Override
        public void onRequestModuleVersion(final byte[] data) throws RemoteException {
            if (handler != null) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BytesHelper bytesHelper = new BytesHelper();
                        if (uiCallback != null)
                            uiCallback.onCheckModuleUpdateFinish(data);
                    }
                });
            } else {
                if (uiCallback != null)
                    uiCallback.onCheckModuleUpdateFinish(data);
            }
        }

        /**
         * Module-update progress is not forwarded; only completion reaches the callback.
         */
        @Override
        public void onRemoteUpdateModuleProgress(int progress, int total, String info) throws RemoteException {

        }

        @Override
        public void onRemoteUpdateModuleFinished() throws RemoteException {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiCallback != null)
                            uiCallback.onUpdateModuleFinished();
                    }
                });
            }
        }


        /**
         * Runs when the service process dies. It reconnects by repeating the full bind, which
         * builds a new callback object and leaves this one behind. The cast assumes the held
         * callback is a BasePenServiceActivity; any exception, including a failed cast, is printed
         * and ignored.
         */
        @Override
        public void binderDied() {
            try {
                if (uiCallback != null) {
                    final BasePenServiceActivity activity = (BasePenServiceActivity) uiCallback;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activity.bindRobotPenService();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Default no-op handlers for OnUiCallback; subclasses override the ones they need.
     */
    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state) {

    }

    @Override
    public void onOffLineNoteHeadReceived(String json) {

    }

    @Override
    public void onSyncProgress(String key, int total, int progress) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String json, byte[] data) {

    }

    @Override
    public void onRobotKeyEvent(int e) {

    }

    @Override
    public void onPageInfo(int currentPage, int totalPage) {

    }

    @Override
    public void onPageNumberAndCategory(int pageNumber, int category) {
        // Saves only when both values are positive; e.g. (12, 3) stores page 12 and category 3,
        // while (12, 0) stores nothing and the earlier pair stays.
        if (pageNumber > 0 && category > 0) {
            PreferencesUtil.savePage(pageNumber);
            PreferencesUtil.saveCategory(category);
        }
    }

    @Override
    public void onUpdateFirmwareFinished() {

    }

    @Override
    public void onUpdateFirmwareProgress(int progress, int total, String info) {

    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onStateChanged(int state, String addr) {

    }

    @Override
    public void onPenServiceError(String msg) {

    }

    @Override
    public void onPageNumberOnly(int number) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean flag) {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int flag) {

    }

    @Override
    public void onUpdateModuleFinished() {

    }


    /**
     * The request-style methods below, such as setSyncPassWordWithOldPassWord and
     * cleanDeviceDataWithType, do nothing here and send nothing to robotServiceBinder.
     */
    @Override
    public void setSyncPassWordWithOldPassWord(String pwd, String n_pwd) {

    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(int code) {

    }

    @Override
    public void opneReportedData() {

    }

    @Override
    public void closeReportedData() {

    }

    @Override
    public void cleanDeviceDataWithType(int code) {

    }

    @Override
    public void startSyncNoteWithPassWord(String pwd) {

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
    public void requetSleepTimeCallBack(int time) {

    }
}
