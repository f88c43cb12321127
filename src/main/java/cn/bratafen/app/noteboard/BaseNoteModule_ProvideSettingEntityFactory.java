/*
 * Wraps BaseNoteModule.provideSettingEntity as a Dagger factory. get calls the module each time
 * and rejects a null result, while the static proxy calls the method directly without that check.
 */
package cn.bratafen.app.noteboard;

import cn.bratafen.model.entity.SettingEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseNoteModule_ProvideSettingEntityFactory
    implements Factory<SettingEntity> {
  private final BaseNoteModule module;

  public BaseNoteModule_ProvideSettingEntityFactory(BaseNoteModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SettingEntity get() {
    // The @Provides method is not @Nullable, so a null result throws NullPointerException with
    // this message instead of being injected.
    return Preconditions.checkNotNull(
        module.provideSettingEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingEntity> create(BaseNoteModule module) {
    return new BaseNoteModule_ProvideSettingEntityFactory(module);
  }

  /**
   * Proxies {@link BaseNoteModule#provideSettingEntity()}.
   */
  public static SettingEntity proxyProvideSettingEntity(BaseNoteModule instance) {
    return instance.provideSettingEntity();
  }
}
