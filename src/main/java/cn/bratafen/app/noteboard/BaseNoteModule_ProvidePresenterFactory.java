/*
 * Supplies the note board presenter to an injection graph. get() asks the module for a new
 * presenter on every call and rejects a null result. create() and the static proxy reach the same
 * provider method by other routes.
 */
package cn.bratafen.app.noteboard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the note board presenter through the module and enforces the non-null contract.
 */
public final class BaseNoteModule_ProvidePresenterFactory
    implements Factory<BaseNoteContract.Presenter> {
  private final BaseNoteModule module;

  public BaseNoteModule_ProvidePresenterFactory(BaseNoteModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseNoteContract.Presenter get() {
    // A null from the module throws a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseNoteContract.Presenter> create(BaseNoteModule module) {
    return new BaseNoteModule_ProvidePresenterFactory(module);
  }

  /**
   * Proxies {@link BaseNoteModule#providePresenter()}.
   */
  public static BaseNoteContract.Presenter proxyProvidePresenter(BaseNoteModule instance) {
    return instance.providePresenter();
  }
}
