/*
 * Dialog for renaming a note. getInstance stores the note in the fragment arguments, and onCreate
 * reads it back and keeps the original title. onCreateDialog builds an AlertDialog with the title
 * prefilled and selected. The confirm button is enabled only while the text is non-empty and
 * differs from the original. Confirming sets the new title on the note and passes it to the host
 * callback, which is captured in onAttach and cleared in onDetach.
 */
package cn.bratafen.app.module.iresource;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.model.entity.note.NoteEntity;

/**
 * Implements TextWatcher itself so it can update the confirm button on every edit.
 */
public class RenameNoteDialog extends DialogFragment implements TextWatcher {
    @BindView(R.id.input_et)
    TextInputLayout input;

    NoteEntity noteEntity;
    String oName;

    /**
     * Passing the note through arguments lets the framework restore it when the fragment is
     * recreated; onCreate reads it from there.
     */
    public static RenameNoteDialog getInstance(@NonNull NoteEntity data) {
        RenameNoteDialog fragment = new RenameNoteDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // With no arguments, noteEntity and oName both stay null.
        if (getArguments() != null) {
            noteEntity = getArguments().getParcelable("data");
            if (noteEntity == null) {
                // Arguments that are present but hold no note are treated as fatal.
                throw new RuntimeException("File not exist!");
            }
            oName = noteEntity.getTitle();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment does not keep it.
        mCallback = null;
    }

    /**
     * Set only when the host context implements EditNoteNameCallback; otherwise it stays null.
     */
    EditNoteNameCallback mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EditNoteNameCallback) {
            mCallback = (EditNoteNameCallback) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstateState) {
        super.onCreateDialog(saveInstateState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.localnote_alert_rename, null);
        ButterKnife.bind(this, view);
        input.getEditText().setText(oName);
        // The whole old title is selected, so typing replaces it.
        input.getEditText().selectAll();
        // The listener is added after setText, so the prefilled text neither toggles the button
        // nor sends a report.
        input.getEditText().addTextChangedListener(this);

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(R.string.title_rename);
        alert.setView(view);
        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = input.getEditText().getText().toString();
                // The note read in onCreate is updated in place and then handed to the host.
                noteEntity.setTitle(newName);
                mCallback.renameCallback(noteEntity);
                MTAReportUtil.getInstance(getActivity()).reportKeystring("complete_rename", null);
                dismiss();
            }
        });
        // A null listener means Cancel just closes the dialog.
        alert.setNegativeButton(R.string.cancel, null);
        Dialog alertDialog = alert.create();
        return alertDialog;
    }

    /**
     * The dialog's buttons exist only after it is shown, so the positive button is set here
     * rather than in onCreateDialog. Its state follows the current text, by the same rule as
     * afterTextChanged.
     */
    @Override
    public void onStart() {
        super.onStart();
        String text = input.getEditText().getText().toString();
        setPositiveButtonEnable(!TextUtils.equals(oName, text) && text.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with oName "Plan", the text "Plan" disables the button, "Plans" enables it, and
        // "" disables it. A report is sent on every change.
        setPositiveButtonEnable(!TextUtils.equals(oName, s.toString()) && s.length() > 0);
        MTAReportUtil.getInstance(getActivity()).reportKeystring("input_rename_name", null);
    }

    private void setPositiveButtonEnable(boolean enable) {
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enable);
    }

    /**
     * Implemented by the host context to receive the note with its new title.
     */
    public interface EditNoteNameCallback {
        /**
         * 编辑名称回调
         */
        void renameCallback(NoteEntity noteEntity);
    }
}
