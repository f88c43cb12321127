/*
 * Builds the note edit screen's object graph with Dagger, wiring providers so that injecting a
 * NoteEditActivity fills its repository, thumbnail adapter, layout manager, trails manager and DAO
 * session. Three providers forward to getters on the parent BaseActivityComponent. The activity
 * and trails manager come from NoteEditModule and are cached per component. The Builder must
 * receive both the module and the parent component before build, and all wiring happens once in
 * the constructor.
 */
package cn.bratafen.app.noteboard;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;
import cn.bratafen.views.module.TrailsManageModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerNoteEditComponent implements NoteEditComponent {
  private Provider<LinearLayoutManager> getHorLinearLayoutManagerProvider;

  private Provider<DaoSession> getDaoSessionProvider;

  private Provider<NoteEditActivity> provideNoteEditActivityProvider;

  private Provider<NoteEditThumbAdapter> noteEditThumbAdapterProvider;

  private Provider<TrailsManageModule> provideTrailsManagerModuleProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private MembersInjector<NoteEditActivity> noteEditActivityMembersInjector;

  private DaggerNoteEditComponent(Builder builder) {
    // Checked only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each get calls the parent component again and throws a NullPointerException if the parent
    // returns null.
    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          private final BaseActivityComponent baseActivityComponent =
              builder.baseActivityComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                baseActivityComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck caches the first result, so the adapter and the trails manager share one
    // activity instance.
    this.provideNoteEditActivityProvider =
        DoubleCheck.provider(
            NoteEditModule_ProvideNoteEditActivityFactory.create(builder.noteEditModule));
    // Unscoped: every get creates a new adapter, and no members are injected into it.
    this.noteEditThumbAdapterProvider =
        NoteEditThumbAdapter_Factory.create(
            MembersInjectors.<NoteEditThumbAdapter>noOp(), provideNoteEditActivityProvider);
    this.getHorLinearLayoutManagerProvider =
        new Factory<LinearLayoutManager>() {
          private final BaseActivityComponent baseActivityComponent =
              builder.baseActivityComponent;

          @Override
          public LinearLayoutManager get() {
            return Preconditions.checkNotNull(
                baseActivityComponent.getHorLinearLayoutManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getDaoSessionProvider =
        new Factory<DaoSession>() {
          private final BaseActivityComponent baseActivityComponent =
              builder.baseActivityComponent;

          @Override
          public DaoSession get() {
            return Preconditions.checkNotNull(
                baseActivityComponent.getDaoSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Assigned after the activity and DAO providers, which it reads; reordering these assignments
    // would hand it null providers.
    this.provideTrailsManagerModuleProvider =
        DoubleCheck.provider(
            NoteEditModule_ProvideTrailsManagerModuleFactory.create(
                builder.noteEditModule, provideNoteEditActivityProvider, getDaoSessionProvider));
    this.noteEditActivityMembersInjector =
        NoteEditActivity_MembersInjector.create(
            getUserRepositoryProvider,
            noteEditThumbAdapterProvider,
            getHorLinearLayoutManagerProvider,
            provideTrailsManagerModuleProvider,
            getDaoSessionProvider);
  }

  @Override
  public void inject(NoteEditActivity act) {
    noteEditActivityMembersInjector.injectMembers(act);
  }

  @Override
  public TrailsManageModule getTrailsManageModule() {
    // Returns the cached instance, the same one injected into the activity.
    return provideTrailsManagerModuleProvider.get();
  }

  public static final class Builder {
    private NoteEditModule noteEditModule;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException when either dependency was never set; the setters already
     * reject null.
     */
    public NoteEditComponent build() {
      if (noteEditModule == null) {
        throw new IllegalStateException(NoteEditModule.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNoteEditComponent(this);
    }

    public Builder noteEditModule(NoteEditModule noteEditModule) {
      this.noteEditModule = Preconditions.checkNotNull(noteEditModule);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }
}
