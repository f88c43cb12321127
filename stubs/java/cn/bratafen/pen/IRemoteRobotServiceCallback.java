/*
 * Stand-in for the pen maker's SDK, which can't be had: the AIDL-style callback through which the
 * pen service reports pen events and the answers to its commands.
 */
package cn.bratafen.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteRobotServiceCallback extends IInterface {

    /**
     * Unlike an AIDL-generated Stub, this one has no asInterface and does not override onTransact,
     * so calls arriving through transact reach none of these methods.
     */
    abstract class Stub extends Binder implements IRemoteRobotServiceCallback {
        private static final String DESCRIPTOR = "cn.bratafen.pen.IRemoteRobotServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onRemoteStateChanged(int state, String address) throws RemoteException;

    void onRemoteOffLineNoteHeadReceived(String json) throws RemoteException;

    void onRemoteSyncProgress(String key, int total, int progress) throws RemoteException;

    void onRemoteOffLineNoteSyncFinished(String json, byte[] data) throws RemoteException;

    void onRemotePenServiceError(String msg) throws RemoteException;

    void onRemotePenPositionChanged(int deviceType, int x, int y, int pressure, byte state) throws RemoteException;

    void onRemoteRobotKeyEvent(int key) throws RemoteException;

    void onPageInfo(int currentPage, int totalPage) throws RemoteException;

    void onPageNumberAndCategory(int page, int category) throws RemoteException;

    void onPageNumberOnly(long page) throws RemoteException;

    void onSetSyncPassWordWithOldPassWord(int code) throws RemoteException;

    void onOpneReportedData(int code) throws RemoteException;

    void onCloseReportedData(int code) throws RemoteException;

    void onCleanDeviceDataWithType(int code) throws RemoteException;

    void onStartSyncNoteWithPassWord(int code) throws RemoteException;

    void onSleeptimeCallBack(int minute) throws RemoteException;

    void onRemoteUpdateFirmwareProgress(int progress, int total, String info) throws RemoteException;

    void onRemoteUpdateFirmwareFinished() throws RemoteException;

    void onSupportPenPressureCheck(boolean support) throws RemoteException;

    void checkPenPressusering() throws RemoteException;

    void checkPenPressureFinish(byte[] data) throws RemoteException;

    void onRequestModuleVersion(byte[] data) throws RemoteException;

    void onRemoteUpdateModuleProgress(int progress, int total, String info) throws RemoteException;

    void onRemoteUpdateModuleFinished() throws RemoteException;
}
