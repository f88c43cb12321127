/*
 * Runtime-retained qualifier annotation that tells apart injected bindings which share the same
 * type.
 */
package cn.bratafen.app.anotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier

public  @interface GridLayoutManager {
}
