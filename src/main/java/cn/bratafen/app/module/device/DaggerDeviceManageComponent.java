/*
 * Wires DeviceManageActivity and exposes its adapters and presenter. Three values are fetched from
 * a parent BaseActivityComponent on every request: the user repository, the DaoSession and a
 * vertical LinearLayoutManager. The scan-result adapter, paired-device adapter, view, device
 * repository and presenter come from DeviceManageModule factories, and each is cached once per
 * component. The presenter is assembled from the cached view and repository providers. The getters
 * read from the same cached providers that the members injector was given.
 */
package cn.bratafen.app.module.device;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeviceManageComponent implements DeviceManageComponent {
  private Provider<PairedDeviceAdapter> providePairedDeviceAdapterProvider;

  private Provider<DeviceManageContract.View> provideDeviceManageActProvider;

  private Provider<DeviceManageContract.Repository> provideDeviceRepositoryProvider;

  private Provider<DeviceManageContract.Presenter> provideDeviceManageActComponentProvider;

  private MembersInjector<DeviceManageActivity> deviceManageActivityMembersInjector;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<DaoSession> getDaoSessionProvider;

  private Provider<ScanResultAdapter> provideDeviceAdapterProvider;

  private Provider<LinearLayoutManager> getVerLinearLayoutManagerProvider;

  private DaggerDeviceManageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Providers backed by the parent are made first because the members injector below takes them
    // as arguments.
    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);
    this.getDaoSessionProvider = new DaoSessionProvider(builder.baseActivityComponent);
    this.getVerLinearLayoutManagerProvider =
        new VerLinearLayoutManagerProvider(builder.baseActivityComponent);
    // This adapter is cached per component, and the injector and getDeviceAdapter share this
    // single cache.
    this.provideDeviceAdapterProvider =
        DoubleCheck.provider(
            DeviceManageModule_ProvideDeviceAdapterFactory.create(builder.deviceManageModule));
    this.provideDeviceManageActProvider =
        DoubleCheck.provider(
            DeviceManageModule_ProvideDeviceManageActFactory.create(builder.deviceManageModule));
    this.provideDeviceRepositoryProvider =
        DoubleCheck.provider(
            DeviceManageModule_ProvideDeviceRepositoryFactory.create(builder.deviceManageModule));
    // This depends on the view and repository providers assigned just above; moving it earlier
    // would hand the factory null fields.
    this.provideDeviceManageActComponentProvider =
        DoubleCheck.provider(
            DeviceManageModule_ProvideDeviceManageActComponentFactory.create(
                builder.deviceManageModule,
                provideDeviceManageActProvider,
                provideDeviceRepositoryProvider));
    // Five providers are passed in this exact argument order. All must already be assigned, which
    // is why this step comes after the presenter provider.
    this.deviceManageActivityMembersInjector =
        DeviceManageActivity_MembersInjector.create(
            getUserRepositoryProvider,
            getDaoSessionProvider,
            getVerLinearLayoutManagerProvider,
            provideDeviceAdapterProvider,
            provideDeviceManageActComponentProvider);
    // Nothing in initialize reads this provider, so it can come last; only getPairedDeviceAdapter
    // uses it.
    this.providePairedDeviceAdapterProvider =
        DoubleCheck.provider(
            DeviceManageModule_ProvidePairedDeviceAdapterFactory.create(builder.deviceManageModule));
  }

  @Override
  public void inject(DeviceManageActivity act) {
    deviceManageActivityMembersInjector.injectMembers(act);
  }

  @Override
  public ScanResultAdapter getDeviceAdapter() {
    // Returns the cached adapter; whichever caller asks first, this getter or the injector,
    // triggers its creation.
    return provideDeviceAdapterProvider.get();
  }

  @Override
  public PairedDeviceAdapter getPairedDeviceAdapter() {
    return providePairedDeviceAdapterProvider.get();
  }

  @Override
  public DeviceManageContract.Presenter getDeviceManageActPresenter() {
    // Reads the cached presenter provider, the same provider object the members injector holds.
    return provideDeviceManageActComponentProvider.get();
  }

  public static final class Builder {
    private DeviceManageModule deviceManageModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    public DeviceManageComponent build() {
      // The module is checked before the parent, so when both are unset the error names
      // DeviceManageModule.
      if (deviceManageModule == null) {
        throw new IllegalStateException(
            DeviceManageModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceManageComponent(this);
    }

    public Builder deviceManageModule(DeviceManageModule deviceManageModule) {
      this.deviceManageModule = Preconditions.checkNotNull(deviceManageModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  private static class VerLinearLayoutManagerProvider
      implements Provider<LinearLayoutManager> {
    private final BaseActivityComponent baseActivityComponent;

    VerLinearLayoutManagerProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public LinearLayoutManager get() {
      // Asks the parent again on each get(), so whether the layout manager is shared depends on
      // the parent. A null result becomes a NullPointerException.
      return Preconditions.checkNotNull(
          baseActivityComponent.getVerLinearLayoutManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    UserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = baseActivityComponent;
    }

    @Override
    public UserRepository get() {
      // Uses the same lazy delegation for the user repository, rejecting null with the message
      // shown.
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
