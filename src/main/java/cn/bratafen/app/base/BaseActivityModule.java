/*
 * Supplies the per-screen objects from the activity given to the constructor: the activity itself,
 * a vertical and a horizontal LinearLayoutManager, and a RobotPenServiceImpl built on that
 * activity. Each method carries the same annotation as BaseActivityComponent. A new module is made
 * for each BaseActivity onCreate, so each screen's graph starts from its own activity.
 */
package cn.bratafen.app.base;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import cn.bratafen.app.anotations.BaseActivityAnnotation;
import cn.bratafen.app.anotations.LinearLayoutManagerHorizontal;
import cn.bratafen.app.anotations.LinearLayoutManagerVertical;
import cn.bratafen.pen.RobotPenService;
import cn.bratafen.pen.RobotPenServiceImpl;

import dagger.Provides;

@dagger.Module
public class BaseActivityModule {
    /**
     * The screen this module serves; every other binding here is built from it through
     * provideActivity.
     */
    private final Activity activity;

    public BaseActivityModule(Activity activity) {
        this.activity = activity;
    }

    @BaseActivityAnnotation
    @Provides
    Activity provideActivity() {
        return activity;
    }

    @BaseActivityAnnotation
    @Provides
    @LinearLayoutManagerVertical
    LinearLayoutManager provideVerticatlLayoutManager(Activity activity) {
        // reverseLayout is false, so items are placed from the start of the list rather than in
        // reverse.
        return new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    }

    @BaseActivityAnnotation
    @Provides
    @LinearLayoutManagerHorizontal
    LinearLayoutManager provideHorizontalLayoutManager(Activity activity) {
        return new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
    }

    @BaseActivityAnnotation
    @Provides
    RobotPenService provideRobotPenService(Activity activity) {
        // The pen service gets the activity, not the application, so it is tied to this screen's
        // activity.
        return new RobotPenServiceImpl(activity);
    }
}
