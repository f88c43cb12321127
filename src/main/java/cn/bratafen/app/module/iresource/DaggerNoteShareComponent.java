/*
 * Wires NoteShareActivity and also exposes its presenter, adapter and grid layout manager through
 * getters. The Builder collects a NoteShareModule and a BaseActivityComponent. initialize() builds
 * one DoubleCheck-cached provider per module method, plus an uncached user repository provider
 * that calls the parent each time. Because the getters and inject() read the same cached
 * providers, getNoteSharePresenter() returns the very presenter that was injected into the
 * activity on that component.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNoteShareComponent implements NoteShareComponent {
  private MembersInjector<NoteShareActivity> noteShareActivityMembersInjector;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<NoteShareAdapter> provideNoteShareAdapterProvider;

  private Provider<GridLayoutManager> provideGridLayoutManagerProvider;

  private Provider<NoteShareContract.View> provideNoteShareActProvider;

  private Provider<NoteShareContract.Repository> provideNoteShareRepsitoryProvider;

  private Provider<NoteShareContract.Presenter> provideNoteSharePresenterProvider;

  private DaggerNoteShareComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getUserRepositoryProvider =
        new UserRepositoryProvider(builder.baseActivityComponent);

    // The adapter, layout manager, view and repository each depend only on the module, so their
    // relative order is free; the presenter must follow the view and repository providers it
    // captures.
    this.provideNoteShareAdapterProvider =
        DoubleCheck.provider(
            NoteShareModule_ProvideNoteShareAdapterFactory.create(builder.noteShareModule));

    this.provideGridLayoutManagerProvider =
        DoubleCheck.provider(
            NoteShareModule_ProvideGridLayoutManagerFactory.create(builder.noteShareModule));

    this.provideNoteShareActProvider =
        DoubleCheck.provider(
            NoteShareModule_ProvideNoteShareActFactory.create(builder.noteShareModule));

    this.provideNoteShareRepsitoryProvider =
        DoubleCheck.provider(
            NoteShareModule_ProvideNoteShareRepsitoryFactory.create(builder.noteShareModule));

    this.provideNoteSharePresenterProvider =
        DoubleCheck.provider(
            NoteShareModule_ProvideNoteSharePresenterFactory.create(
                builder.noteShareModule,
                provideNoteShareActProvider,
                provideNoteShareRepsitoryProvider));

    // The view handed to the presenter comes from the module's view method, not from the activity
    // passed to inject().
    this.noteShareActivityMembersInjector =
        NoteShareActivity_MembersInjector.create(
            getUserRepositoryProvider,
            provideNoteShareAdapterProvider,
            provideGridLayoutManagerProvider,
            provideNoteSharePresenterProvider);
  }

  @Override
  public void inject(NoteShareActivity activity) {
    noteShareActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public NoteShareContract.Presenter getNoteSharePresenter() {
    return provideNoteSharePresenterProvider.get();
  }

  @Override
  public NoteShareAdapter getNoteShareAdapter() {
    return provideNoteShareAdapterProvider.get();
  }

  @Override
  public GridLayoutManager getGridLayoutManager() {
    return provideGridLayoutManagerProvider.get();
  }

  public static final class Builder {
    private NoteShareModule noteShareModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * The module is checked first, so with neither input set the message names NoteShareModule.
     */
    public NoteShareComponent build() {
      if (noteShareModule == null) {
        throw new IllegalStateException(NoteShareModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNoteShareComponent(this);
    }


    public Builder noteShareModule(NoteShareModule noteShareModule) {
      this.noteShareModule = Preconditions.checkNotNull(noteShareModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }

  /**
   * Uncached: each get() re-queries the parent and rejects a null result with a
   * NullPointerException.
   */
  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final BaseActivityComponent baseActivityComponent;

    UserRepositoryProvider(BaseActivityComponent baseActivityComponent) {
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
