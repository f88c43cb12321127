/*
 * Dagger module built around the screen's View. It creates a BaseNotePresenter with that view and
 * a SettingEntity from the view's context, each once per activity scope.
 */
package cn.bratafen.app.noteboard;

import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.model.entity.SettingEntity;

import dagger.Provides;

@dagger.Module
public class BaseNoteModule {

    /**
     * provideSettingEntity calls getContext on this view, so a null view throws there and the
     * presenter is given null.
     */
    BaseNoteContract.View mView;

    public BaseNoteModule(BaseNoteContract.View view){
        mView=view;
    }
    @PerActivity
    @Provides
    public BaseNoteContract.Presenter providePresenter(){
        return new BaseNotePresenter(mView);
    }
    @PerActivity
    @Provides
    SettingEntity provideSettingEntity(){
        //加载数据
        return new SettingEntity(mView.getContext());
    }

}
