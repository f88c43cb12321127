/*
 * Adapts SettingModule.provideSettingEntity to a Factory. Each get resolves the Activity from its
 * provider and calls the module method, returning a new SettingEntity every time; caching happens
 * only where the component wraps the factory in DoubleCheck. The static proxy calls the module
 * method directly, without the null check.
 */
package cn.bratafen.app.module.setting;

import android.app.Activity;

import cn.bratafen.model.entity.SettingEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingModule_ProvideSettingEntityFactory implements Factory<SettingEntity> {
  private final SettingModule module;

  private final Provider<Activity> actProvider;

  public SettingModule_ProvideSettingEntityFactory(
      SettingModule module, Provider<Activity> actProvider) {
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public SettingEntity get() {
    // A null from the module method is rejected here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideSettingEntity(actProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingEntity> create(
      SettingModule module, Provider<Activity> actProvider) {
    return new SettingModule_ProvideSettingEntityFactory(module, actProvider);
  }

  /** Proxies {@link SettingModule#provideSettingEntity(Activity)}. */
  public static SettingEntity proxyProvideSettingEntity(SettingModule instance, Activity act) {
    return instance.provideSettingEntity(act);
  }
}
