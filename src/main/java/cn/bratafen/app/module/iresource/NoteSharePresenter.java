/*
 * Runs the share screen's background work: each request subscribes to a repository observable on
 * the IO scheduler and delivers results on the main thread. getImages passes the produced path to
 * the view, while saveQRcodePic discards its result.
 */
package cn.bratafen.app.module.iresource;

import android.content.Context;

import cn.bratafen.app.base.BaseActivityPresenter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NoteSharePresenter extends BaseActivityPresenter implements NoteShareContract.Presenter {
    private NoteShareContract.View view;
    private NoteShareContract.Repository repository;
    private Subscription imgSub;
    private Subscription savSub;


    public NoteSharePresenter(NoteShareContract.View view, NoteShareContract.Repository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void getImages(List<String> objects, String filePath, String noteKey) {
        // Cancelling the earlier subscription first means only the latest image request can reach
        // the view.
        unsubscribe(imgSub);
        // An error from loadImages goes to the error callback, which passes an empty path, so
        // the view only closes its progress spinner.
        imgSub = repository.loadImages(objects, filePath, noteKey).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        view.showImage(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showImage("");
                    }
                });
        // The subscription is also handed to the base presenter's collection.
        collectSubscribes(imgSub);
    }

    @Override
    public void saveQRcodePic(Context mContext, String path) {
        // A new save request cancels the one before it, and the emitted string is ignored.
        unsubscribe(savSub);
        savSub = repository.saveQRcodePic(mContext, path).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                    }
                });
        collectSubscribes(savSub);
    }
}
