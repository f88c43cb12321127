/*
 * Declares the per-screen graph. It extends ApplicationComponent, so the application-wide getters
 * are readable through it, and adds the screen's activity, a vertical and a horizontal layout
 * manager, and a pen service. BaseActivity builds one in each onCreate and passes it to the
 * subclass's inject.
 */
package cn.bratafen.app.base;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.ApplicationComponent;
import cn.bratafen.app.anotations.BaseActivityAnnotation;
import cn.bratafen.app.anotations.LinearLayoutManagerHorizontal;
import cn.bratafen.app.anotations.LinearLayoutManagerVertical;
import cn.bratafen.pen.RobotPenService;

import dagger.Component;

/**
 * Per-activity objects on top of the application-wide ones; each screen's component depends on it.
 */
@BaseActivityAnnotation
@Component(dependencies = ApplicationComponent.class, modules = BaseActivityModule.class)
public interface BaseActivityComponent extends ApplicationComponent {
    Activity getActivity();

    /**
     * Both layout managers share one type, so the qualifier annotation is what picks the vertical
     * or horizontal binding.
     */
    @LinearLayoutManagerVertical
    LinearLayoutManager getVerLinearLayoutManager();

    @LinearLayoutManagerHorizontal
    LinearLayoutManager getHorLinearLayoutManager();

    /**
     * Built by BaseActivityModule on top of this screen's activity.
     */
    RobotPenService getRobotPenService();
}
