/*
 * Factory for AppUpdatePresenter from an AppUpdateModule. get pulls the view from the given
 * provider, passes it to providePresenter and refuses a null result, while the proxy takes the
 * view as an argument instead.
 */
package cn.bratafen.app.module.upgrade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppUpdateModule_ProvidePresenterFactory implements Factory<AppUpdatePresenter>{
    private final AppUpdateModule module;
    private final Provider<AppUpdateContract.View> actProvider;

    public AppUpdateModule_ProvidePresenterFactory(AppUpdateModule module, Provider<AppUpdateContract.View> actProvider) {
        assert module != null;
        this.module = module;
        assert actProvider != null;
        this.actProvider = actProvider;
    }

    @Override
    public AppUpdatePresenter get() {
        // Builds a fresh presenter on each call, so sharing one instance depends on a caching
        // wrapper such as DoubleCheck around this factory.
        return Preconditions.checkNotNull(
                module.providePresenter(actProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppUpdatePresenter> create(AppUpdateModule module, Provider<AppUpdateContract.View> actProvider) {
        return new AppUpdateModule_ProvidePresenterFactory(module, actProvider);
    }

    /**
     * Proxies {@link AppUpdateModule#providePresenter(AppUpdateContract.View)}.
     */
    public static AppUpdatePresenter proxyProvidePresenter(
            AppUpdateModule instance, AppUpdateContract.View act) {
        return instance.providePresenter(act);
    }
}
