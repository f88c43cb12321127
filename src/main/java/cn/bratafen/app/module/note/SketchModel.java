/*
 * Supplies the sketch screen's view and presenter to SketchComponent, both scoped per activity;
 * the view is the activity passed to the constructor.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class SketchModel {
    private SketchActivity activity;

    public SketchModel(SketchActivity activity) {
        this.activity = activity;
    }

    @PerActivity
    @Provides
    public SketchContract.View provideSketchView() {
        return activity;
    }
    @PerActivity
    @Provides
    public SketchContract.Presenter provideSketchPresenter(SketchContract.View v){
        // The presenter gets its own "sketch_profile" preferences file, separate from the one
        // PaintStrokeView uses.
        SharedPreferences sp = activity.getSharedPreferences("sketch_profile", Context.MODE_PRIVATE);
        return new SketchPresenter(v,sp);
    }

}
