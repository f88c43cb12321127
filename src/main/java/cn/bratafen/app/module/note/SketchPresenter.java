/*
 * Keeps the sketch pen's weight and color in the preferences it is given, and reads the pressure
 * setting from a SettingEntity built from the view's context.
 */
package cn.bratafen.app.module.note;

import android.content.SharedPreferences;
import android.graphics.Color;

import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.model.entity.SettingEntity;

public class SketchPresenter extends BaseActivityPresenter implements SketchContract.Presenter {
    private SketchContract.View iView;
    private SharedPreferences sp;
    private final String KEY_WEIGHT = "weight";
    private final String KEY_COLOR = "color";
    private SettingEntity settingEntity;

    public SketchPresenter(SketchContract.View v, SharedPreferences sp) {
        iView = v;
        this.sp = sp;
        // The SettingEntity is built once here, so every isPressure call reads through that same
        // instance.
        settingEntity = new SettingEntity(v.getContext());
    }

    @Override
    public void savePenWeight(float weight) {
        sp.edit().putFloat(KEY_WEIGHT, weight).apply();
    }

    /**
     * The fractional part is cut off, so a saved 2.7 comes back as 2; with nothing saved, the
     * default is 2.
     */
    @Override
    public int getPenWeight() {
        // the weight is stored as a float by savePenWeight
        return (int) sp.getFloat(KEY_WEIGHT, 2);
    }

    @Override
    public void savePenColor(int color) {
        sp.edit().putInt(KEY_COLOR, color).apply();
    }

    @Override
    public int getPenColor() {
        return sp.getInt(KEY_COLOR, Color.BLACK);
    }

    @Override
    public boolean isPressure() {
        return settingEntity.isPressure();
    }
}
