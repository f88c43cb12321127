/*
 * Contract between the photo screen and its presenter: the presenter lists a directory and deletes
 * photo files, and the view renders ImageEntity lists, reacts to long clicks and deletions, and
 * redraws its menu.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.NonNull;

import cn.bratafen.app.base.BasePresenter;
import cn.bratafen.app.common.ILoadListDataView;

import java.util.List;

public interface LocalPhotoContract {

    interface Presenter extends BasePresenter {
        void loadFiles(@NonNull String dir);
        void deleteFiles(List<LocalPhotoAdapter.ImageEntity> files);
    }

    interface View extends ILoadListDataView<LocalPhotoAdapter.ImageEntity> {
        void onItemLongClick(LocalPhotoAdapter.ImageEntity entity);
        void notifyDeleted(LocalPhotoAdapter.ImageEntity entity);
        void invalidateMenu();
    }
}
