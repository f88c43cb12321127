/*
 * Groups the list screen's view and presenter interfaces; the view adds adapter size, item clicks
 * and upload progress on top of the generic list-loading view.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.common.ILoadListDataView;

public interface ServerResourceContract {

    interface View extends ILoadListDataView<ServerResourceAdapter.FileItemWrap>{
        int  getAdapterDataSize();
        void onItemClick(String title, String path);
        void updateProgress(String key, int percent);
    }

    interface Presenter{
        String getMarker();
        void listFiles(String ident, String type);
    }
}
