/*
 * Dagger component that builds the local-photo object graph from LocalPhotoModule and the
 * activity-level base component, then fills LocalPhotoActivity's injected fields.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@Component(modules = LocalPhotoModule.class,dependencies = BaseActivityComponent.class)
@PerActivity
public interface LocalPhotoComponent {
    void inject(LocalPhotoActivity activity);
}
