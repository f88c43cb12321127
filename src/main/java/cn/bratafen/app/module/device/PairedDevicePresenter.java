/*
 * Loads the paired-device history off the main thread and hands it to the view, and removes single
 * records by MAC. The Observable built in the constructor is cold. Each loadPairedRecord
 * subscribes again, so PairedRecoder.getPairedHistory runs once per load on an io thread while the
 * result is delivered on the Android main thread.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.pen.model.DeviceDescriptor;
import cn.bratafen.pen.utils.PairedRecoder;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PairedDevicePresenter extends BaseActivityPresenter implements PairedDeviceContract.Presenter {

    PairedDeviceContract.View iView;
    Observable<List<DeviceDescriptor>> loaderObserver;

    @Inject
    public PairedDevicePresenter(PairedDeviceContract.View iView){
        this.iView = iView;
        loaderObserver = Observable.create(new Observable.OnSubscribe<List<DeviceDescriptor>>() {
            @Override
            public void call(Subscriber<? super List<DeviceDescriptor>> subscriber) {
                subscriber.onNext(PairedRecoder.getPairedHistory());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void loadPairedRecord() {
        Subscription sub = loaderObserver
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceDescriptor>>() {
                    @Override
                    public void call(List<DeviceDescriptor> recods) {
                        iView.onRecodLoaded(recods);
                    }
                });
        // The subscription is added to subs, a collection inherited from BaseActivityPresenter.
        subs.add(sub);
    }

    @Override
    public void removeRecord(DeviceDescriptor recod) {
        // Removal runs synchronously on the caller's thread, and the view is told only after
        // PairedRecoder.remove returns.
        PairedRecoder.remove(recod.getMac());
        iView.onRecodRemoved(recod);
    }
}
