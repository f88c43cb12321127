/*
 * Stand-in for the pen maker's SDK, which can't be had: the AIDL-style interface of the pen
 * service. Everything stays in one process, so Stub.asInterface hands back the local binder.
 */
package cn.bratafen.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.bratafen.pen.model.RobotDevice;

public interface IRemoteRobotService extends IInterface {

    /**
     * Unlike an AIDL-generated Stub, this one does not override onTransact, so calls that arrive
     * through transact reach none of the methods below.
     */
    abstract class Stub extends Binder implements IRemoteRobotService {
        private static final String DESCRIPTOR = "cn.bratafen.pen.IRemoteRobotService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteRobotService asInterface(IBinder binder) {
            // AIDL-generated code wraps a binder with no local interface in a Proxy. This stub
            // returns null for such a binder instead.
            return binder == null ? null : (IRemoteRobotService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void registCallback(IRemoteRobotServiceCallback callback) throws RemoteException;

    void unRegistCallback(IRemoteRobotServiceCallback callback) throws RemoteException;

    void setJediVersion() throws RemoteException;

    byte getCurrentMode() throws RemoteException;

    void exitSyncMode() throws RemoteException;

    void exitOTA() throws RemoteException;

    RobotDevice getConnectedDevice() throws RemoteException;

    void connectDevice(String mac) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    void setPageInfo(int currentPage, int totalPage) throws RemoteException;

    boolean editDeviceName(String name) throws RemoteException;

    void checkPenPressure() throws RemoteException;

    void getCurrentModuleVersion() throws RemoteException;

    void setSyncPassWordWithOldPassWord(String oldPassword, String newPassword) throws RemoteException;

    void opneReportedData() throws RemoteException;

    void closeReportedData() throws RemoteException;

    void cleanDeviceDataWithType(int type) throws RemoteException;

    void setSeepTime(int minute) throws RemoteException;

    void getSeepTime() throws RemoteException;

    void resetSleepTime() throws RemoteException;

    void startSyncNoteWithPassWord(String password) throws RemoteException;

    void startSyncOffLineNote() throws RemoteException;

    void startUpgradeDevice(String bleVersion, byte[] ble, String mcuVersion, byte[] mcu) throws RemoteException;

    void startUpdateModule(String version, byte[] data) throws RemoteException;
}
