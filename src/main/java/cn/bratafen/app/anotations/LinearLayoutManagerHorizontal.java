/*
 * Runtime-retained, documented qualifier annotation used to pick one injected binding among
 * several of one type.
 */
package cn.bratafen.app.anotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface LinearLayoutManagerHorizontal {
}
