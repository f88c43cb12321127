/*
 * Binds the views of a DeviceInfoActivity layout to the activity's fields and sends clicks on five
 * of them to the activity's OnClick method. unbind later undoes both steps. The constructor looks
 * up every view by its resource id and fails if a view is missing or has the wrong type. It keeps
 * a private reference to each clickable view so that unbind can detach that view's listener. A
 * second call to unbind throws.
 */
package cn.bratafen.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private DeviceInfoActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, because unbind nulls those
   * fields before it uses these references to remove the listeners.
   */
  private View tvRenameView;

  private View updateFirmwareView;

  private View rlVersionView;

  private View backView;

  private View disconnectView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView; the quoted text names the field in
    // that error.
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_devices_rename, "field 'tvRename' and method 'OnClick'");
    target.tvRename = Utils.castView(view, R.id.tv_devices_rename, "field 'tvRename'", TextView.class);
    tvRenameView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so one burst of clicks calls
    // OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share one handler; the activity tells them apart by the view
        // passed in as p0.
        target.OnClick(p0);
      }
    });
    target.tv_firmware_ver = Utils.findRequiredViewAsType(source, R.id.tv_firmware_ver, "field 'tv_firmware_ver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_firmware, "field 'update_firmware' and method 'OnClick'");
    target.update_firmware = Utils.castView(view, R.id.update_firmware, "field 'update_firmware'", TextView.class);
    updateFirmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_jedi_name = Utils.findRequiredViewAsType(source, R.id.tv_jedi_name, "field 'tv_jedi_name'", TextView.class);
    target.lineone = Utils.findRequiredView(source, R.id.lineone, "field 'lineone'");
    target.rl_battery = Utils.findRequiredViewAsType(source, R.id.rl_battery, "field 'rl_battery'", RelativeLayout.class);
    target.linetwo = Utils.findRequiredView(source, R.id.linetwo, "field 'linetwo'");
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rl_version' and method 'OnClick'");
    target.rl_version = Utils.castView(view, R.id.rl_version, "field 'rl_version'", RelativeLayout.class);
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.battery_level_img = Utils.findRequiredViewAsType(source, R.id.battery_level_img, "field 'battery_level_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'OnClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnect, "field 'mDisconnect' and method 'OnClick'");
    target.mDisconnect = Utils.castView(view, R.id.disconnect, "field 'mDisconnect'", TextView.class);
    disconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // Guards against a second unbind; this.target is cleared first, so any later call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the activity from touching views after unbinding.
    target.tv_device_name = null;
    target.tvRename = null;
    target.tv_firmware_ver = null;
    target.update_firmware = null;
    target.tv_jedi_name = null;
    target.lineone = null;
    target.rl_battery = null;
    target.linetwo = null;
    target.rl_version = null;
    target.battery_level_img = null;
    target.mBack = null;
    target.mDisconnect = null;

    // Removing each listener breaks the link from the view to the target that the anonymous
    // listener captured.
    tvRenameView.setOnClickListener(null);
    tvRenameView = null;
    updateFirmwareView.setOnClickListener(null);
    updateFirmwareView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    backView.setOnClickListener(null);
    backView = null;
    disconnectView.setOnClickListener(null);
    disconnectView = null;
  }
}
