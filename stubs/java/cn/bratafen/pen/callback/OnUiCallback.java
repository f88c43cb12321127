/*
 * Stand-in for the pen maker's SDK, which can't be had: the pen events and command answers as a
 * screen receives them on the main thread.
 */
package cn.bratafen.pen.callback;

/**
 * Declares one method per event or answer with no behaviour of its own: pen position and state,
 * offline-note headers, data and sync progress, firmware and module update progress, connection
 * state, and command result codes.
 */
public interface OnUiCallback {
    void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state);

    void onOffLineNoteHeadReceived(String json);

    void onSyncProgress(String key, int total, int progress);

    void onOffLineNoteSyncFinished(String json, byte[] data);

    void onRobotKeyEvent(int e);

    void onPageInfo(int currentPage, int totalPage);

    void onPageNumberAndCategory(int pageNumber, int category);

    void onUpdateFirmwareFinished();

    void onUpdateFirmwareProgress(int progress, int total, String info);

    void onCheckModuleUpdate();

    void onCheckModuleUpdateFinish(byte[] data);

    void onCheckPressureing();

    void onStateChanged(int state, String addr);

    void onPenServiceError(String msg);

    void onPageNumberOnly(int number);

    void onSupportPenPressureCheck(boolean flag);

    void onCheckPressurePen();

    void onCheckPressureFinish(int flag);

    void onUpdateModuleFinished();

    void setSyncPassWordWithOldPassWord(String pwd, String n_pwd);

    void onSetSyncPassWordWithOldPasswordCallback(int code);

    void opneReportedData();

    void closeReportedData();

    void cleanDeviceDataWithType(int code);

    void startSyncNoteWithPassWord(String pwd);

    void opneReportedDataCallBack(int code);

    void closeReportedDataCallBack(int code);

    void cleanDeviceDataWithTypeCallBack(int code);

    void startSyncNoteWithPassWordCallBack(int code);

    void requetSleepTimeCallBack(int time);
}
