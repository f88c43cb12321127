/*
 * Fills LocalDocumentActivity's injected fields from four providers. injectMembers sets the user
 * repository through BaseActivity_MembersInjector, so the base class field is filled the same way
 * as for other activities, and then sets the adapter, layout manager and upload manager. The
 * static inject helpers each set a single field with no null check on the instance.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.base.BaseActivity_MembersInjector;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalDocumentActivity_MembersInjector implements MembersInjector<LocalDocumentActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalDocumentAdapter> adapterProvider;

  private final Provider<LinearLayoutManager> linearLayoutManagerProvider;

  private final Provider<FileUploadManager> fileUploadManagerProvider;

  public LocalDocumentActivity_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDocumentAdapter> adapterProvider,
      Provider<LinearLayoutManager> linearLayoutManagerProvider,
      Provider<FileUploadManager> fileUploadManagerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider surfaces as a
    // NullPointerException on the first injection.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert linearLayoutManagerProvider != null;
    this.linearLayoutManagerProvider = linearLayoutManagerProvider;
    assert fileUploadManagerProvider != null;
    this.fileUploadManagerProvider = fileUploadManagerProvider;
  }

  /**
   * Arguments must keep this order, because components call create positionally.
   */
  public static MembersInjector<LocalDocumentActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDocumentAdapter> adapterProvider,
      Provider<LinearLayoutManager> linearLayoutManagerProvider,
      Provider<FileUploadManager> fileUploadManagerProvider) {
    return new LocalDocumentActivity_MembersInjector(
        userRepositoryProvider,
        adapterProvider,
        linearLayoutManagerProvider,
        fileUploadManagerProvider);
  }

  @Override
  public void injectMembers(LocalDocumentActivity instance) {
    // Rejects a null target before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class field is set first, then this class's own fields.
    BaseActivity_MembersInjector.injectUserRepository(instance, userRepositoryProvider);
    // Each injection calls get again, so whether activities share an adapter depends on the
    // provider's scoping.
    instance.adapter = adapterProvider.get();
    instance.linearLayoutManager = linearLayoutManagerProvider.get();
    instance.fileUploadManager = fileUploadManagerProvider.get();
  }

  /**
   * Sets only the adapter and does not check for a null instance.
   */
  public static void injectAdapter(
      LocalDocumentActivity instance, Provider<LocalDocumentAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectLinearLayoutManager(
      LocalDocumentActivity instance, Provider<LinearLayoutManager> linearLayoutManagerProvider) {
    instance.linearLayoutManager = linearLayoutManagerProvider.get();
  }

  public static void injectFileUploadManager(
      LocalDocumentActivity instance, Provider<FileUploadManager> fileUploadManagerProvider) {
    instance.fileUploadManager = fileUploadManagerProvider.get();
  }
}
