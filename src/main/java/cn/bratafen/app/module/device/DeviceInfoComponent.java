/*
 * Per-activity injector for the device info screen: it combines the shared activity component with
 * DeviceInfoModule, exposes the presenter and fills the activity's fields.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = {BaseActivityComponent.class},modules = {DeviceInfoModule.class})
public interface DeviceInfoComponent {

    DeviceInfoContract.Presenter getDeviceInfoActPresenter();

    void inject(DeviceInfoActivity activity);
}
