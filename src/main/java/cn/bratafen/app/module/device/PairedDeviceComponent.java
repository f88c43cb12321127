/*
 * Per-activity graph that draws on BaseActivityComponent and PairedDeviceModule to fill a
 * PairedDeviceActivity's injected fields.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity @Component(dependencies = BaseActivityComponent.class,modules = PairedDeviceModule.class)
public interface PairedDeviceComponent {
    void inject(PairedDeviceActivity activity);
}
