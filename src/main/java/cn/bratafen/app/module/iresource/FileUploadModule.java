/*
 * Dagger module that declares no bindings.
 */
package cn.bratafen.app.module.iresource;

import dagger.Module;

@Module
public class FileUploadModule {
}
