/*
 * Dagger component that fills an UpdateFirmwareActivity from two sources. The user repository and
 * DAO session come from a parent BaseActivityComponent, and the activity and presenter come from
 * an UpdateFirmwareModule. The Builder must receive both before build. initialize then wires the
 * providers once, and every inject call reuses them through one members injector.
 */
package cn.bratafen.app.module.upgrade;

import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.repository.UserRepository;
import cn.bratafen.model.db.DaoSession;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUpdateFirmwareComponent implements UpdateFirmwareComponent {
    private Provider<UserRepository> getUserRepositoryProvider;

    private Provider<DaoSession> getDaoSessionProvider;

    /**
     * Wrapped in DoubleCheck, so this component creates the activity binding once and returns that
     * same object afterwards.
     */
    private Provider<UpdateFirmwareActivity> provideUFActivityProvider;

    private Provider<UpdateFirmwareContract.Presenter> providePresenterProvider;

    private MembersInjector<UpdateFirmwareActivity> updateFirmwareActivityMembersInjector;

    private DaggerUpdateFirmwareComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. The activity provider must exist before the presenter provider, which
     * takes it as input, and the members injector needs all three providers it receives.
     */
    private void initialize(final Builder builder) {
        // Not cached, so each get asks the parent component again.
        this.getUserRepositoryProvider =
                new cn_bratafen_app_base_BaseActivityComponent_getUserRepository(builder.baseActivityComponent);

        this.getDaoSessionProvider =
                new cn_bratafen_app_base_BaseActivityComponent_getDaoSession(builder.baseActivityComponent);

        this.provideUFActivityProvider =
                DoubleCheck.provider(
                        UpdateFirmwareModule_ProvideUFActivityFactory.create(
                                builder.updateFirmwareModule));

        // Cached like the activity provider, so every inject through this component receives the
        // same presenter.
        this.providePresenterProvider =
                DoubleCheck.provider(
                        UpdateFirmwareModule_ProvidePresenterFactory.create(
                                builder.updateFirmwareModule, provideUFActivityProvider));

        this.updateFirmwareActivityMembersInjector =
                UpdateFirmwareActivity_MembersInjector.create(
                        getUserRepositoryProvider, getDaoSessionProvider, providePresenterProvider);
    }

    @Override
    public void inject(UpdateFirmwareActivity act) {
        // Delivers the repository, DAO session and presenter into the given activity.
        updateFirmwareActivityMembersInjector.injectMembers(act);
    }

    public static final class Builder {
        private UpdateFirmwareModule updateFirmwareModule;

        private BaseActivityComponent baseActivityComponent;

        private Builder() {}

        /**
         * Both inputs are required. A missing one throws IllegalStateException naming its class,
         * for example when baseActivityComponent was never called.
         */
        public UpdateFirmwareComponent build() {
            if (updateFirmwareModule == null) {
                throw new IllegalStateException(
                        UpdateFirmwareModule.class.getCanonicalName() + " must be set");
            }
            if (baseActivityComponent == null) {
                throw new IllegalStateException(
                        BaseActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerUpdateFirmwareComponent(this);
        }

        public Builder updateFirmwareModule(UpdateFirmwareModule updateFirmwareModule) {
            // Rejects null at once with NullPointerException rather than letting build fail later.
            this.updateFirmwareModule = Preconditions.checkNotNull(updateFirmwareModule);
            return this;
        }

        public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
            this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
            return this;
        }
    }

    /**
     * Adapts the parent component's getUserRepository to a Provider so the members injector can
     * take it.
     */
    private static class cn_bratafen_app_base_BaseActivityComponent_getUserRepository
            implements Provider<UserRepository> {
        private final BaseActivityComponent baseActivityComponent;

        cn_bratafen_app_base_BaseActivityComponent_getUserRepository(
                BaseActivityComponent baseActivityComponent) {
            this.baseActivityComponent = baseActivityComponent;
        }

        @Override
        public UserRepository get() {
            // A null from the parent fails here with NullPointerException instead of being
            // injected.
            return Preconditions.checkNotNull(
                    baseActivityComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class cn_bratafen_app_base_BaseActivityComponent_getDaoSession
            implements Provider<DaoSession> {
        private final BaseActivityComponent baseActivityComponent;

        cn_bratafen_app_base_BaseActivityComponent_getDaoSession(
                BaseActivityComponent baseActivityComponent) {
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
