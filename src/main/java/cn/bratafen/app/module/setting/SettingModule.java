/*
 * Supplies the two per-activity settings objects, both built from the host Activity.
 */
package cn.bratafen.app.module.setting;

import android.app.Activity;
import android.widget.ArrayAdapter;

import cn.bratafen.app.R;
import cn.bratafen.app.anotations.PerActivity;
import cn.bratafen.model.entity.SettingEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingModule {
    @Provides
    @PerActivity
    SettingEntity provideSettingEntity(Activity act){
        return new SettingEntity(act);
    }

    @Provides
    @PerActivity
    ArrayAdapter provideSpinnerAdapter(Activity act){
        // createFromResource fills the adapter from the video_qualities string array, so that
        // array's order defines the quality index stored in SettingEntity.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(act,
                R.array.video_qualities, android.R.layout.simple_spinner_item);
        // Drop-down rows use a different layout from the collapsed spinner row.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
