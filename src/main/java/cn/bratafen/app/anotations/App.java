package cn.bratafen.app.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 生命周期为Application的对象
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface App {

}
