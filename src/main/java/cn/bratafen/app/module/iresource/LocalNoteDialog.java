/*
 * Shows a small operations dialog for one local note. newInstance stores the note in the arguments
 * under "data", and onCreate reads it back. The host activity must implement DialogCallback, which
 * onAttach checks. The edit button opens a rename dialog for the note, the select button asks the
 * host to start multi-select edit mode, and either choice then closes this dialog.
 */
package cn.bratafen.app.module.iresource;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.model.entity.note.NoteEntity;

/***
 * 本地笔记操作dialog
 */
public class LocalNoteDialog extends DialogFragment {
    /**
     * Stays null if the dialog was created without arguments.
     */
    private NoteEntity entity;
    private DialogCallback callback;

    public static LocalNoteDialog newInstance(NoteEntity note) {
        Bundle arg = new Bundle();
        // Storing the note in the fragment arguments lets it survive fragment re-creation, which a
        // constructor parameter would not.
        arg.putParcelable("data", note);
        LocalNoteDialog dia = new LocalNoteDialog();
        dia.setArguments(arg);
        return dia;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here makes a wrong host fail when the dialog attaches, rather than on the first
        // click.
        if (!(context instanceof DialogCallback)) {
            throw new RuntimeException(context.toString() + " must implement LiveRoomPswCallback");
        }
        callback = (DialogCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog keeps no reference to an activity it has left.
        callback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            entity = getArguments().getParcelable("data");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because setView places it in the AlertDialog's own container.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_local_note_dia, null);
        ButterKnife.bind(this, contentView);
        // The cancel button has a null listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.operation)
                .setView(contentView)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @OnClick({R.id.btn_edit, R.id.btn_select})
    void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                // 重命名笔记名字
               RenameNoteDialog.getInstance(entity).show(getActivity().getSupportFragmentManager(), RenameNoteDialog.class.getName());
                break;
            case R.id.btn_select:
                // 选中多个本地笔记
               callback.startEditMode(entity);
                break;
        }
        // Runs after either button, so the dialog closes whatever was chosen. The rename dialog is
        // shown through the activity's fragment manager and does not depend on this dialog staying
        // open.
        dismiss();
    }


    /**
     * Implemented by the host activity and reached through the callback field between attach and
     * detach.
     */
    interface DialogCallback {
        void startEditMode(NoteEntity note);
    }
}
