/*
 * Produces the presenter. It takes the view and repository from their providers and passes them to
 * LocalNoteModule.provideLocalNotePrenter. get() rejects a null result, while the static proxy
 * calls the module method with ready-made values and skips that check.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalNoteModule_ProvideLocalNotePrenterFactory
    implements Factory<LocalNoteContract.Presenter> {
  private final LocalNoteModule module;

  private final Provider<LocalNoteContract.View> viewProvider;

  private final Provider<LocalNoteContract.Repository> rProvider;

  /**
   * The asserts only run with assertions enabled. Otherwise null arguments surface later, in
   * get().
   */
  public LocalNoteModule_ProvideLocalNotePrenterFactory(
      LocalNoteModule module,
      Provider<LocalNoteContract.View> viewProvider,
      Provider<LocalNoteContract.Repository> rProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert rProvider != null;
    this.rProvider = rProvider;
  }

  @Override
  public LocalNoteContract.Presenter get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideLocalNotePrenter(viewProvider.get(), rProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalNoteContract.Presenter> create(
      LocalNoteModule module,
      Provider<LocalNoteContract.View> viewProvider,
      Provider<LocalNoteContract.Repository> rProvider) {
    return new LocalNoteModule_ProvideLocalNotePrenterFactory(module, viewProvider, rProvider);
  }

  /**
   * Takes plain values instead of providers and does no null check on the result.
   */
  public static LocalNoteContract.Presenter proxyProvideLocalNotePrenter(
      LocalNoteModule instance,
      LocalNoteContract.View view,
      LocalNoteContract.Repository r) {
    return instance.provideLocalNotePrenter(view, r);
  }
}
