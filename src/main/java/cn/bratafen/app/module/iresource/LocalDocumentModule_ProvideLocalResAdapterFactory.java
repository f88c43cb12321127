/*
 * Supplies LocalDocumentAdapter to Dagger: each get takes the current view from vProvider and
 * hands it to provideLocalResAdapter, so the adapter's icon comes from that view's getTypeRes. The
 * static create method pairs the module with the provider, and the asserts guard the constructor
 * arguments only when assertions are enabled.
 */
package cn.bratafen.app.module.iresource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDocumentModule_ProvideLocalResAdapterFactory implements Factory<LocalDocumentAdapter> {
    private final LocalDocumentModule module;
    private final Provider<LocalDocumentContract.View> vProvider;

    public LocalDocumentModule_ProvideLocalResAdapterFactory(LocalDocumentModule module,
                                                             Provider<LocalDocumentContract.View> vProvider) {
        assert module != null;
        this.module = module;
        assert vProvider != null;
        this.vProvider = vProvider;
    }

    @Override
    public LocalDocumentAdapter get() {
        // A null adapter from the module becomes a NullPointerException carrying this message, not
        // a null injected field.
        return Preconditions.checkNotNull(
                module.provideLocalResAdapter(vProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocalDocumentAdapter> create(
            LocalDocumentModule module, Provider<LocalDocumentContract.View> vProvider) {
        return new LocalDocumentModule_ProvideLocalResAdapterFactory(module, vProvider);
    }
}
