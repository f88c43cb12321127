/*
 * Connects FeedbackActivity's two text inputs, send image and platform label to their views by id,
 * and routes two view events to activity methods. A focus change on et_mail calls onTextChanged
 * with the new focus state. Every edit of et_content calls onContentTextChange with the text after
 * the change. unbind clears the fields and detaches both listeners, using the views and watcher
 * kept in this object's fields.
 */
package cn.bratafen.app.module.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bratafen.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View etMailView;

  private View etContentView;
  private TextWatcher etContentTextWatcher;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id, and castView fails if the view is not a
    // TextInputEditText.
    view = Utils.findRequiredView(source, R.id.et_mail, "field 'et_mail' and method 'onTextChanged'");
    target.et_mail = Utils.castView(view, R.id.et_mail, "field 'et_mail'", TextInputEditText.class);
    // Kept so unbind can remove the focus listener after the activity field is nulled.
    etMailView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onTextChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'onContentTextChange'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", TextInputEditText.class);
    etContentView = view;
    // Only afterTextChanged forwards the edit; the other two callbacks are empty.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // castParam turns the Editable into the CharSequence the activity method takes.
        target.onContentTextChange(
            (CharSequence) Utils.castParam(s, "afterTextChanged", 0, "onContentTextChange", 0)
        );
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    // The field iv_commit is bound to the view with id iv_send.
    target.iv_commit = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'iv_commit'", ImageView.class);
    target.tv_platform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tv_platform'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mail = null;
    target.et_content = null;
    target.iv_commit = null;
    target.tv_platform = null;

    etMailView.setOnFocusChangeListener(null);
    etMailView = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
  }
}
