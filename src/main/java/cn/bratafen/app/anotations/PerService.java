package cn.bratafen.app.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 生命周期为Service对象的注入
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public  @interface PerService {
}
