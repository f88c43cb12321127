/*
 * Supplies the screen's presenter on request. Each get() takes the activity from actProvider,
 * hands it to the module's provideSRDAPresenter, and turns a null result into an exception through
 * Preconditions.checkNotNull. The static create() only wraps the constructor.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerResourceDetialActModule_ProvideSRDAPresenterFactory implements Factory<ServerResourceDetialContract.Presenter> {
  private final ServerResourceDetialActModule module;

  private final Provider<ServerResourceDetialActivity> actProvider;

  public ServerResourceDetialActModule_ProvideSRDAPresenterFactory(
      ServerResourceDetialActModule module,
      Provider<ServerResourceDetialActivity> actProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null module or
    // provider shows up as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert actProvider != null;
    this.actProvider = actProvider;
  }

  @Override
  public ServerResourceDetialContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideSRDAPresenter(actProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerResourceDetialContract.Presenter> create(
      ServerResourceDetialActModule module,
      Provider<ServerResourceDetialActivity> actProvider) {
    return new ServerResourceDetialActModule_ProvideSRDAPresenterFactory(module, actProvider);
  }
}
