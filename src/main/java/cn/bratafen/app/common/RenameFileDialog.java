/*
 * Dialog fragment that renames a file within its own directory. The file and a request code arrive
 * as arguments, the name is split at its first dot, and only the part before the dot is edited
 * while the rest is kept. The confirm button is enabled only while the text is non-empty and
 * differs from the original base name. A successful rename is reported to the host activity when
 * the host implements EditFileNameCallback.
 */
package cn.bratafen.app.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;

import java.io.File;

public class RenameFileDialog extends DialogFragment implements TextWatcher {
    @BindView(R.id.input_et)
    TextInputLayout input;
    File file;
    String oName;
    String subfix;
    long requestCode;
    EditFileNameCallback mCallback;

    /**
     * The arguments survive re-creation of the fragment; onCreate reads them back.
     */
    public static RenameFileDialog getInstance(long reqCode, @NonNull File f) {
        RenameFileDialog fragment = new RenameFileDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("requestCode", reqCode);
        bundle.putSerializable("file", f);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        if (getArguments() != null) {
            this.file = (File) getArguments().getSerializable("file");
            if (this.file == null || !this.file.exists()) {
                // Fails when the fragment is created, before any dialog is built, if the file no
                // longer exists.
                throw new RuntimeException("File not exist!");
            }
            this.oName = this.file.getName();
            // Splits at the first dot, not the last: "clip.v2.mp4" gives base "clip" and suffix
            // ".v2.mp4". A leading dot, as in ".nomedia", gives index 0, so the whole name is
            // edited and the suffix stays null.
            int index = oName.indexOf(".");
            if (index > 0) {
                this.subfix = oName.substring(index);
                this.oName = oName.substring(0, index);
            }
            this.requestCode = getArguments().getLong("requestCode");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mCallback = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement this interface, the rename still happens but nothing is
        // reported.
        if (context instanceof EditFileNameCallback) {
            this.mCallback = (EditFileNameCallback) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstateState) {
        super.onCreateDialog(saveInstateState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.localvideo_alert_rename, null);
        ButterKnife.bind(this, view);
        this.input.getEditText().setText(this.oName);
        // Selecting all lets the first keystroke replace the whole base name.
        this.input.getEditText().selectAll();
        this.input.getEditText().addTextChangedListener(this);
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(R.string.title_rename);
        alert.setView(view);
        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // files without an extension keep none
                String newName = input.getEditText().getText().toString() + (subfix == null ? "" : subfix);
                // Whitespace-only input passes afterTextChanged but is refused here with the
                // failure toast; newName is built from the untrimmed text.
                if (!TextUtils.isEmpty(input.getEditText().getText().toString().trim())) {
                    File f2 = new File(file.getParent(), newName);
                    // renameTo reports failure by returning false, which is shown with the same
                    // toast.
                    if (file.renameTo(f2)) {
                        if (mCallback != null) {
                            mCallback.renameCallback(requestCode, f2);
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.rename_file_fail, Toast.LENGTH_SHORT)
                                .show();
                    }
                    // Dismissed after any attempt, whether or not the rename succeeded.
                    dismiss();
                } else {
                    Toast.makeText(getContext(), R.string.rename_file_fail, Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });
        alert.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = alert.create();
        return dialog;
    }

    /**
     * The confirm button follows the current text, by the rule of afterTextChanged, so it starts
     * disabled; the dialog's buttons exist only once it is shown, so this runs in onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        afterTextChanged(input.getEditText().getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with original name "clip", typing "clip" or clearing the field disables
        // confirm, and "clip2" enables it.
        setPositiveButtonEnable(!TextUtils.equals(this.oName, s.toString()) && s.length() > 0);
    }

    /**
     * Casts getDialog() to the AlertDialog built in onCreateDialog; this runs from onStart and on
     * every text change.
     */
    private void setPositiveButtonEnable(boolean enable) {
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enable);
    }

    /**
     * Implemented by the host activity to receive the renamed File; the request code lets one host
     * tell several renames apart.
     */
    public interface EditFileNameCallback {
        void renameCallback(long requestCode, File destFile);
    }
}
