/*
 * Hooks the paint mode dialog's three buttons to its onClick through debouncing listeners and
 * keeps the views so unbind can detach them; nothing is stored in the dialog's fields.
 */
package cn.bratafen.app.module.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

/**
 * Routes the paint mode dialog's pen, pressure pen and finger buttons to its onClick.
 */
public class PaintModeChooseDialog_ViewBinding implements Unbinder {
  private PaintModeChooseDialog target;

  private View btnPenView;

  private View btnPenPressureView;

  private View btnFingerView;

  @UiThread
  public PaintModeChooseDialog_ViewBinding(final PaintModeChooseDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, so the layout must have all three buttons.
    view = Utils.findRequiredView(source, R.id.btn_pen, "method 'onClick'");
    btnPenView = view;
    // A tap that follows another debounced tap too closely is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pen_pressure, "method 'onClick'");
    btnPenPressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finger, "method 'onClick'");
    btnFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Once unbound, the target is null and a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching stops the views' listeners from calling into the dialog after unbind.
    btnPenView.setOnClickListener(null);
    btnPenView = null;
    btnPenPressureView.setOnClickListener(null);
    btnPenPressureView = null;
    btnFingerView.setOnClickListener(null);
    btnFingerView = null;
  }
}
