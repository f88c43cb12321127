/*
 * Dagger component that fills a FileUploadService's injected fields from ApplicationComponent,
 * under the PerService scope.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.ApplicationComponent;
import cn.bratafen.app.anotations.PerService;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class)
@PerService
public interface FileUploadComponent {
    void inject(FileUploadService fileUploadService);
}
