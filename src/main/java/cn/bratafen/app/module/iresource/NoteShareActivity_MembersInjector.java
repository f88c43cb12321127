/*
 * Field injector for NoteShareActivity. It holds one provider per injected field. injectMembers
 * first fills the BaseActivity fields, then sets the adapter, the layout manager and the
 * presenter, in that order. The static methods set one field each, for callers that need a single
 * field filled.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteShareActivity_MembersInjector
    implements MembersInjector<NoteShareActivity> {
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<NoteShareAdapter> adapterProvider;
  private final Provider<GridLayoutManager> layoutManagerProvider;
  private final Provider<NoteShareContract.Presenter> presenterProvider;

  public NoteShareActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NoteShareAdapter> adapterProvider,
      Provider<GridLayoutManager> layoutManagerProvider,
      Provider<NoteShareContract.Presenter> presenterProvider) {
    // Asserts only run when assertions are enabled, so in most builds null providers are caught
    // only when get() is called.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NoteShareActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NoteShareAdapter> adapterProvider,
      Provider<GridLayoutManager> layoutManagerProvider,
      Provider<NoteShareContract.Presenter> presenterProvider) {
    return new NoteShareActivity_MembersInjector(
        userRepositoryProvider, adapterProvider, layoutManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(NoteShareActivity instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited UserRepository field is filled first, through the base class injector, before
    // this class's own fields.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    // Each get() returns whatever the provider yields, so whether instances are shared depends on
    // the scoping of the component that built the providers.
    instance.adapter = adapterProvider.get();
    instance.layoutManager = layoutManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the adapter field; the other fields stay untouched.
   */
  public static void injectAdapter(
      NoteShareActivity instance, Provider<NoteShareAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectLayoutManager(
      NoteShareActivity instance, Provider<GridLayoutManager> layoutManagerProvider) {
    instance.layoutManager = layoutManagerProvider.get();
  }

  public static void injectPresenter(
      NoteShareActivity instance, Provider<NoteShareContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
