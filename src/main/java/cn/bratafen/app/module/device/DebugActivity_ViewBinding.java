/*
 * Binds DebugActivity's input and display fields, and sends clicks from eight buttons to one
 * OnClick(View) handler, passing the clicked view as the argument. Each clicking view is also kept
 * in a field of its own, so that unbind can detach its listener after the activity's fields have
 * been cleared.
 */
package cn.bratafen.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  /**
   * Only reset_time is also stored on the activity; the other seven views are referenced only from
   * these fields, for removing their listeners.
   */
  private View resetTimeView;

  private View syncC7View;

  private View startUploadView;

  private View stopUploadView;

  private View clearDataView;

  private View setpwdView;

  private View sleepTimeView;

  private View getSleepTimeView;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    View view;
    // These eight views get no listener; a missing id or a view of the wrong type throws with the
    // field name in the message.
    target.timeeditText = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeeditText'", EditText.class);
    target.showNumberPage = Utils.findRequiredViewAsType(source, R.id.show_page_number, "field 'showNumberPage'", TextView.class);
    target.pwdOldText = Utils.findRequiredViewAsType(source, R.id.c7_old_pwd, "field 'pwdOldText'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.c7_pwd, "field 'pwdEdit'", EditText.class);
    target.showKeyEvent = Utils.findRequiredViewAsType(source, R.id.show_click_event, "field 'showKeyEvent'", TextView.class);
    target.deviceSleepTime = Utils.findRequiredViewAsType(source, R.id.device_sleep_time, "field 'deviceSleepTime'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.c7_syncoff_line_pwd, "field 'editText'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.offline_num, "field 'textView'", TextView.class);
    // reset_time is both a field and a click source, so the view is found once, cast to Button for
    // the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.reset_time, "field 'reset_time' and method 'OnClick'");
    target.reset_time = Utils.castView(view, R.id.reset_time, "field 'reset_time'", Button.class);
    resetTimeView = view;
    // Every listener passes the clicked view p0 on to OnClick, so one handler serves all eight
    // buttons; debouncing drops a second click that comes before the first one's reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound for the click alone: the description names only the method, but a missing id still
    // throws.
    view = Utils.findRequiredView(source, R.id.sync_c7, "method 'OnClick'");
    syncC7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_upload, "method 'OnClick'");
    startUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_upload, "method 'OnClick'");
    stopUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_data, "method 'OnClick'");
    clearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setpwd, "method 'OnClick'");
    setpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_time, "method 'OnClick'");
    sleepTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_sleep_time, "method 'OnClick'");
    getSleepTimeView = view;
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
    DebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing makes a repeated unbind throw instead of working on views
    // that are already released.
    this.target = null;

    target.timeeditText = null;
    target.showNumberPage = null;
    target.pwdOldText = null;
    target.pwdEdit = null;
    target.showKeyEvent = null;
    target.deviceSleepTime = null;
    target.editText = null;
    target.textView = null;
    target.reset_time = null;

    // Listeners are removed through the stored views, because the activity's fields are already
    // null here; afterwards no listener still holds the captured activity.
    resetTimeView.setOnClickListener(null);
    resetTimeView = null;
    syncC7View.setOnClickListener(null);
    syncC7View = null;
    startUploadView.setOnClickListener(null);
    startUploadView = null;
    stopUploadView.setOnClickListener(null);
    stopUploadView = null;
    clearDataView.setOnClickListener(null);
    clearDataView = null;
    setpwdView.setOnClickListener(null);
    setpwdView = null;
    sleepTimeView.setOnClickListener(null);
    sleepTimeView = null;
    getSleepTimeView.setOnClickListener(null);
    getSleepTimeView = null;
  }
}
