/*
 * Provider for LiveTagSet: each get() takes an ACache from its provider, asks the module for a new
 * set, and throws NullPointerException if the module returns null.
 */
package cn.bratafen.app.common;

import cn.bratafen.app.http.cache.ACache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TagsModule_ProvideLiveTagsFactory implements Factory<LiveTagSet> {
  private final TagsModule module;
  private final Provider<ACache> aProvider;

  public TagsModule_ProvideLiveTagsFactory(TagsModule module, Provider<ACache> aProvider) {  
    // Asserts run only with assertions enabled; otherwise a null module or provider shows up as an
    // exception at the first get().
    assert module != null;
    this.module = module;
    assert aProvider != null;
    this.aProvider = aProvider;
  }

  @Override
  public LiveTagSet get() {  
    return Preconditions.checkNotNull(
        module.provideLiveTags(aProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveTagSet> create(TagsModule module, Provider<ACache> aProvider) {  
    return new TagsModule_ProvideLiveTagsFactory(module, aProvider);
  }
}
