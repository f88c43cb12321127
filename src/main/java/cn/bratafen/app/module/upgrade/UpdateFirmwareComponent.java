/*
 * Per-activity component that draws shared bindings from BaseActivityComponent and screen bindings
 * from UpdateFirmwareModule, with one injection entry point for the activity.
 */
package cn.bratafen.app.module.upgrade;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity @Component(modules = UpdateFirmwareModule.class, dependencies = BaseActivityComponent.class)
public interface UpdateFirmwareComponent {
  void inject(UpdateFirmwareActivity updateFirmwareActivity);
}
