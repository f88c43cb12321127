/*
 * Dagger Factory for TrailsManageModule. On each get() it pulls the activity and the DaoSession
 * from their providers, passes them to the module's provider method and rejects a null result.
 * create() only wraps construction, and the static proxy calls the module method directly with
 * arguments the caller supplies.
 */
package cn.bratafen.app.noteboard;

import cn.bratafen.model.db.DaoSession;
import cn.bratafen.views.module.TrailsManageModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteEditModule_ProvideTrailsManagerModuleFactory implements Factory<TrailsManageModule> {
  private final NoteEditModule module;
  private final Provider<NoteEditActivity> actProvider;
  private final Provider<DaoSession> daoProvider;

  public NoteEditModule_ProvideTrailsManagerModuleFactory(NoteEditModule module, Provider<NoteEditActivity> actProvider, Provider<DaoSession> daoProvider) {  
    // The asserts run only when JVM assertions are enabled; otherwise null arguments are stored as
    // given and fail later in get().
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public TrailsManageModule get() {  
    TrailsManageModule provided = module.provideTrailsManagerModule(actProvider.get(), daoProvider.get());
    if (provided == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<TrailsManageModule> create(NoteEditModule module, Provider<NoteEditActivity> actProvider, Provider<DaoSession> daoProvider) {  
    return new NoteEditModule_ProvideTrailsManagerModuleFactory(module, actProvider, daoProvider);
  }

  public static TrailsManageModule proxyProvideTrailsManagerModule(NoteEditModule instance, NoteEditActivity act, DaoSession dao) {  
    return instance.provideTrailsManagerModule(act, dao);
  }
}
