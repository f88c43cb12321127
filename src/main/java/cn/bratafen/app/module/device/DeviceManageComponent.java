/*
 * Dagger component for one activity scope that uses BaseActivityComponent's bindings and
 * DeviceManageModule's providers, exposes the presenter and both list adapters, and injects the
 * device activity's fields.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = {BaseActivityComponent.class}, modules = DeviceManageModule.class)
public interface DeviceManageComponent {
    DeviceManageContract.Presenter getDeviceManageActPresenter();

    ScanResultAdapter getDeviceAdapter();

    PairedDeviceAdapter getPairedDeviceAdapter();

    void inject(DeviceManageActivity deviceManageAct);
}
