package cn.bratafen.app.module.iresource;

import cn.bratafen.model.entity.SettingEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a SettingEntity by calling LocalNoteModule.provideSettingEntity, which builds a new one
 * from the module's activity each time. get() rejects a null result; the static proxy does not
 * check.
 */
public final class LocalNoteModule_ProvideSettingEntityFactory
    implements Factory<SettingEntity> {
  private final LocalNoteModule module;

  public LocalNoteModule_ProvideSettingEntityFactory(LocalNoteModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SettingEntity get() {
    return Preconditions.checkNotNull(
        module.provideSettingEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingEntity> create(LocalNoteModule module) {
    return new LocalNoteModule_ProvideSettingEntityFactory(module);
  }

  public static SettingEntity proxyProvideSettingEntity(LocalNoteModule instance) {
    return instance.provideSettingEntity();
  }
}
