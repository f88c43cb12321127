/*
 * Documented, runtime-retained qualifier annotation used to choose among injected bindings of the
 * same type.
 */
package cn.bratafen.app.anotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface TimerSP {
}
