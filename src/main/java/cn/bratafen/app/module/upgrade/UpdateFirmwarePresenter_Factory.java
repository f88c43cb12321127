/*
 * Dagger factory that builds a new UpdateFirmwarePresenter on every get, taking its view from the
 * supplied provider; newUpdateFirmwarePresenter does the same from an untyped argument.
 */
package cn.bratafen.app.module.upgrade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateFirmwarePresenter_Factory
    implements Factory<UpdateFirmwarePresenter> {
  private final Provider<UpdateFirmwareContract.View> iViewProvider;

  public UpdateFirmwarePresenter_Factory(Provider<UpdateFirmwareContract.View> iViewProvider) {  
    // This runs only when JVM assertions are enabled; otherwise a null provider fails at the first
    // get.
    assert iViewProvider != null;
    this.iViewProvider = iViewProvider;
  }

  @Override
  public UpdateFirmwarePresenter get() {  
    return new UpdateFirmwarePresenter(
        iViewProvider.get());
  }

  public static Factory<UpdateFirmwarePresenter> create(Provider<UpdateFirmwareContract.View> iViewProvider) {  
    return new UpdateFirmwarePresenter_Factory(iViewProvider);
  }
  
  /**
   * An argument that is not an UpdateFirmwareContract.View fails the cast with ClassCastException.
   */
  public static UpdateFirmwarePresenter newUpdateFirmwarePresenter(Object iView) {  
    return new UpdateFirmwarePresenter((UpdateFirmwareContract.View) iView);
  }
}
