/*
 * Supplies LocalDocumentContract.View to Dagger by calling the module's provideLocalDocumentView
 * on each get. The asserts only run when assertions are enabled, and checkNotNull rejects a null
 * result with the given message.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalDocumentModule_ProvideLocalDocumentViewFactory implements Factory<LocalDocumentContract.View> {
    private final LocalDocumentModule module;

    public LocalDocumentModule_ProvideLocalDocumentViewFactory(LocalDocumentModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LocalDocumentContract.View get() {
        return Preconditions.checkNotNull(
                module.provideLocalDocumentView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocalDocumentContract.View> create(LocalDocumentModule module) {
        return new LocalDocumentModule_ProvideLocalDocumentViewFactory(module);
    }
}
