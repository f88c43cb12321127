/*
 * Wires DeviceInfoActivity and its presenter. The user repository and DaoSession are fetched from
 * a parent BaseActivityComponent on each request. The view, device repository and presenter come
 * from DeviceInfoModule factories and are cached once per component instance. The presenter
 * provider is built from the cached view and repository providers. That one provider feeds both
 * the activity's members injector and getDeviceInfoActPresenter, and build() requires both the
 * module and the parent.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeviceInfoComponent implements DeviceInfoComponent {
  private Provider<DeviceInfoContract.View> provideDeviceInfoActProvider;

  private Provider<DeviceManageContract.Repository> provideDeviceRepositoryProvider;

  private Provider<DeviceInfoContract.Presenter> provideDeviceInfoActComponentProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<DaoSession> getDaoSessionProvider;

  private MembersInjector<DeviceInfoActivity> deviceInfoActivityMembersInjector;

  private DaggerDeviceInfoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Providers backed by the parent come first, because the members injector at the end takes
    // them as arguments.
    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);
    this.getDaoSessionProvider = new DaoSessionProvider(builder.baseActivityComponent);
    // DoubleCheck.provider keeps the first object the factory yields, so within one component the
    // view is created at most once.
    this.provideDeviceInfoActProvider =
        DoubleCheck.provider(
            DeviceInfoModule_ProvideDeviceInfoActFactory.create(builder.deviceInfoModule));
    this.provideDeviceRepositoryProvider =
        DoubleCheck.provider(
            DeviceInfoModule_ProvideDeviceRepositoryFactory.create(builder.deviceInfoModule));
    // This step must follow the two assignments above, since the factory receives those provider
    // fields; moving it earlier would pass null.
    this.provideDeviceInfoActComponentProvider =
        DoubleCheck.provider(
            DeviceInfoModule_ProvideDeviceInfoActComponentFactory.create(
                builder.deviceInfoModule,
                provideDeviceInfoActProvider,
                provideDeviceRepositoryProvider));
    // The injector receives the same cached presenter provider that getDeviceInfoActPresenter
    // reads, so both draw from one cache.
    this.deviceInfoActivityMembersInjector =
        DeviceInfoActivity_MembersInjector.create(
            getUserRepositoryProvider, getDaoSessionProvider, provideDeviceInfoActComponentProvider);
  }

  @Override
  public void inject(DeviceInfoActivity act) {
    deviceInfoActivityMembersInjector.injectMembers(act);
  }

  @Override
  public DeviceInfoContract.Presenter getDeviceInfoActPresenter() {
    // The first get(), whether it comes from here or from injection, creates the presenter, and
    // later calls return that instance.
    return provideDeviceInfoActComponentProvider.get();
  }

  public static final class Builder {
    private DeviceInfoModule deviceInfoModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    public DeviceInfoComponent build() {
      // The module is checked before the parent, so when both are missing the error names
      // DeviceInfoModule.
      if (deviceInfoModule == null) {
        throw new IllegalStateException(
            DeviceInfoModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceInfoComponent(this);
    }

    public Builder deviceInfoModule(DeviceInfoModule deviceInfoModule) {
      this.deviceInfoModule = Preconditions.checkNotNull(deviceInfoModule);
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
      // Each get() queries the parent again and throws NullPointerException with this message if
      // the parent returns null.
      return Preconditions.checkNotNull(
          baseActivityComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DaoSessionProvider implements Provider<DaoSession> {
    private final BaseActivityComponent baseActivityComponent;

    DaoSessionProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public DaoSession get() {
      return Preconditions.checkNotNull(
          baseActivityComponent.getDaoSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
