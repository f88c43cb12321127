package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for PairedDeviceActivity. Its only binding is the user repository, taken from the
 * parent, and nothing is cached.
 */
public final class DaggerPairedDeviceComponent implements PairedDeviceComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  private MembersInjector<PairedDeviceActivity> pairedDeviceActivityMembersInjector;

  private DaggerPairedDeviceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The injector needs the provider, so the provider is assigned first. A null there would fail on
   * injection, not at build time.
   */
  private void initialize(final Builder builder) {

    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);
    this.pairedDeviceActivityMembersInjector =
        PairedDeviceActivity_MembersInjector.create(getUserRepositoryProvider);
  }

  @Override
  public void inject(PairedDeviceActivity act) {
    pairedDeviceActivityMembersInjector.injectMembers(act);
  }

  public static final class Builder {
    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    public PairedDeviceComponent build() {
      // Only the parent component is required. The module setter keeps nothing, so it has no
      // effect on whether build() succeeds.
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPairedDeviceComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder pairedDeviceModule(PairedDeviceModule pairedDeviceModule) {
      // This null check is the method's only effect. A non-null module is dropped, and the builder
      // is returned unchanged.
      Preconditions.checkNotNull(pairedDeviceModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    UserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {
      // Each injection asks the parent for the repository again; a null result throws
      // NullPointerException rather than leaving the field null.
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
