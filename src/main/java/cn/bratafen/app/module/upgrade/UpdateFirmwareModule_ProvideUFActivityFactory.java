/*
 * Factory that returns the activity held by UpdateFirmwareModule on each get and rejects a null
 * result with a NullPointerException. create wraps the constructor, and proxyProvideUFActivity
 * calls the module method without that check.
 */
package cn.bratafen.app.module.upgrade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateFirmwareModule_ProvideUFActivityFactory implements Factory<UpdateFirmwareActivity> {
  private final UpdateFirmwareModule module;

  public UpdateFirmwareModule_ProvideUFActivityFactory(UpdateFirmwareModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UpdateFirmwareActivity get() {
    return Preconditions.checkNotNull(
        module.provideUFActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateFirmwareActivity> create(UpdateFirmwareModule module) {
    return new UpdateFirmwareModule_ProvideUFActivityFactory(module);
  }

  /** Proxies {@link UpdateFirmwareModule#provideUFActivity()}. */
  public static UpdateFirmwareActivity proxyProvideUFActivity(UpdateFirmwareModule instance) {
    return instance.provideUFActivity();
  }
}
