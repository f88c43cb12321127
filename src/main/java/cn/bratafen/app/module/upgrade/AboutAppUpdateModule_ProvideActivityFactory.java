/*
 * Factory that hands out the view held by an AboutAppUpdateModule and refuses null. create wires
 * it into a component, and the proxy calls the module directly without the null check.
 */
package cn.bratafen.app.module.upgrade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutAppUpdateModule_ProvideActivityFactory implements Factory<AppUpdateContract.View>{
    private final AboutAppUpdateModule module;

    public AboutAppUpdateModule_ProvideActivityFactory(AboutAppUpdateModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AppUpdateContract.View get() {
        // Throws NullPointerException with this message if the module was built with a null
        // activity.
        return Preconditions.checkNotNull(
                module.provideActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppUpdateContract.View> create(AboutAppUpdateModule module) {
        return new AboutAppUpdateModule_ProvideActivityFactory(module);
    }

    /**
     * Proxies {@link AboutAppUpdateModule#provideActivity()}.
     */
    public static AppUpdateContract.View proxyProvideActivity(AboutAppUpdateModule instance) {
        return instance.provideActivity();
    }
}
