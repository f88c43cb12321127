/*
 * Fills the injectable fields of a SettingActivity from three providers. injectMembers first
 * passes the user repository to the base activity's injector, then pulls one value from each of
 * the other two providers into the activity's fields. The static helpers do the same for a single
 * field.
 */
package cn.bratafen.app.module.setting;

import android.widget.ArrayAdapter;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.entity.SettingEntity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingEntity> settingEntityProvider;

  private final Provider<ArrayAdapter> spinnerAdapterProvider;

  public SettingActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingEntity> settingEntityProvider,
      Provider<ArrayAdapter> spinnerAdapterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, during injection.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert settingEntityProvider != null;
    this.settingEntityProvider = settingEntityProvider;
    assert spinnerAdapterProvider != null;
    this.spinnerAdapterProvider = spinnerAdapterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingEntity> settingEntityProvider,
      Provider<ArrayAdapter> spinnerAdapterProvider) {
    return new SettingActivity_MembersInjector(userRepositoryProvider, settingEntityProvider, spinnerAdapterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // The explicit null check gives a clear message instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are filled before the subclass's own fields.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    // Each injection asks the providers again; with the DoubleCheck providers the component passes
    // in, repeated injections receive the same cached objects.
    instance.settingEntity = settingEntityProvider.get();
    instance.spinnerAdapter = spinnerAdapterProvider.get();
  }

  public static void injectSettingEntity(
      SettingActivity instance, Provider<SettingEntity> settingEntityProvider) {
    instance.settingEntity = settingEntityProvider.get();
  }

  public static void injectSpinnerAdapter(
      SettingActivity instance, Provider<ArrayAdapter> spinnerAdapterProvider) {
    instance.spinnerAdapter = spinnerAdapterProvider.get();
  }
}
