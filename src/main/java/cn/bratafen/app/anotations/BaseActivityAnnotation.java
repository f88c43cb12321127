package cn.bratafen.app.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 注入一个基础的activity对象
 */

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface BaseActivityAnnotation {
}
