/*
 * Produces the UserRepository through ApplicationModule and throws NullPointerException on a null
 * result. The module makes a new repository every call; one shared instance for the component's
 * getter and for activity injection comes from the scoping wrapper.
 */
package cn.bratafen.app;

import cn.bratafen.app.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUserRepositoryFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserRepository get() {
    return Preconditions.checkNotNull(
        module.provideUserRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRepository> create(ApplicationModule module) {
    return new ApplicationModule_ProvideUserRepositoryFactory(module);
  }

  /**
   * Goes straight to the module, with no null check.
   */
  public static UserRepository proxyProvideUserRepository(ApplicationModule instance) {
    return instance.provideUserRepository();
  }
}
