/*
 * Factory for AppUpdatePresenter from an AboutAppUpdateModule. Each get pulls the view from the
 * supplied provider and passes it to the module's providePresenter. create wires it with both
 * inputs, and the proxy takes the view directly and skips the null check.
 */
package cn.bratafen.app.module.upgrade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AboutAppUpdateModule_ProvidePresenterFactory implements Factory<AppUpdatePresenter> {
    private final AboutAppUpdateModule module;
    private final Provider<AppUpdateContract.View> actProvider;

    public AboutAppUpdateModule_ProvidePresenterFactory(AboutAppUpdateModule module, Provider<AppUpdateContract.View> actProvider) {
        assert module != null;
        this.module = module;
        assert actProvider != null;
        this.actProvider = actProvider;
    }

    @Override
    public AppUpdatePresenter get() {
        // Each call builds a new presenter, so there is one instance per scope only if the caller
        // wraps this factory in a caching provider.
        return Preconditions.checkNotNull(
                module.providePresenter(actProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppUpdatePresenter> create(AboutAppUpdateModule module, Provider<AppUpdateContract.View> actProvider) {
        return new AboutAppUpdateModule_ProvidePresenterFactory(module, actProvider);
    }

    /**
     * Proxies {@link AboutAppUpdateModule#providePresenter(AppUpdateContract.View)}.
     */
    public static AppUpdatePresenter proxyProvidePresenter(
            AboutAppUpdateModule instance, AppUpdateContract.View act) {
        return instance.providePresenter(act);
    }
}
