/*
 * Factory that returns the view stored in an AppUpdateModule. create wires it into a component,
 * and the proxy calls the module directly without the null check.
 */
package cn.bratafen.app.module.upgrade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppUpdateModule_ProvideMainActivityFactory implements Factory<AppUpdateContract.View>{
    private final AppUpdateModule module;

    public AppUpdateModule_ProvideMainActivityFactory(AppUpdateModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AppUpdateContract.View get() {
        // Throws NullPointerException with this message if the module was given a null view.
        return Preconditions.checkNotNull(
                module.provideMainActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppUpdateContract.View> create(AppUpdateModule module) {
        return new AppUpdateModule_ProvideMainActivityFactory(module);
    }

    /**
     * Proxies {@link AppUpdateModule#provideMainActivity()}.
     */
    public static AppUpdateContract.View proxyProvideMainActivity(AppUpdateModule instance) {
        return instance.provideMainActivity();
    }
}
