/*
 * Presenter for the local-photo screen. It lists .jpg files in a directory on the io scheduler and
 * reports them to the view, and it deletes chosen photos off the main thread, telling the view
 * about each one removed. Both operations store their work in the inherited subscription and
 * cancel the previous one first. So a load and a delete never run at the same time, and a new
 * request replaces the old one.
 */
package cn.bratafen.app.module.iresource;

import android.support.annotation.NonNull;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocalPhotoPresenter extends BaseActivityPresenter implements LocalPhotoContract.Presenter {
    /**
     * Callbacks to this view always arrive on the main thread, because of the observeOn calls
     * placed before each subscribe.
     */
    LocalPhotoContract.View iView;

    public LocalPhotoPresenter(LocalPhotoContract.View iView) {
        this.iView = iView;
    }

    @Override
    public void loadFiles(@NonNull String dir) {
        // Cancels any pending load or delete, so only the latest request can reach the view.
        unsubscribeApi();
        subscription = Observable.just(dir)
                .delay(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .map(new Func1<String, List<LocalPhotoAdapter.ImageEntity>>() {
                    @Override
                    public List<LocalPhotoAdapter.ImageEntity> call(String s) {
                        // File.listFiles returns null when the path is not a readable directory;
                        // that null list becomes the retry case below.
                        File[] files = (new File(s)).listFiles();
                        List<LocalPhotoAdapter.ImageEntity> list = null;
                        if (files != null) {
                            list = new ArrayList<>();
                            for (File file : files) {
                                // The match is case-sensitive: "a.jpg" is kept, while "a.JPG" and
                                // "a.png" are skipped. An empty directory yields an empty list,
                                // not null.
                                if (file != null && file.getName().endsWith(".jpg")) {
                                    list.add(new LocalPhotoAdapter.ImageEntity(file));
                                }
                            }
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, List<LocalPhotoAdapter.ImageEntity>>() {
                    @Override
                    public List<LocalPhotoAdapter.ImageEntity> call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1<List<LocalPhotoAdapter.ImageEntity>>() {
                    @Override
                    public void call(List<LocalPhotoAdapter.ImageEntity> imgs) {
                        // A non-null list, even an empty one, is rendered; only null shows the
                        // load_fail retry message.
                        if (imgs != null) {
                            iView.renderList(imgs, false);
                        } else {
                            iView.showRetry(iView.getContext().getString(R.string.load_fail));
                        }
                    }
                });
    }

    @Override
    public void deleteFiles(List<LocalPhotoAdapter.ImageEntity> files) {
        // A null list is ignored and does not cancel the running work.
        if (files != null) {
            unsubscribeApi();
            // The entities are copied into an array, so the stream walks a fixed snapshot of the
            // caller's list.
            LocalPhotoAdapter.ImageEntity[] array = new LocalPhotoAdapter.ImageEntity[files.size()];
            files.toArray(array);
            subscription = Observable
                    .from(array)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Func1<LocalPhotoAdapter.ImageEntity, LocalPhotoAdapter.ImageEntity>() {
                        @Override
                        public LocalPhotoAdapter.ImageEntity call(LocalPhotoAdapter.ImageEntity i) {
                            File f = i.getPhoto();
                            // An entity is emitted only when its file existed and File.delete
                            // returned true. A file already gone, or one that could not be
                            // removed, gives null, which the subscriber skips.
                            return f.exists() && f.delete() ? i : null;
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, LocalPhotoAdapter.ImageEntity>() {
                        @Override
                        public LocalPhotoAdapter.ImageEntity call(Throwable throwable) {
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LocalPhotoAdapter.ImageEntity>() {
                        @Override
                        public void call(LocalPhotoAdapter.ImageEntity i) {
                            if (i != null) {
                                iView.notifyDeleted(i);
                            }
                        }
                    });
        }
    }
}
