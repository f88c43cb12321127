/*
 * Declares the settings screen's scoped component. It draws the Activity and UserRepository from
 * BaseActivityComponent, builds the entity and adapter with SettingModule, and exposes both
 * alongside activity injection.
 */
package cn.bratafen.app.module.setting;

import android.widget.ArrayAdapter;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.model.entity.SettingEntity;

import dagger.Component;

@Component(
  modules = { SettingModule.class },
  dependencies = {BaseActivityComponent.class}
)
@PerActivity
public interface SettingComponent {
    void inject(SettingActivity activity);
    SettingEntity getSettingEntity();
    ArrayAdapter getArrayAdapter();
}
