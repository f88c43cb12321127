/*
 * Dagger module for the local-photo screen, scoped per activity. The activity passed to the
 * constructor is supplied as itself and as the contract view. The adapter and the presenter are
 * both built around that view. The grid layout manager also comes from here.
 */
package cn.bratafen.app.module.iresource;

import android.support.v7.widget.GridLayoutManager;

import cn.bratafen.app.anotations.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class LocalPhotoModule {
    LocalPhotoActivity activity;
    public LocalPhotoModule(LocalPhotoActivity activity){
        this.activity = activity;
    }

    @PerActivity
    @Provides
    public LocalPhotoActivity provideLocalPhotoActivity(){
        return activity;
    }

    /**
     * The activity doubles as LocalPhotoContract.View, so the adapter and the presenter both talk
     * back to the same activity instance.
     */
    @PerActivity
    @Provides
    public LocalPhotoContract.View provideLocalPhotoView(LocalPhotoActivity act){
        return act;
    }

    @PerActivity
    @Provides
    public LocalPhotoAdapter provideLocalPhotoAdapter(LocalPhotoContract.View v){
        return new LocalPhotoAdapter(v);
    }

    @PerActivity
    @Provides
    public LocalPhotoContract.Presenter provideLocalPhotoPresenter(LocalPhotoContract.View iView){
        return new LocalPhotoPresenter(iView);
    }

    @PerActivity
    @Provides
    public GridLayoutManager provideGridLayoutManager(){
        // A grid with four columns per row.
        return new GridLayoutManager(activity,4);
    }
}
