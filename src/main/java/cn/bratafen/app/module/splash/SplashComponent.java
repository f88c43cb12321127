/*
 * Declares the per-activity splash injector, which takes its SharedPreferences from
 * BaseActivityComponent.
 */
package cn.bratafen.app.module.splash;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.app.base.BaseActivityComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = {BaseActivityComponent.class})
public interface SplashComponent {
  void inject(SplashActivity activity);
}
