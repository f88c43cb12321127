/*
 * Contract between the upgrade screen and its presenter: the presenter downloads firmware items
 * and reports the start, progress per part type and the finished list back to the view.
 */
package cn.bratafen.app.module.upgrade;

import cn.bratafen.app.base.BasePresenter;

import java.util.List;

interface UpdateFirmwareContract {
  interface View {
    void onDownFirmwareFileStart();

    void onDownFirmwareFileProgress(int progress, int totalsize, int type);

    void onDownFirmwareFileFinished(List<DownLoadInfo> data);
  }

  interface Presenter extends BasePresenter {
    /**
     * The activity always passes three items, and any of them may be null.
     */
    void downloadFirmwareData(DownLoadItem... items);
  }
}
