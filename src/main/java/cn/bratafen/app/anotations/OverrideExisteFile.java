/*
 * Scope annotation, retained at runtime, under which an injector reuses marked instances.
 */
package cn.bratafen.app.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)

/**
 * 同名笔迹覆盖
 */
@Scope
public @interface OverrideExisteFile {
}
