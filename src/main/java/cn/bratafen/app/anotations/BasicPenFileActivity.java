package cn.bratafen.app.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 基础笔迹文件播放器
 */

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface BasicPenFileActivity {
}
