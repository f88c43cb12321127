/*
 * Adapts SettingModule.provideSpinnerAdapter to a Factory. Each get resolves the Activity from its
 * provider and asks the module for a new adapter on every call; single-instance behaviour comes
 * only from the DoubleCheck wrapper the component adds. The static proxy calls the module method
 * directly, without the null check.
 */
package cn.bratafen.app.module.setting;

import android.app.Activity;
import android.widget.ArrayAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingModule_ProvideSpinnerAdapterFactory
    implements Factory<ArrayAdapter> {
  private final SettingModule module;

  private final Provider<Activity> actProvider;

  public SettingModule_ProvideSpinnerAdapterFactory(
      SettingModule module, Provider<Activity> actProvider) {
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public ArrayAdapter get() {
    // A null from the module method is rejected here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideSpinnerAdapter(actProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArrayAdapter> create(
      SettingModule module, Provider<Activity> actProvider) {
    return new SettingModule_ProvideSpinnerAdapterFactory(module, actProvider);
  }

  /** Proxies {@link SettingModule#provideSpinnerAdapter(Activity)}. */
  public static ArrayAdapter proxyProvideSpinnerAdapter(
      SettingModule instance, Activity act) {
    return instance.provideSpinnerAdapter(act);
  }
}
