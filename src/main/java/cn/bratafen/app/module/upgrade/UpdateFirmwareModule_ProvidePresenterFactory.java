/*
 * Factory that resolves the activity from its provider and asks UpdateFirmwareModule for a
 * presenter on each get. A null result is rejected with a NullPointerException carrying the
 * message shown. create wraps the constructor, and proxyProvidePresenter calls the module method
 * directly without the null check.
 */
package cn.bratafen.app.module.upgrade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateFirmwareModule_ProvidePresenterFactory implements Factory<UpdateFirmwareContract.Presenter> {
  private final UpdateFirmwareModule module;

  private final Provider<UpdateFirmwareActivity> actProvider;

  public UpdateFirmwareModule_ProvidePresenterFactory(
      UpdateFirmwareModule module, Provider<UpdateFirmwareActivity> actProvider) {
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  /**
   * A fresh module call happens on every get; any caching comes from the component's scope.
   */
  @Override
  public UpdateFirmwareContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(actProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateFirmwareContract.Presenter> create(
      UpdateFirmwareModule module, Provider<UpdateFirmwareActivity> actProvider) {
    return new UpdateFirmwareModule_ProvidePresenterFactory(module, actProvider);
  }

  /** Proxies {@link UpdateFirmwareModule#providePresenter(UpdateFirmwareActivity)}. */
  public static UpdateFirmwareContract.Presenter proxyProvidePresenter(
      UpdateFirmwareModule instance, UpdateFirmwareActivity act) {
    return instance.providePresenter(act);
  }
}
