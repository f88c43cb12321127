/*
 * Builds the share presenter from the module on request. get first pulls the current view and
 * repository from their providers, then passes both to the module and throws if the module returns
 * null. create takes the module and both providers; the static proxy skips the providers and takes
 * the two values directly.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoteShareModule_ProvideNoteSharePresenterFactory implements Factory<NoteShareContract.Presenter> {
  private final NoteShareModule module;

  private final Provider<NoteShareContract.View> actProvider;

  private final Provider<NoteShareContract.Repository> repositoryProvider;

  public NoteShareModule_ProvideNoteSharePresenterFactory(NoteShareModule module, Provider<NoteShareContract.View> actProvider, Provider<NoteShareContract.Repository> repositoryProvider) {  
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The providers are read at each call rather than in the constructor, so the view and repository
   * are obtained only when a presenter is requested.
   */
  @Override
  public NoteShareContract.Presenter get() {  
    return Preconditions.checkNotNull(
        module.provideNoteSharePresenter(actProvider.get(), repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoteShareContract.Presenter> create(NoteShareModule module, Provider<NoteShareContract.View> actProvider, Provider<NoteShareContract.Repository> repositoryProvider) {  
    return new NoteShareModule_ProvideNoteSharePresenterFactory(module, actProvider, repositoryProvider);
  }

  /** Proxies {@link NoteShareModule#provideNoteSharePresenter(NoteShareContract.View, NoteShareContract.Repository)}. */
  public static NoteShareContract.Presenter proxyProvideNoteSharePresenter(NoteShareModule instance, NoteShareContract.View act, NoteShareContract.Repository repository) {
    return instance.provideNoteSharePresenter(act, repository);
  }
}
