/*
 * Builds the device screen's object graph from one activity, with one instance of each binding per
 * activity scope. The activity is the view, and both adapters are built around it. The presenter
 * is wired from that view and a new DeviceRepository.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceManageModule {
    private DeviceManageActivity activity;

    public DeviceManageModule(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @PerActivity
    @Provides
    DeviceManageContract.View provideDeviceManageAct() {
        return activity;
    }

    @PerActivity
    @Provides
    ScanResultAdapter provideDeviceAdapter() {
        // The activity is passed twice, filling both constructor roles of the scan adapter.
        return new ScanResultAdapter(activity, activity);
    }

    @PerActivity
    @Provides
    PairedDeviceAdapter providePairedDeviceAdapter() {
        return new PairedDeviceAdapter(activity);
    }

    @PerActivity
    @Provides
    DeviceManageContract.Repository provideDeviceRepository() {
        return new DeviceRepository();
    }

    @PerActivity
    @Provides
    DeviceManageContract.Presenter provideDeviceManageActComponent(DeviceManageContract.View act, DeviceManageContract.Repository r) {
        return new DeviceManagePresenter(act, r);
    }
}
