/*
 * Sets FileUploadService's fileUploadManager from a provider. injectMembers rejects a null
 * instance with NullPointerException, while the static injectFileUploadManager assigns the field
 * without that check.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.http.FileUploadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileUploadService_MembersInjector implements MembersInjector<FileUploadService> {
  private final Provider<FileUploadManager> fileUploadManagerProvider;

  public FileUploadService_MembersInjector(Provider<FileUploadManager> fileUploadManagerProvider) {
    // The assert only runs when assertions are enabled. Otherwise a null provider fails later, at
    // injectMembers.
    assert fileUploadManagerProvider != null;
    this.fileUploadManagerProvider = fileUploadManagerProvider;
  }

  public static MembersInjector<FileUploadService> create(Provider<FileUploadManager> fileUploadManagerProvider) {
    return new FileUploadService_MembersInjector(fileUploadManagerProvider);
  }

  @Override
  public void injectMembers(FileUploadService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each injection, so the service receives whatever the provider returns at that
    // moment.
    instance.fileUploadManager = fileUploadManagerProvider.get();
  }

  public static void injectFileUploadManager(FileUploadService instance, Provider<FileUploadManager> fileUploadManagerProvider) {
    instance.fileUploadManager = fileUploadManagerProvider.get();
  }
}
