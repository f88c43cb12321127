/*
 * Looks up the dialog's views in the source view, stores the three clear buttons and the
 * clear-image label in the dialog's fields, and hooks four buttons, cancel included, to the
 * dialog's onClick. unbind reverses this once: it nulls the fields and detaches the listeners, and
 * a second call throws.
 */
package cn.bratafen.app.module.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

/**
 * Binds the eraser dialog's clear buttons and routes them, and cancel, to its onClick.
 */
public class EraserDialog_ViewBinding implements Unbinder {
  private EraserDialog target;

  /**
   * Kept so unbind can remove the listener after the dialog's own field has been nulled.
   */
  private View btnCleanImgView;

  private View btnCleanPathView;

  private View btnCleanAllView;

  private View btnCancelView;

  @UiThread
  public EraserDialog_ViewBinding(final EraserDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the message names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.btn_clean_img, "field 'btnCleanImg' and method 'onClick'");
    // castView throws if the view is not a LinearLayout.
    target.btnCleanImg = Utils.castView(view, R.id.btn_clean_img, "field 'btnCleanImg'", LinearLayout.class);
    btnCleanImgView = view;
    // The debouncing listener drops a click that comes right after another debounced click, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean_path, "field 'btnCleanPath' and method 'onClick'");
    target.btnCleanPath = Utils.castView(view, R.id.btn_clean_path, "field 'btnCleanPath'", LinearLayout.class);
    btnCleanPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean_all, "field 'btnCleanAll' and method 'onClick'");
    target.btnCleanAll = Utils.castView(view, R.id.btn_clean_all, "field 'btnCleanAll'", LinearLayout.class);
    btnCleanAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClearImg = Utils.findRequiredViewAsType(source, R.id.tv_clear_img, "field 'tvClearImg'", TextView.class);
    // Cancel has no field, only the click, so its view is kept here alone.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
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
    // The local copy lets the fields be cleared after this.target is nulled, and nulling
    // this.target is what makes a second unbind throw.
    EraserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCleanImg = null;
    target.btnCleanPath = null;
    target.btnCleanAll = null;
    target.tvClearImg = null;

    btnCleanImgView.setOnClickListener(null);
    btnCleanImgView = null;
    btnCleanPathView.setOnClickListener(null);
    btnCleanPathView = null;
    btnCleanAllView.setOnClickListener(null);
    btnCleanAllView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
