/*
 * Supplies the device info screen's dependencies for one activity scope: the activity itself as
 * the View, a new DeviceRepository, and a DeviceInfoPresenter built from both.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Provides;

@dagger.Module
public class DeviceInfoModule {
    private DeviceInfoActivity activity;
    public DeviceInfoModule(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @PerActivity
    @Provides
    DeviceInfoContract.View provideDeviceInfoAct(){
        return activity;
    }

    @PerActivity
    @Provides
    DeviceManageContract.Repository provideDeviceRepository(){
        return new DeviceRepository();
    }

    @PerActivity
    @Provides
    DeviceInfoContract.Presenter provideDeviceInfoActComponent(DeviceInfoContract.View act, DeviceManageContract.Repository r){
        return new DeviceInfoPresenter(act,r);
    }
}
