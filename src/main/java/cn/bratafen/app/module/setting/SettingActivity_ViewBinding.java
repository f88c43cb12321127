/*
 * Finds the settings spinner and the direction and pressure switches in the source view and stores
 * them in the activity's fields; unbind nulls them and throws if called twice.
 */
package cn.bratafen.app.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source given, the window's decor view is searched, which holds the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.sw_direction = Utils.findRequiredViewAsType(source, R.id.direction_switch, "field 'sw_direction'", SwitchCompat.class);
    target.sw_pressure = Utils.findRequiredViewAsType(source, R.id.pressure_switch, "field 'sw_pressure'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.sw_direction = null;
    target.sw_pressure = null;
  }
}
