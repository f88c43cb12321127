/*
 * Fetches the newest firmware version for a connected pen device through the repository and
 * reports it to the device info view. Each request method first cancels any earlier firmware
 * request, so at most one request stays live in firmSub. It then registers the new request with
 * the base presenter's collected subscriptions. destory runs the base cleanup and then drops the
 * view.
 */
package cn.bratafen.app.module.device;

import android.text.TextUtils;

import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.utils.log.CLog;

import com.google.gson.Gson;

import rx.Subscription;
import rx.functions.Action1;

public class DeviceInfoPresenter extends BaseActivityPresenter implements DeviceInfoContract.Presenter {
    private DeviceInfoContract.View view;
    private DeviceManageContract.Repository repository;
    public DeviceInfoPresenter(DeviceInfoContract.View view, DeviceManageContract.Repository repository) {
        this.view = view;
        this.repository = repository;
    }
    @Override
    public void destory() {
        super.destory();
        // After this the view field is null.
        view = null;
    }

    /**
     * Both request methods share this field, so starting one cancels a pending request from the
     * other.
     */
    private Subscription firmSub;

    @Override
    public void requestLastFirmwareVersion(RobotDevice device) {
        if(device!=null){
            unsubscribe(firmSub);
            firmSub = repository.getLastFirmwareVersion(device).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // A null or empty result is shown as an empty string, with no FirmwareUpdate
                    // object.
                    view.setLastFirmwareVer(TextUtils.isEmpty(s)?"":s,null);
                }
            });
            collectSubscribes(firmSub);
        }
    }

    @Override
    public void requestLastFirwareVersionByRequest(RobotDevice robotDevice) {
        if(robotDevice!=null){
            unsubscribe(firmSub);
            firmSub = repository.getLastFirmwareVersionByRequest(robotDevice).subscribe(new Action1<String>() {
                @Override
                public void call(String firmwareUpdateString) {
                    // An empty response is reported as an error with noVersionFile false; a
                    // non-empty one is parsed as FirmwareUpdate JSON.
                    if (!firmwareUpdateString.isEmpty()) {
                        Gson gson = new Gson();
                        FirmwareUpdate firmwareUpdate = gson.fromJson(firmwareUpdateString, FirmwareUpdate.class);
                        // A code of zero or below, for example -1, counts as a server-side
                        // failure, and its message is passed on with noVersionFile true.
                        if (firmwareUpdate.code < 1) {
                            CLog.d(firmwareUpdate.msg);
                            view.checkFirmwareVerError(firmwareUpdate.msg, true);
                        } else {
                            // Otherwise the BLE version number is shown as text along with the
                            // full update object.
                            view.setLastFirmwareVer(String.valueOf(firmwareUpdate.getData().getBle_version()),firmwareUpdate);
                        }
                    } else {
                        view.checkFirmwareVerError(firmwareUpdateString, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (view != null) {
                        String msg = throwable.getMessage();
                        // A null or empty throwable message is passed on as an empty string.
                        view.checkFirmwareVerError(TextUtils.isEmpty(msg) ? "" : msg, false);
                    }
                }
            });
            collectSubscribes(firmSub);
        }
    }
}
