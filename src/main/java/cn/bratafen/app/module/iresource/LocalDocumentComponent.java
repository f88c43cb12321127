/*
 * Dagger component for the local document screen, scoped per activity; it builds on
 * BaseActivityComponent and injects LocalDocumentActivity using LocalDocumentModule.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = BaseActivityComponent.class, modules = LocalDocumentModule.class)
public interface LocalDocumentComponent {
    void inject(LocalDocumentActivity activity);
}
