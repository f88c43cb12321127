/*
 * Pairs the calls a presenter accepts for checking, downloading and verifying an app update with
 * the callbacks its view receives. These callbacks cover the version result, progress, completion,
 * install and errors.
 */
package cn.bratafen.app.module.upgrade;

import cn.bratafen.app.base.BaseView;
import cn.bratafen.app.module.about.UpdateInfoData;

import java.io.File;

public interface AppUpdateContract {
    interface Presenter{
        void checkUpdate();

        void downLoadApk(UpdateInfoData updata);

        void checkApk(File file, UpdateInfoData updateInfoData);
    }
    interface View extends BaseView {
        void checkVersionResult(UpdateInfoData updateInfo);

        void downloadProgress(int resultName);

        void downLoadError(String msg);

        void downLoadComplite(UpdateInfoData updateInfoData, File outputFile);

        void installApk(String path);

        void installError(String msg);
    }
}
