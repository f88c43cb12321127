/*
 * Creates the local-notes repository. It takes a DaoSession from its provider and hands it to
 * LocalNoteModule.provideLocalNoteRepository, which wraps it in a NoteManageModule. get() throws
 * if the module returns null; the static proxy takes a ready DaoSession and does not check.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.model.db.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalNoteModule_ProvideLocalNoteRepositoryFactory
    implements Factory<LocalNoteContract.Repository> {
  private final LocalNoteModule module;

  private final Provider<DaoSession> daoProvider;

  public LocalNoteModule_ProvideLocalNoteRepositoryFactory(
      LocalNoteModule module, Provider<DaoSession> daoProvider) {
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public LocalNoteContract.Repository get() {
    // Each get() calls the module again and builds a new repository. Any reuse of a single
    // instance has to come from scoping applied outside this class.
    return Preconditions.checkNotNull(
        module.provideLocalNoteRepository(daoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalNoteContract.Repository> create(
      LocalNoteModule module, Provider<DaoSession> daoProvider) {
    return new LocalNoteModule_ProvideLocalNoteRepositoryFactory(module, daoProvider);
  }

  public static LocalNoteContract.Repository proxyProvideLocalNoteRepository(
      LocalNoteModule instance, DaoSession dao) {
    return instance.provideLocalNoteRepository(dao);
  }
}
