/*
 * Wires up the settings screen's dependencies. The Builder collects a SettingModule and a
 * BaseActivityComponent, and initialize turns them into providers; inject then hands those
 * providers to the activity's members injector. The Activity and UserRepository are fetched from
 * the parent component on every request. The setting entity and spinner adapter are wrapped in
 * DoubleCheck, so each component instance creates them once and returns that same object to inject
 * and to both getters.
 */
package cn.bratafen.app.module.setting;

import android.app.Activity;
import android.widget.ArrayAdapter;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.entity.SettingEntity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingComponent implements SettingComponent {
  private Provider<Activity> getActivityProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<SettingEntity> provideSettingEntityProvider;

  private Provider<ArrayAdapter> provideSpinnerAdapterProvider;

  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private DaggerSettingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: getActivityProvider must be assigned before the two module factories are
   * created, because they capture the provider reference at that moment and would otherwise
   * receive null.
   */
  private void initialize(final Builder builder) {

    // Each anonymous provider copies the parent component into its own field when it is created,
    // so later changes to the builder do not reach it.
    this.getUserRepositoryProvider =
        new Provider<UserRepository>() {
          private final BaseActivityComponent baseActivityComponent =
              builder.baseActivityComponent;

          @Override
          public UserRepository get() {
            // If the parent component returns null, this fails at once with a NullPointerException
            // carrying the message, instead of injecting null.
            return Preconditions.checkNotNull(
                baseActivityComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getActivityProvider =
        new Provider<Activity>() {
          private final BaseActivityComponent baseActivityComponent =
              builder.baseActivityComponent;

          @Override
          public Activity get() {
            return Preconditions.checkNotNull(
                baseActivityComponent.getActivity(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck caches the first result, so getSettingEntity and the injected activity field
    // share one SettingEntity per component.
    this.provideSettingEntityProvider =
        DoubleCheck.provider(SettingModule_ProvideSettingEntityFactory.create(builder.settingModule, getActivityProvider));

    this.provideSpinnerAdapterProvider =
        DoubleCheck.provider(SettingModule_ProvideSpinnerAdapterFactory.create(builder.settingModule, getActivityProvider));

    this.settingActivityMembersInjector =
        SettingActivity_MembersInjector.create(
            getUserRepositoryProvider, provideSettingEntityProvider, provideSpinnerAdapterProvider);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public SettingEntity getSettingEntity() {
    return provideSettingEntityProvider.get();
  }

  @Override
  public ArrayAdapter getArrayAdapter() {
    return provideSpinnerAdapterProvider.get();
  }

  public static final class Builder {
    private SettingModule settingModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * The module is optional and defaults to a new SettingModule. The parent component is
     * required, so building without it throws IllegalStateException.
     */
    public SettingComponent build() {
      if (settingModule == null) {
        this.settingModule = new SettingModule();
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingComponent(this);
    }

    public Builder settingModule(SettingModule settingModule) {
      // Passing null fails here rather than later at build.
      this.settingModule = Preconditions.checkNotNull(settingModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }
}
