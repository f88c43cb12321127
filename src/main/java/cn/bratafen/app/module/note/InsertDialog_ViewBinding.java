/*
 * Hooks seven buttons of the insert dialog, for photos, pages, document imports and cancel, to the
 * dialog's single onClick, which receives the tapped view as its argument. No views are stored in
 * the dialog, so unbind only drops the target and detaches each listener; a second unbind throws.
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
 * Routes the insert dialog's buttons to its onClick.
 */
public class InsertDialog_ViewBinding implements Unbinder {
  private InsertDialog target;

  /**
   * Each button is kept here only so unbind can detach its listener.
   */
  private View btnInsertPhotoView;

  private View btnTakePhotoView;

  private View btnInsertPageView;

  private View btnImportPdfView;

  private View btnImportWordView;

  private View btnImportPptView;

  private View btnCancelView;

  @UiThread
  public InsertDialog_ViewBinding(final InsertDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so all seven buttons must exist in the dialog's layout.
    view = Utils.findRequiredView(source, R.id.btn_insert_photo, "method 'onClick'");
    btnInsertPhotoView = view;
    // Debounced, so a quick double tap reaches onClick once; the same holds for each button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onClick'");
    btnTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_insert_page, "method 'onClick'");
    btnInsertPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_import_pdf, "method 'onClick'");
    btnImportPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_import_word, "method 'onClick'");
    btnImportWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_import_ppt, "method 'onClick'");
    btnImportPptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel goes through the same onClick as the other buttons.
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
    // Guard against a second unbind; the target is cleared just below, so this check fails on a
    // repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops these views from reaching the dialog through their closures.
    btnInsertPhotoView.setOnClickListener(null);
    btnInsertPhotoView = null;
    btnTakePhotoView.setOnClickListener(null);
    btnTakePhotoView = null;
    btnInsertPageView.setOnClickListener(null);
    btnInsertPageView = null;
    btnImportPdfView.setOnClickListener(null);
    btnImportPdfView = null;
    btnImportWordView.setOnClickListener(null);
    btnImportWordView = null;
    btnImportPptView.setOnClickListener(null);
    btnImportPptView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
