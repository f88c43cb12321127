/*
 * Sets the contract between the share screen's layers: the presenter forwards the selected images,
 * a QR code path and the note key to the repository, whose observables emit strings, and the view
 * receives a path through showImage.
 */
package cn.bratafen.app.module.iresource;

import android.content.Context;

import cn.bratafen.app.base.BasePresenter;

import java.util.List;

import rx.Observable;

public interface NoteShareContract {

    interface Repository {
        Observable<String> loadImages(List<String> selectBlockList, String qrCodePath, String noteKey);

        Observable<String> saveQRcodePic(Context mContext, String path);
    }

    interface Presenter extends BasePresenter {
        void getImages(List<String> selectBlockList, String qrCodePath, String noteKey);

        void saveQRcodePic(Context mContext, String path);
    }

    interface View {
        void showImage(String imgPath);

        void invalidateMenu();
    }
}
