/*
 * Variant update contract in which the presenter only checks for an update. The view gets the
 * result as a show-dialog flag plus a message instead of an UpdateInfoData.
 */
package cn.bratafen.app.module.upgrade;

import cn.bratafen.app.base.BaseView;
import cn.bratafen.app.module.about.UpdateInfoData;

import java.io.File;

public interface AppUpdateContractNew {
    interface Presenter{
        void checkUpdate();
    }
    interface View extends BaseView {
        void checkVersionResult(boolean showDialog,String msg);

        void downloadProgress(int resultName);

        void downLoadError(String msg);

        void downLoadComplite(UpdateInfoData updateInfoData, File outputFile);

        void installApk(String path);

        void installError(String msg);
    }
}
