/*
 * Settings screen that binds a video quality spinner and two switches to a SettingEntity.
 * Injection supplies the entity and the adapter. onCreate then seeds each view from the entity's
 * current values and attaches listeners that write every user change straight back to that same
 * entity.
 */
package cn.bratafen.app.module.setting;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.model.entity.SettingEntity;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.direction_switch)
    SwitchCompat sw_direction;
    @BindView(R.id.pressure_switch)
    SwitchCompat sw_pressure;

    @Inject
    SettingEntity settingEntity;

    @Inject
    ArrayAdapter spinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_setting);
        // ButterKnife.bind must run after setContentView, because it looks up the views by id in
        // the inflated layout; before it, the bound fields are null.
        ButterKnife.bind(this);

        spinner.setAdapter(spinnerAdapter);
        // The stored quality is used directly as a spinner position, so it must lie within the
        // adapter's entry range; for example, a stored 2 selects the third entry.
        spinner.setSelection(settingEntity.getVideoQuality());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected position i is saved as the quality, the inverse of the setSelection
                // call above.
                settingEntity.setVideoQuality(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Switch states are set before the listeners are attached, so seeding them does not call
        // back and write the same values to the entity.
        sw_direction.setChecked(settingEntity.isDirection());
        sw_pressure.setChecked(settingEntity.isPressure());
        sw_direction.setOnCheckedChangeListener(this);
        sw_pressure.setOnCheckedChangeListener(this);
    }

    @Override
    protected boolean shouldKickToLogin() {
        return false;
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        // Builds a fresh component on each call, so every activity instance gets its own entity
        // and adapter.
        DaggerSettingComponent.builder().baseActivityComponent(baseActivityComponent)
                .settingModule(new SettingModule()).build().inject(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // One listener serves both switches and tells them apart by view id; any other id is
        // ignored.
        switch (compoundButton.getId()){
            case R.id.direction_switch:settingEntity.setDirection(b);break;
            case R.id.pressure_switch:settingEntity.setPressure(b);break;
        }
    }
}
