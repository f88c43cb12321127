/*
 * Collects a contact address and feedback text and sends them through the injected presenter, with
 * the device's Android release shown on screen. Clicking the send icon shows the progress dialog
 * and calls commit; the presenter later calls onCommitResult, which closes the dialog and either
 * finishes the screen or keeps it open with the failure message. The dialog and presenter come
 * from inject, and the presenter is released in onDestroy.
 */
package cn.bratafen.app.module.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.utils.PPWriteToast;

import javax.inject.Inject;

/**
 * Feedback screen: a contact address and the text; the send icon is enabled while there is text.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {

    TextInputEditText et_mail;
    TextInputEditText et_content;
    ImageView iv_commit;
    TextView tv_platform;

    @Inject
    ProgressDialog pd;
    @Inject
    FeedbackPresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Fills the string's placeholder with the Android release, for example 9.
        tv_platform.setText(getString(R.string.feedback_platform, Build.VERSION.RELEASE));
        // Run once at start so the send icon begins disabled when the content box is empty.
        onContentTextChange(et_content.getText());
        iv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until onCommitResult dismisses it.
                pd.show();
                presenter.commit(et_mail.getText().toString(), et_content.getText().toString());
            }
        });
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        DaggerFeedbackComponent.builder().baseActivityComponent(baseActivityComponent)
                .feedbackModule(new FeedbackModule(this)).build().inject(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.destory();
        super.onDestroy();
    }

    void onTextChanged(boolean hasFocus) {
        String mail = et_mail.getText().toString();
        // Checks only when the field loses focus, and an empty address passes, so the contact is
        // optional; for example "abc" gets the error, while a well-formed address does not.
        if (!hasFocus && !TextUtils.isEmpty(mail) && !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            et_mail.setError(getString(R.string.feedback_mail_invalid));
        }
    }

    void onContentTextChange(CharSequence text) {
        // Send is enabled only while the text is non-empty; whitespace alone counts as text.
        iv_commit.setEnabled(!TextUtils.isEmpty(text));
    }

    @Override
    public void onCommitResult(boolean ok, String rspMsg) {
        pd.dismiss();
        if (ok) {
            PPWriteToast.show(R.string.feedback_success, Toast.LENGTH_SHORT);
            // On success the screen closes, so the typed text is discarded.
            finish();
        } else {
            // On failure the screen stays open with the text kept, and the message is shown for
            // longer; that message may be null.
            PPWriteToast.show(getString(R.string.feedback_fail, rspMsg), Toast.LENGTH_LONG);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
