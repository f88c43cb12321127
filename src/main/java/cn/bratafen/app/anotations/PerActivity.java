/*
 * Runtime-retained scope annotation; bindings marked with it are reused within the matching scope.
 */
package cn.bratafen.app.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
/**
 * 生命周期为Activity对象
 */
public @interface PerActivity {
}
