/*
 * Implements AboutComponent by wiring all providers once in initialize and then reusing them for
 * every inject call. The Builder refuses to build until both the AboutAppUpdateModule and the
 * parent BaseActivityComponent are set. The user repository comes from the parent component on
 * each request. The view and presenter come from the module and are cached per component instance.
 * inject passes the activity to the members injector, which sets the base-class repository and the
 * presenter.
 */
package cn.bratafen.app.module.about;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.module.upgrade.AboutAppUpdateModule;
import cn.bratafen.app.module.upgrade.AboutAppUpdateModule_ProvideActivityFactory;
import cn.bratafen.app.module.upgrade.AboutAppUpdateModule_ProvidePresenterFactory;
import cn.bratafen.app.module.upgrade.AppUpdateContract;
import cn.bratafen.app.module.upgrade.AppUpdatePresenter;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAboutComponent implements AboutComponent {
  private Provider<UserRepository> getUserRepositoryProvider;
  private Provider<AppUpdateContract.View> provideActivityProvider;
  private Provider<AppUpdatePresenter> providePresenterProvider;
  private MembersInjector<AboutActivity> aboutActivityMembersInjector;

  private DaggerAboutComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the view provider must exist before the presenter provider that takes it,
   * and the members injector is built last from both. DoubleCheck keeps the first value, so one
   * component gives one view and one presenter.
   */
  private void initialize(final Builder builder) {
    this.getUserRepositoryProvider =
        new BaseActivityComponentUserRepositoryProvider(builder.baseActivityComponent);
    this.provideActivityProvider =
        DoubleCheck.provider(
            AboutAppUpdateModule_ProvideActivityFactory.create(builder.aboutAppUpdateModule));
    this.providePresenterProvider =
        DoubleCheck.provider(
            AboutAppUpdateModule_ProvidePresenterFactory.create(
                builder.aboutAppUpdateModule, provideActivityProvider));
    this.aboutActivityMembersInjector =
        AboutActivity_MembersInjector.create(getUserRepositoryProvider, providePresenterProvider);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    aboutActivityMembersInjector.injectMembers(aboutActivity);
  }

  public static final class Builder {
    private AboutAppUpdateModule aboutAppUpdateModule;
    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * If both values are missing, the module is checked first, so its name is the one in the
     * IllegalStateException message.
     */
    public AboutComponent build() {
      if (aboutAppUpdateModule == null) {
        throw new IllegalStateException(AboutAppUpdateModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAboutComponent(this);
    }

    /**
     * A null argument fails here through checkNotNull instead of at build time.
     */
    public Builder aboutAppUpdateModule(AboutAppUpdateModule aboutAppUpdateModule) {
      this.aboutAppUpdateModule = Preconditions.checkNotNull(aboutAppUpdateModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  /**
   * Reads the repository from the parent component on every get without caching; a null from the
   * parent raises an exception with the message below.
   */
  private static class BaseActivityComponentUserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    BaseActivityComponentUserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
