/*
 * Model-view-presenter contract for the note board. View lists what the presenter may call on the
 * screen: messages, loading state, navigation, block paging, device status and access to the
 * whiteboard. Presenter lists what the screen drives: startup, device connection state and page
 * info, and photo-insert intent handling.
 */
package cn.bratafen.app.noteboard;

import android.app.Activity;

import cn.bratafen.app.base.BasePresenter;
import cn.bratafen.app.common.ILoadDataView;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.pen.IRemoteRobotService;
import cn.bratafen.views.widget.WhiteBoardView;

public interface BaseNoteContract {
    interface View extends ILoadDataView {
        void shareImage(String data);

        void insertPhoto();

        void alertMsg(String msg);

        boolean allowInsertPhoto();

        IRemoteRobotService getPenService();

        void toNoteEdit();

        void toDeviceManage();

        void onDeviceConfirm();

        boolean isLoading();

        String toNextBlock();

        String toFrontBlock();

        void toServerResourceSelect(int resourceType);

        void insertBlock();

        void onChangeDeviceConnStatus(int i);

        boolean onChangeDeviceType(DeviceType op);

        WhiteBoardView getWhiteBoardView();

        void showLoading(boolean b, String msg);
    }

    interface Presenter extends BasePresenter {

        void init();

        DeviceType checkDeviceConn(boolean check);

        DeviceType getCurrDeviceType();

        void setDevicePageInfo(int i, int pressCount);

        DeviceType getLastDeviceType();

        boolean isConnectDevice();

        void disconnectDevice();

        String getCurrDeviceAddress();

        void checkIntentInsertPhoto(Activity act);

        boolean isDownLoadUrl();
    }
}
