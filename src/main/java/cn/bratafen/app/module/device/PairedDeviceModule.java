/*
 * Supplies the activity given at construction as the contract's view and builds a
 * PairedDeviceAdapter around it, both under the activity scope.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Provides;

@dagger.Module
public class PairedDeviceModule {
    PairedDeviceActivity activity;
    public PairedDeviceModule(PairedDeviceActivity activity){
        this.activity = activity;
    }

    @PerActivity @Provides
    public PairedDeviceContract.View providePairedDeviceActivity(){
        return activity;
    }

    @PerActivity @Provides
    public PairedDeviceAdapter providePairedDeviceAdapter(){
        return new PairedDeviceAdapter(activity);
    }
}
